package app.core

/**
 * An app of one profile as an item: [record] (its package in its profile) is what notifications, badges and the
 * app's pop-up group it by. AppUsage is home's (a launcher activity with its App row); AppEntry is an installed
 * package as the package manager describes it.
 */
abstract class AppItem(
    scope: AppScope,
    badgeKey: BadgeKey,
    key: AppKey,
    label: String,
    type: Int,
    displayFlags: Int,
) : ActionDialogAction(scope, badgeKey, key, label, null, null, type, null, 0, 0, displayFlags) {
    /** An app without an App row (key 0). */
    constructor(scope: AppScope, record: AppRecord, label: String, type: Int, displayFlags: Int) : this(scope,
        BadgeKey(scope, record.packageName, scope.userManager.getSerialNumberForUser(record.user)), AppKey(0, 0), label,
        type, displayFlags)

    /** The app's package in its profile. */
    val record: AppRecord
        get() = AppRecord(badgeKey.packageName, badgeKey.user!!)
}
