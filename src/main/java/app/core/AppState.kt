package app.core

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData

/** State shared by the activities: result listeners and the status bar mode (true = dark icons). */
class AppState {
    @JvmField
    val resultListeners = ArrayList<DialogResult>()

    @JvmField
    val statusBar = MutableLiveData(false)

    /** Receives the activity and permission results of every activity of the app. */
    interface DialogResult {
        fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?): Boolean

        fun onPermissionResult(activity: Activity, requestCode: Int, permission: String, granted: Boolean): Boolean
    }
}
