/*
 * Three pieces of a pin-request preview. One is a shortcut wrapper built from the activity's
 * application. The other two are suspend function objects that fill image and text views, loading
 * images on the IO dispatcher.
 */
package dralalio.launcher.shortcut

import android.appwidget.AppWidgetProviderInfo
import android.content.pm.ShortcutInfo
import android.widget.ImageView
import android.widget.TextView
import app.core.DialogHost
import app.core.ShortcutWrapper
import dralalio.launcher.core.LauncherApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The shortcut of a pin request, as the preview dialog shows it. */
class ShortcutPreviewData(owner: AddItemActivity, @JvmField val finishOnDismiss: Boolean, info: ShortcutInfo) :
    ShortcutWrapper(LauncherApplication.from(owner), LauncherApplication.from(owner).packages, info)

/** Loads the shortcut's icon into the preview. */
class ShortcutPreviewLoader(
    private val imageView: ImageView,
    private val host: DialogHost,
    private val data: ShortcutPreviewData,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The icon is requested at the screen density in dpi.
        val density = host.context.resources.displayMetrics.densityDpi
        // setImageDrawable runs after withContext returns, back in the caller's context rather
        // than on IO.
        imageView.setImageDrawable(withContext(Dispatchers.IO) { data.getIcon(density) })
    }
}

/** Loads the widget's name and preview image into the preview. */
class WidgetPreviewLoader(
    private val activity: AddItemActivity,
    private val info: AppWidgetProviderInfo?,
    private val host: DialogHost,
    private val imageView: ImageView,
    private val textView: TextView,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without provider info, the views are left as they were.
        val info = info ?: return
        textView.text = info.loadLabel(activity.packageManager)
        val density = activity.resources.displayMetrics.densityDpi
        imageView.setImageDrawable(withContext(Dispatchers.IO) {
            // Falls back to the provider's icon when it has no preview image.
            info.loadPreviewImage(activity, density) ?: info.loadIcon(activity, density)
        })
    }
}
