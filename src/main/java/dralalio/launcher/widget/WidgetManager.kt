/*
 * Lists the installed widget providers, reads home's widgets from the Widget table, and places or
 * removes one. Placing allocates a host id, binds the provider to it, stores the row on the IO
 * dispatcher, swaps out the host's earlier widget and reloads home. When binding needs the user's
 * consent, bindOrAsk parks its coroutine in pendingBind and starts ACTION_APPWIDGET_BIND.
 * onActivityResult, reached because init registers this manager as a result listener, then resumes
 * it with the answer.
 */
package dralalio.launcher.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Process
import android.os.UserManager
import android.view.ViewGroup
import app.core.AppScope
import app.core.AppState
import app.core.AppWidgetInfo
import app.core.AppWidgetItem
import app.core.HostComponent
import app.core.WidgetProvider
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The widgets on home: the installed providers, placing a widget and taking it off. */
class WidgetManager(private val scope: AppScope, @JvmField val appWidgetHost: LauncherAppWidgetHost) : AppState.DialogResult {
    /** The activity a pinned widget is placed from. */
    interface WidgetHost {
        fun getColumnSpan(): Int

        fun getRootView(): ViewGroup

        fun isPinRequestValid(): Boolean
    }

    @JvmField
    val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(scope.context)

    val isListening: Boolean
        get() = appWidgetHost.isListening

    /** The placement waiting for the user's answer to ACTION_APPWIDGET_BIND. */
    private var pendingBind: Continuation<Boolean>? = null

    init {
        scope.appState.resultListeners.add(this)
    }

    /** The installed widget providers with their labels, by label. */
    fun providers(): List<WidgetProvider> = appWidgetManager.installedProviders
        .map { WidgetProvider(it, it.loadLabel(scope.packageManager)) }
        .sortedBy { it.label.lowercase(Locale.ROOT) }

    /** The widgets placed on home, as its rows. */
    fun homeWidgets(): List<AppWidgetInfo> = scope.database.widgetDao().getAll().map { AppWidgetInfo(scope, it) }

    /** Places [item]'s widget for [host], bound by the launcher or, asked, by the user. */
    suspend fun addWidget(appScope: AppScope, item: AppWidgetItem, host: HostComponent): AppWidgetInfo? =
        addWidget(appScope, item, host) { bindOrAsk(it, item.provider.info.provider) }

    /**
     * Places [item]'s widget for [host] in place of its earlier one: allocates an id, has [bind]
     * bind the provider to it, stores the Widget row and shows it on home. Null, and the id freed,
     * when the widget is not bound.
     */
    suspend fun addWidget(appScope: AppScope, item: AppWidgetItem, host: HostComponent, bind: suspend (Int) -> Boolean): AppWidgetInfo? {
        val info = item.provider.info
        val id = appWidgetHost.allocateAppWidgetId()
        // A refused bind frees the id at once, so no allocated id is left without a row, and the
        // caller gets null.
        if (!bind(id)) {
            appWidgetHost.deleteAppWidgetId(id)
            return null
        }
        val entity = WidgetEntity().apply {
            packageName = info.provider.packageName
            className = info.provider.className
            // The serial of this process's own user, so the row always names the launcher's
            // profile.
            user = appScope.getSystemService(UserManager::class.java).getSerialNumberForUser(Process.myUserHandle())
            timeStamp = System.currentTimeMillis()
            widgetId = id
            label = item.provider.label
            // Locale.ROOT keeps the lowercase the same whatever the device language.
            normalizedLabel = label.lowercase(Locale.ROOT)
            // The stored size starts at the provider's minimum width and height.
            width = info.minWidth
            height = info.minHeight
        }
        // The insert runs on the IO dispatcher; the returned row id is narrowed to Int and written
        // back, so the entity matches its row.
        entity.id = withContext(Dispatchers.IO) { appScope.database.widgetDao().insert(entity) }.toInt()
        // The earlier widget goes only after the new row is stored, so an insert that throws
        // leaves it in place; removeWidget also reloads home.
        host.snapshot()?.let { removeWidget(appScope, it) }
        val widget = AppWidgetInfo(appScope, entity)
        host.add(widget)
        appScope.home.reload()
        return widget
    }

    /**
     * Binds [provider] to [id]; when the launcher may not, asks the user from home
     * (ACTION_APPWIDGET_BIND) and answers whether they allowed it.
     */
    private suspend fun bindOrAsk(id: Int, provider: ComponentName): Boolean {
        if (appWidgetManager.bindAppWidgetIdIfAllowed(id, provider)) return true
        // With no activity to show the prompt from, the placement is refused and addWidget frees
        // the id.
        val activity = scope.hostActivity ?: return false
        return suspendCoroutine {
            // Kept so onActivityResult can resume this coroutine, which stays suspended until a
            // result with REQUEST_BIND_WIDGET arrives.
            pendingBind = it
            activity.startActivityForResult(Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, provider), REQUEST_BIND_WIDGET)
        }
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Answering false leaves other request codes to the other listeners.
        if (requestCode != REQUEST_BIND_WIDGET) return false
        pendingBind?.resume(resultCode == Activity.RESULT_OK)
        // Cleared after resuming, so a repeated result finds nothing to resume.
        pendingBind = null
        return true
    }

    /**
     * Permission results are never handled here.
     */
    override fun onPermissionResult(activity: Activity, requestCode: Int, permission: String, granted: Boolean): Boolean = false

    /** Takes [widget] off home: its id and its row go. */
    fun removeWidget(appScope: AppScope, widget: AppWidgetInfo) {
        // The host id is deleted before the row, and home is reloaded so the widget leaves the
        // screen.
        appWidgetHost.deleteAppWidgetId(widget.widgetId)
        appScope.database.widgetDao().deleteByWidgetId(widget.widgetId)
        appScope.home.reload()
    }

    companion object {
        private const val REQUEST_BIND_WIDGET = 5405
    }
}
