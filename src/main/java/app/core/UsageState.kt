/*
 * Packs the app's AppKey once, when the object is built.
 */
package app.core

/** What the usage debug dialog shows: an app and the id its usage is stored under. */
class UsageState(@JvmField val item: UsageApp) {
    @JvmField
    val usage: Long = item.appKey.packedId()
}
