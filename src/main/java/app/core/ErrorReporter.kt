/*
 * prepare adds FLAG_ACTIVITY_NEW_TASK to the given intent only when asked; the intent is changed
 * in place and nothing is returned.
 */
package app.core

import android.content.Intent

object ErrorReporter {
    /** Readies [intent] to be started from the app's context: in a new task when [newTask]. */
    @JvmStatic
    fun prepare(intent: Intent, newTask: Boolean) {
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
