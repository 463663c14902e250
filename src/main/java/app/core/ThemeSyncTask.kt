/*
 * A suspend lambda object that copies the manager's darkText flag into the listener's statusBar
 * value.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** After the text colour mode flipped: the status bar icons follow it (dark icons with dark text). */
class ThemeSyncTask(
    private val manager: WallpaperThemeManager,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is ignored; each invocation copies the value once.
        manager.listener.statusBar.value = manager.darkText
    }
}
