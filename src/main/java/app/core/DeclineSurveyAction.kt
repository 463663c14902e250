/*
 * On click, records the declined answer for the overuse survey, ignoring the dialog and the view.
 */
package app.core

import android.view.View

/** Stores that the overuse survey was declined. */
class DeclineSurveyAction(private val host: UsageStatsHost) : (DialogHost, View) -> Unit {
    override fun invoke(dialog: DialogHost, view: View) {
        host.saveAnswer("", UsageStatsHost.ANSWER_DECLINED)
    }
}
