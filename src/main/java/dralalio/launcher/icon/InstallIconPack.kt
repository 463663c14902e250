/*
 * A suspend function object that applies an icon pack in order: the config first, then the home
 * redraw, then the activity closes. The info and completion arguments are unused.
 */
package dralalio.launcher.icon

import android.content.pm.ApplicationInfo
import app.core.DialogHost
import app.core.IconPackConfig
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Makes [packageName] the current icon pack, shows home's apps with its icons and closes [activity]. */
class InstallIconPack(
    private val packageName: String,
    private val host: DialogHost,
    private val activity: ApplyIconPackActivity,
    @Suppress("UNUSED_PARAMETER") info: ApplicationInfo,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The config is the default instance with only the package name set.
        host.scope.iconProvider.apply(IconPackConfig.getDefaultInstance().toBuilder().setPackageName(packageName).build())
        host.scope.home.showIconPack()
        activity.finish()
    }
}
