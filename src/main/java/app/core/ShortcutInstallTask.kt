/*
 * Wraps one legacy install broadcast as a suspend block that hands its intent to the installer's
 * install.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Stores the shortcut of a legacy INSTALL_SHORTCUT broadcast. */
class ShortcutInstallTask(
    private val installer: ShortcutInstaller,
    private val intent: android.content.Intent,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = installer.install(intent)
}
