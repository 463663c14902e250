package dralalio.launcher.widget

import android.appwidget.AppWidgetManager
import android.os.Process
import android.os.UserManager
import android.view.ViewGroup
import app.core.AppScope
import app.core.AppWidgetInfo
import app.core.AppWidgetItem
import app.core.HostComponent
import app.core.WidgetProvider
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The widgets on home: the installed providers, placing a widget and taking it off. */
class WidgetManager(private val scope: AppScope, @JvmField val appWidgetHost: LauncherAppWidgetHost) {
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

    /** The installed widget providers with their labels, by label. */
    fun providers(): List<WidgetProvider> = appWidgetManager.installedProviders
        .map { WidgetProvider(it, it.loadLabel(scope.packageManager)) }
        .sortedBy { it.label.lowercase(Locale.ROOT) }

    /** The widgets placed on home, as its rows. */
    fun homeWidgets(): List<AppWidgetInfo> = scope.database.widgetDao().getAll().map { AppWidgetInfo(scope, it) }

    /**
     * Places [item]'s widget for [host] in place of its earlier one: allocates an id, binds the
     * provider to it, stores the Widget row and shows it on home. Null when the launcher may not
     * bind widgets (the user's consent takes an activity result, which this path has not got).
     */
    suspend fun addWidget(appScope: AppScope, item: AppWidgetItem, host: HostComponent): AppWidgetInfo? {
        val info = item.provider.info
        val id = appWidgetHost.allocateAppWidgetId()
        if (!appWidgetManager.bindAppWidgetIdIfAllowed(id, info.provider)) {
            appWidgetHost.deleteAppWidgetId(id)
            return null
        }
        val entity = WidgetEntity().apply {
            packageName = info.provider.packageName
            className = info.provider.className
            user = appScope.getSystemService(UserManager::class.java).getSerialNumberForUser(Process.myUserHandle())
            timeStamp = System.currentTimeMillis()
            widgetId = id
            label = item.provider.label
            normalizedLabel = label.lowercase(Locale.ROOT)
            width = info.minWidth
            height = info.minHeight
        }
        entity.id = withContext(Dispatchers.IO) { appScope.database.widgetDao().insert(entity) }.toInt()
        host.snapshot()?.let { removeWidget(appScope, it) }
        val widget = AppWidgetInfo(appScope, entity)
        host.add(widget)
        appScope.home.reload()
        return widget
    }

    /** Takes [widget] off home: its id and its row go. */
    fun removeWidget(appScope: AppScope, widget: AppWidgetInfo) {
        appWidgetHost.deleteAppWidgetId(widget.widgetId)
        appScope.database.widgetDao().deleteByWidgetId(widget.widgetId)
        appScope.home.reload()
    }
}
