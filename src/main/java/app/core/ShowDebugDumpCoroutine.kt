/*
 * Counts app usage on the IO dispatcher into a text summary, then shows it in a dialog with share
 * and cancel buttons.
 */
package app.core

import dralalio.launcher.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private suspend fun showDebugDump(host: AppScope) {
    val summary = withContext(Dispatchers.IO) {
        val usages = host.usageRepository.getAll()
        // Only apps with nonzero usage, highest usage first.
        val usedApps = usages.asSequence().filter { it.usage != 0 }
            .sortedByDescending { it.usage }
            .toList()
        val oftenThreshold = host.usageSettings.settings.usage.oftenThreshold
        // With threshold 3 and usages 5, 2, 0, this gives often 1, occasionally 1, rarely 1.
        val oftenCount = usedApps.count { it.usage > oftenThreshold }
        val occasionalCount = usedApps.size - oftenCount
        val rarelyCount = usages.size - usedApps.size
        "Number of ... used apps: \n" +
                "often: $oftenCount \n" +
                "occasionally: $occasionalCount\n" +
                "rarely: $rarelyCount\n\n" +
                "At least occasionally used (usage > $oftenThreshold means often used):\n" +
                usedApps.joinToString("\n") { "${it.label} (${it.usage})" }
    }
    val title = host.context.getString(R.string.dialog_debug_dump_usage)
    host.dialogManager.show { it.run {
        // Inside run, this.title is the dialog's property and the bare title is the local string.
        this.title = title
        message = summary
        checked = false
        setButtons(R.string.dialog_debug_button_share,
                listener = ShareActionListener(host, summary, title))
        setNegativeButton(R.string.button_cancel, null)
    } }
}

/** Opens the usage summary (the settings sheet's row). */
fun AppScope.showDebugDumpCoroutine() = launch { showDebugDump(this@showDebugDumpCoroutine) }
