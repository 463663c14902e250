/*
 * Gathers from the app scope what the overuse survey needs: the context, the database, the dialog
 * manager, the Oc DAO, and the repository with the user manager. All of these are read once when
 * the object is built. saveAnswer builds a SurveyAnswer stamped with the current time and local
 * offset and inserts it through SurveyDao. UsageTotals sets the ranking order of apps.
 */
package app.core

import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.UserManager
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.savesystem.Database
import java.util.TimeZone

/** What the overuse survey reads and shows through: the stored usage, the apps, the dialogs. */
class UsageStatsHost(scope: AppScope) {
    @JvmField
    val context: Context = scope.context

    @JvmField
    val database: Database = scope.database

    @JvmField
    val dialogManager: DialogManager = scope.dialogManager

    /** The stored opens (the Oc table). */
    @JvmField
    val intervalStore: OcDao = database.statsDao()

    @JvmField
    val launcherModel = LauncherModel(scope.usageRepository, context.getSystemService(UserManager::class.java))

    /** The system's usage events, read beside the tables. */
    fun Database.eventDao() = UsageEventDao(context.getSystemService(UsageStatsManager::class.java))

    /** Stores the answer to the overuse question about [reference] (an app's component; "" for the whole survey). */
    fun saveAnswer(reference: String, answer: Int) {
        val row = SurveyAnswer()
        row.questionType = QUESTION_APP_OVERUSE
        row.questionReference = reference
        row.answer = answer
        // One clock reading serves both the timestamp and the offset, so they agree even across a
        // daylight saving change.
        row.timestamp = System.currentTimeMillis()
        // getOffset includes daylight saving at that moment; for example, a zone of UTC+1 with
        // daylight saving active gives 7,200,000 ms.
        row.timeZoneOffset = TimeZone.getDefault().getOffset(row.timestamp)
        // The insert runs a blocking transaction, so under Room's default checks saveAnswer must
        // not run on the main thread.
        database.surveyDao().insert(row)
    }

    class LauncherModel(@JvmField val apps: UsageRepository, @JvmField val profiles: UserManager)

    /** One app's opens and time; more time, then more opens, ranks higher. */
    class UsageTotals(var totalDuration: Long, var openCount: Int) : Comparable<UsageTotals> {
        /**
         * Compares totalDuration first and openCount only on a tie. Example: (5000 ms, 2 opens)
         * ranks above (5000 ms, 1), and (6000 ms, 0) ranks above both.
         */
        override fun compareTo(other: UsageTotals) =
            compareValuesBy(this, other, { it.totalDuration }, { it.openCount })
    }

    class AppUsageItem(@JvmField val app: UsageApp, @JvmField val openCount: Int, @JvmField val totalDuration: Long)

    companion object {
        const val QUESTION_APP_OVERUSE = 1
        const val ANSWER_NO = 0
        const val ANSWER_YES = 1
        const val ANSWER_DECLINED = -1
    }
}
