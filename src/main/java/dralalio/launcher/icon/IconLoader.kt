/*
 * A suspend function object run in a coroutine. It sets the label at once, then awaits the
 * app.core.IconLoader for the pack's package and shows the drawable it returns.
 */
package dralalio.launcher.icon

import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import app.core.IconSpec
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Fills the preview of the pack [info]: its label into [textView], its icon into [imageView]. */
class IconLoader(
    private val textView: TextView,
    private val imageView: ImageView,
    private val info: ApplicationInfo,
    private val activity: ApplyIconPackActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        textView.text = info.loadLabel(activity.packageManager)
        // The core loader is cast to a suspend lambda with a scope receiver and invoked on the
        // given scope. A null result clears the image.
        @Suppress("UNCHECKED_CAST")
        val load = app.core.IconLoader(IconSpec(info.packageName), activity.appComponent.iconProvider, null) as suspend CoroutineScope.() -> Drawable?
        imageView.setImageDrawable(scope.load())
    }
}
