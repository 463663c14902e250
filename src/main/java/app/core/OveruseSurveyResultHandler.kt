/*
 * The pressed button is not read. When the confirm flag is unset, nothing is stored; otherwise
 * each app in the top list gets yes or no under its flattened component name, such as
 * "com.example/.Main".
 */
package app.core

import dralalio.launcher.dialog.DialogButton
import kotlin.jvm.internal.Ref

/** Once the selection is confirmed, stores for each listed app whether the user checked it. */
class OveruseSurveyResultHandler(
    private val selection: Ref.BooleanRef,
    private val topApps: List<UsageStatsHost.AppUsageItem>,
    private val host: UsageStatsHost,
) : (DialogHost, DialogButton) -> Unit {
    override fun invoke(dialog: DialogHost, result: DialogButton) {
        if (!selection.element) return
        val checked = dialog.checkedItems()
        for (item in topApps) {
            val answer = if (item.app in checked) UsageStatsHost.ANSWER_YES else UsageStatsHost.ANSWER_NO
            host.saveAnswer(item.app.component.flattenToString(), answer)
        }
    }
}
