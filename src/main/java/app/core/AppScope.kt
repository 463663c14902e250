package app.core

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import dralalio.launcher.dialog.DialogManager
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
}
