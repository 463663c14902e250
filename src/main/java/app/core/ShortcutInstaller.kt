/*
 * Keeps pinned shortcut rows in the table reached through calendarDao and mirrors each one as a
 * ShortcutAction in the item store. New rows come from LauncherApps pin requests or legacy
 * broadcasts and go through store, which writes the row on the IO dispatcher and then adds its
 * item in a store transaction. Change callbacks, sync and ShortcutUpdater pass stored rows to
 * reconcile, which deletes, relabels or leaves each one by comparing it with what LauncherApps
 * reports now.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Process
import dralalio.launcher.R
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Keeps the pinned shortcuts: stores them in the Shortcut table and the item store (flag 2 marks
 * a pinned row), and keeps the stored ones in line with what LauncherApps reports.
 */
class ShortcutInstaller(@JvmField val host: AppScope) : LauncherShortcutCallback.Listener {
    @JvmField
    val app: AppScope = host

    @JvmField
    val context: AppScope = host

    @JvmField
    val shortcuts: LauncherShortcutCallback = host.packages

    @JvmField
    val sesame = SesameBridge(this)

    /** The Sesame side of the shortcuts, as the app pop-up asks it. */
    val controller get() = sesame

    /** The stored shortcuts of [app]'s package and profile; unless [includeDisabled], only the enabled ones. */
    fun shortcutsFor(scope: AppScope, app: AppUsage, includeDisabled: Boolean): List<ActionDialogAction> =
        scope.itemStore.getFolders().filter { it.badgeKey == app.badgeKey && (includeDisabled || it.isEnabled) }

    private val dao get() = host.database.calendarDao()

    /** Shortcuts changed in these packages: their stored ones are synced. */
    override fun onChanged(changes: ShortcutList<ShortcutKey>) {
        // The changes are copied, and the sync runs in a coroutine after this call returns.
        host.launch { syncShortcuts(ShortcutHost(host, ArrayList(changes))) }
    }

    /** Pins a shortcut that LauncherApps gave (a pin request). */
    suspend fun install(info: ShortcutInfo) {
        // Loading the icon at the screen density and encoding it to PNG both run on the IO
        // dispatcher.
        val row = withContext(Dispatchers.IO) {
            rowOf(info, ShortcutWrapper(host, shortcuts, info).getIcon(host.resources.displayMetrics.densityDpi))
        }
        store(row)
    }

