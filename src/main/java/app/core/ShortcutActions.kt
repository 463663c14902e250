/*
 * Picks which of a Sesame shortcut's intents a tap launches: the first.
 */
package app.core

import android.content.Intent

object ShortcutActions {
    /** What a tap on a Sesame shortcut runs: its first action; null when it has none. */
    @JvmStatic
    fun primaryAction(actions: List<Intent>): Intent? = actions.firstOrNull()
}
