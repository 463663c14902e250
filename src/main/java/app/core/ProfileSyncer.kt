package app.core

import android.content.pm.LauncherApps.ShortcutQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Compares the stored shortcuts with the ones currently available for every user profile
 * and hands the changed ones to the [ShortcutInstaller].
 */
class ProfileSyncer(
    val scope: AppScope,
    val callbacks: ShortcutInstaller,
    val profileRepository: LauncherShortcutCallback,
) {
    /**
     * The sync runs once per instance, started from the constructor in scope; database reads and
     * profile queries run on Dispatchers.IO, and the ShortcutUpdater call runs after withContext
     * returns.
     */
    init {
        scope.launch {
            val unchangedOrToggled = withContext(Dispatchers.IO) {
                val dao = scope.database.calendarDao()
                val toUpdateDb = ShortcutList<ShortcutKey>()
                val addedOrModified: MutableList<AppInfoSource> = mutableListOf()

                val existingShortcutsDb = dao.getAllRecords().toMutableList()

                val users = profileRepository.host.userManager.userProfiles
                // With a single user profile the query runs once; otherwise it runs per profile
                // and the results are flattened into one list, always OR-ing
                // FLAG_GET_KEY_FIELDS_ONLY into queryFlags.
                val latestShortcuts: MutableList<AppInfoSource> =
                    if (users.size == 1) profileRepository.queryShortcuts(
                        profileRepository.queryFlags or ShortcutQuery.FLAG_GET_KEY_FIELDS_ONLY,
                        null,
                        users.first(),
                    ).toMutableList()
                    else users.map {
                        profileRepository.queryShortcuts(
                            profileRepository.queryFlags or ShortcutQuery.FLAG_GET_KEY_FIELDS_ONLY,
                            null,
                            it,
                        )
                    }.flatten().toMutableList()

                // Collect stored shortcuts that changed or are no longer available
                for (existingShortcutDb in existingShortcutsDb) {
                    // find the matching latest shortcut
                    val existingIndex = latestShortcuts.indexOfFirst { latest ->
                        existingShortcutDb.description == latest.description &&
                                existingShortcutDb.shortcutId == latest.shortcutId &&
                                existingShortcutDb.packageVersion == latest.packageVersion
                    }
                    // A stored record matches only when description, shortcutId and packageVersion
                    // are all equal; a record with no match is queued itself (the else branch).
                    if (existingIndex >= 0) {
                        val existingShortcut = latestShortcuts[existingIndex]
                        // A match is queued only if creation times differ, e.g. stored 100 against
                        // latest 200 queues the latest shortcut; equal times queue nothing.
                        if (existingShortcutDb.creationTime != existingShortcut.creationTime) {
                             addedOrModified.add(existingShortcut)
                        }

                        // Removing the matched entry stops it matching a second stored record and
                        // leaves only unmatched latest shortcuts, which are appended after the
                        // loop.
                        latestShortcuts.removeAt(existingIndex)
                    }
                    else addedOrModified.add(existingShortcutDb)
                }

                // Shortcuts that are not stored yet
                if (latestShortcuts.isNotEmpty()) addedOrModified.addAll(latestShortcuts)
                addedOrModified.forEach {
                    // Each queued shortcut is reduced to its shortcutId and packageVersion.
                    toUpdateDb.add(ShortcutKey(it.shortcutId, it.packageVersion,))
                }

                toUpdateDb
            }

            // An empty key list skips the call; otherwise the keys go to ShortcutUpdater with
            // install false and fromScratch true.
            if (unchangedOrToggled.isNotEmpty()) callbacks.ShortcutUpdater(
                unchangedOrToggled,
                install = false,
                fromScratch = true
            )
        }
    }
}
