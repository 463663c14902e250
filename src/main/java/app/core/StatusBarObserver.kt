/*
 * Reacts to a Boolean LiveData value by setting or clearing one system UI flag on the activity's
 * decor view.
 */
package app.core

import android.app.Activity
import android.view.View
import androidx.lifecycle.Observer

/** Switches the status bar icons to dark (true) or light (false). */
class StatusBarObserver(private val activity: Activity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        val decorView = activity.window.decorView
        // The current flags are read first so that only the light-status-bar bit changes and all
        // other flags are kept.
        val flags = decorView.systemUiVisibility
        decorView.systemUiVisibility = if (value) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
