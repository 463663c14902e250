/*
 * Adapts a LauncherApps ShortcutInfo to the AppInfoSource interface so it reads like a stored row.
 * Most getters forward to the info, and the profile serial is looked up once, at construction.
 */
package app.core

import android.content.pm.ShortcutInfo
import android.graphics.drawable.Drawable
import android.os.Build

/** A shortcut as LauncherApps reports it. Like a stored row, its description is its package and its package version the profile's serial. */
open class ShortcutWrapper(host: AppScope, callback: LauncherShortcutCallback, @JvmField val info: ShortcutInfo) : AppInfoSource {
    private val serial = host.userManager.getSerialNumberForUser(info.userHandle)
    private val launcherApps = callback.launcherApps

    override fun getCategories(): Set<String>? = info.categories
    override fun getActivity() = info.activity
    override fun getDisabledMessage(): CharSequence? = info.disabledMessage
    override fun getDescription(): String = info.`package`
    override fun getLongLabel(): CharSequence? = info.longLabel
    override fun getShortLabel(): CharSequence? = info.shortLabel
    override fun getIntents(): Array<android.content.Intent>? = info.intents
    /**
     * Creation time is the last-changed timestamp, the value reconcile compares with a stored
     * row's.
     */
    override fun getCreationTime() = info.lastChangedTimestamp
    override fun isDynamic() = info.isDynamic
    override fun isPinned() = info.isPinned
    override fun getRank() = info.rank
    override fun getShortcutId(): String = info.id
    /**
     * Any runtime failure while loading the icon gives null instead of throwing.
     */
    override fun getIcon(i: Int): Drawable? = try {
        launcherApps.getShortcutIconDrawable(info, i)
    } catch (e: RuntimeException) {
        null
    }
    override fun isImmutable() = info.isImmutable
    override fun isEnabled() = info.isEnabled
    override fun getPackageName(): String = info.`package`
    /**
     * isCached exists from API 30; older devices always report false.
     */
    override fun isCached() = Build.VERSION.SDK_INT >= 30 && info.isCached
    override fun getPackageVersion() = serial
}