    /** Pins a shortcut of the legacy INSTALL_SHORTCUT broadcast: a name and an intent, an icon if given. */
    suspend fun install(intent: Intent) {
        // Without a target intent or a name the broadcast is ignored and nothing is stored.
        @Suppress("DEPRECATION")
        val target = intent.getParcelableExtra<Intent>(Intent.EXTRA_SHORTCUT_INTENT) ?: return
        @Suppress("DEPRECATION")
        val name = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME) ?: return
        @Suppress("DEPRECATION")
        val bitmap = intent.getParcelableExtra<Bitmap>(Intent.EXTRA_SHORTCUT_ICON)
        // The URI serves as both the shortcut id and the intent text, so a second broadcast with
        // the same target replaces the first row in store.
        val uri = target.toUri(0)
        val row = CalendarEvent().apply {
            badgeId = target.component?.packageName ?: target.`package` ?: ""
            badgeType = host.userManager.getSerialNumberForUser(Process.myUserHandle())
            shortcutId = uri
            intentsText = uri
            label = name
            labelKey = LabelEncoderFactory(host).build().encode(name)
            // Kind is 1 here and 0 for rows built by rowOf.
            flags = 2
            kind = 1
            iconBytes = bitmap?.let { png(BitmapDrawable(host.resources, it)) }
        }
        store(row)
    }

    /** Puts the item in the item store as it is. */
    suspend fun install(item: ShortcutAction, notify: Boolean) {
        host.itemStore.runWithTransaction { it.addOrReplace(item) }
    }

    /** Reads the item's row again: the store gets it anew, or loses it when the row is gone. */
    suspend fun update(item: ShortcutAction, notify: Boolean) {
        val row = withContext(Dispatchers.IO) { dao.findById(item.key.index) }
        host.itemStore.runWithTransaction { batch ->
            if (row != null) batch.addOrReplace(ShortcutAction(host, row)) else batch.addKeyEntry(item.key, false)
        }
    }

    /** Pins a shortcut that is stored but not launchable (flag 8), so that it can be started. */
    suspend fun pinShortcut(context: Context, badgeKey: BadgeKey, shortcutId: String) {
        // A badge key with no user handle returns before anything is pinned.
        val user = badgeKey.user ?: return
        // pinShortcuts replaces the package's whole pinned set, so the ids pinned now are queried
        // and the new id is appended; passing the new id alone would unpin the rest.
        val pinned = shortcuts.queryShortcuts(LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED, badgeKey.packageName, user).map { it.shortcutId }
        shortcuts.launcherApps.pinShortcuts(badgeKey.packageName, pinned + shortcutId, user)
        val row = withContext(Dispatchers.IO) {
            dao.find(badgeKey.packageName, shortcutId, badgeKey.userSerial)?.also {
                // Clears bit 8 only: flags 10 becomes 2.
                it.flags = it.flags and 8.inv()
                dao.updateEvent(it)
            }
        } ?: return
        host.itemStore.runWithTransaction { it.addOrReplace(ShortcutAction(host, row)) }
    }

    /**
     * Syncs the stored shortcuts of the packages in [changes] (only [ids] when given) with LauncherApps:
     * those no longer reported are deleted and taken out of [feeds], changed ones updated. Gives the
     * changed shortcuts, or null when none changed.
     */
    suspend fun sync(scope: AppScope, changes: List<ShortcutKey>, feeds: List<Feed>?, ids: List<String>?): List<ShortcutKey>? {
        val rows = withContext(Dispatchers.IO) {
            // A row matches a change when its package equals the change's id and its profile
            // serial equals the change's user; null ids keeps every matching row.
            dao.getAll().filter { row ->
                changes.any { it.id == row.badgeId && it.user == row.badgeType } && (ids == null || row.shortcutId in ids)
            }
        }
        return reconcile(rows, feeds)
    }

    /**
     * Brings the stored shortcuts with these ids (of the key's profile) in line with LauncherApps;
     * a reported pinned shortcut that is not stored is added, any reported one when [install].
     */
    inner class ShortcutUpdater(keys: List<ShortcutKey>, install: Boolean, fromScratch: Boolean) {
        /**
         * Creating an updater launches the work at once; nothing waits for it.
         */
        init {
            host.launch {
                val rows = withContext(Dispatchers.IO) {
                    // Here a key's id is matched against the shortcut id, not against the package
                    // as in sync.
                    dao.getAll().filter { row -> keys.any { it.id == row.shortcutId && it.user == row.badgeType } }
                }
                reconcile(rows, host.feed.subFeeds)
                val added = withContext(Dispatchers.IO) {
                    // Only keys that had no stored row before reconcile are looked up in
                    // LauncherApps.
                    keys.filter { key -> rows.none { it.shortcutId == key.id && it.badgeType == key.user } }.flatMap { key ->
                        val user = host.userManager.getUserForSerialNumber(key.user) ?: return@flatMap emptyList()
                        // No package is given, so a shortcut of any package whose id matches the
                        // key is taken.
                        shortcuts.queryShortcuts(shortcuts.queryFlags, null, user)
                            .filter { it.shortcutId == key.id && (install || it.isPinned) }
                            .map { rowOf(it.info, it.getIcon(host.resources.displayMetrics.densityDpi)) }
                    }
                }
                added.forEach { store(it) }
            }
        }
    }

    private suspend fun reconcile(rows: List<CalendarEvent>, feeds: List<Feed>?): List<ShortcutKey>? {
        val changed = ShortcutList<ShortcutKey>()
        val removed = ArrayList<AppKey>()
        val updated = ArrayList<ShortcutAction>()
        withContext(Dispatchers.IO) {
            for (row in rows) {
                val user = host.userManager.getUserForSerialNumber(row.badgeType)
                // A profile that no longer exists gives a null user and so a null shortcut, and
                // the row is deleted.
                val now = user?.let { shortcuts.getShortcut(row.badgeId, it, row.shortcutId) }
                if (now == null) {
                    dao.delete(row.key)
                    removed.add(AppKey(row.key, 2))
                } else if (now.creationTime != row.timeStamp) {
                    // A label the user gave (0x80) is kept.
                    if (row.flags and 0x80 == 0) {
                        row.label = (now.shortLabel ?: now.longLabel ?: row.label).toString()
                        row.labelKey = LabelEncoderFactory(host).build().encode(row.label)
                    }
                    // Null intents keep the stored intent text; otherwise each intent becomes a
                    // URI, one per line.
                    now.intents?.let { intents -> row.intentsText = intents.joinToString("\n") { it.toUri(0) } }
                    // A stored 100 and a reported 100 skips the row; a reported 150 updates it and
                    // stores 150, so the next pass skips it.
                    row.timeStamp = now.creationTime
                    dao.updateEvent(row)
                    updated.add(ShortcutAction(host, row))
                } else continue
                changed.add(ShortcutKey(row.shortcutId, row.badgeType))
            }
        }
        // With nothing deleted or updated, the item store and the feeds are left alone.
        if (changed.isEmpty()) return null
        // Items of removed keys are looked up before addKeys drops them, so they can still be
        // taken out of the feeds afterwards.
        val gone = host.itemStore.runWithTransaction { batch ->
            val items = removed.mapNotNull { batch.model.lookupItem(it, false) }
            batch.addKeys(removed)
            updated.forEach { batch.addOrReplace(it) }
            items
        }
        feeds?.forEach { it.removeAll(gone) }
        return changed
    }

    private fun rowOf(info: ShortcutInfo, icon: Drawable?) = CalendarEvent().apply {
        badgeId = info.`package`
        badgeType = host.userManager.getSerialNumberForUser(info.userHandle)
        shortcutId = info.id
        intentsText = info.intents?.joinToString("\n") { it.toUri(0) } ?: ""
        label = (info.shortLabel ?: info.longLabel ?: "").toString()
        labelKey = LabelEncoderFactory(host).build().encode(label)
        flags = 2
        kind = 0
        extra = info.categories?.joinToString("\n") ?: ""
        // This is the value reconcile compares, so a fresh row counts as unchanged until the
        // shortcut changes again.
        timeStamp = info.lastChangedTimestamp
        iconBytes = icon?.let { png(it) }
    }

    /** Stores the row (in place of the one of the same shortcut) and puts its item in the store. */
    private suspend fun store(row: CalendarEvent) {
        withContext(Dispatchers.IO) {
            // A row with the same package, shortcut id and serial keeps its key and is
            // overwritten; otherwise the insert's id becomes the key.
            val old = dao.find(row.badgeId, row.shortcutId, row.badgeType)
            if (old != null) {
                row.key = old.key
                dao.updateEvent(row)
            } else {
                row.key = dao.insert(row).toInt()
            }
        }
        host.itemStore.runWithTransaction { it.addOrReplace(ShortcutAction(host, row)) }
    }

    private fun png(drawable: Drawable): ByteArray {
        // Every icon is drawn into a square of the tile icon size; setBounds changes the drawable
        // passed in.
        val size = host.resources.getDimensionPixelSize(R.dimen.tile_icon_size)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, size, size)
        drawable.draw(Canvas(bitmap))
        // PNG is lossless, so the quality of 100 has no effect.
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }
}
