package app.core

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import androidx.room.Room
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The one app-wide object (callers also name it AppContext and LauncherHost): the application
 * context, its preferences, the dialog manager and the shared state the other parts read.
 */
class AppScope(@JvmField val context: Context) : ContextWrapper(context), CoroutineScope {
    override val coroutineContext = SupervisorJob() + Dispatchers.Main

    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences("dralalio.launcher_preferences", Context.MODE_PRIVATE)

    @JvmField
    val prefs: SharedPreferences = preferences

    @JvmField
    val appState = AppState()

    @JvmField
    val eventReporter = DialogHost2()

    @JvmField
    val dialogManager = DialogManager(context, eventReporter)

    @JvmField
    val database: Database = Room.databaseBuilder(context, Database::class.java, "launcher.db")
        .allowMainThreadQueries().build()

    @JvmField
    val db: Database = database

    // Members of the issues' parts follow, each part in its own block.

    // issue 7-8 (items, shortcuts)

    // issue 9 (notifications)

    // issue 10 (at-a-glance)

    // issue 12 (widgets)

    // issue 13 (fonts, theme)

    // issue 14 (icon packs)

    // issue 15 (onboarding, prompts)

    // issue 16 (sesame)

    // issue 17 (pro)

    // issue 18 (lock screen)

    // issue 19 (wellbeing)
    @JvmField
    val usageRepository = UsageRepository(database, context.packageManager)

    @JvmField
    val usageSettings = UsageSettings()

    @JvmField
    val networkMonitor = NetworkMonitor(context)

    @JvmField
    val analyticsPresenter = AnalyticsPresenter(this)

    @JvmField
    val usageStats = UsageStatsHost(this)
}
