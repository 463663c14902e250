/*
 * A coroutine body that installs the shortcut carried by an accepted pin request.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Stores the shortcut of an accepted pin request. */
class InstallShortcutJob(
    private val installer: ShortcutInstaller,
    private val request: android.content.pm.LauncherApps.PinItemRequest,
    private val scope: AppScope,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // A request that carries no shortcut, such as a widget pin request, installs nothing.
        request.shortcutInfo?.let { installer.install(it) }
    }
}
