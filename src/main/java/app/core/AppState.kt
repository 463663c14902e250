/*
 * Plain holder of app-wide state that activities share through AppScope.appState: listeners for
 * activity and permission results, the status bar icon mode that observers follow, and a shared
 * flow of requests to home.
 */
package app.core

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import dralalio.launcher.model.HomeAction
import kotlinx.coroutines.flow.MutableSharedFlow

/** State shared by the activities: result listeners and the status bar mode (true = dark icons). */
class AppState {
    @JvmField
    val resultListeners = ArrayList<DialogResult>()

    /**
     * Starts false, meaning light status bar icons, until something posts true.
     */
    @JvmField
    val statusBar = MutableLiveData(false)

    /** What home is asked to do (recreate itself after a font or theme change); home collects it while it exists. */
    @JvmField
    val homeActions = MutableSharedFlow<HomeAction>(extraBufferCapacity = 1)

    /** Receives the activity and permission results of every activity of the app. */
    interface DialogResult {
        fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?): Boolean

        fun onPermissionResult(activity: Activity, requestCode: Int, permission: String, granted: Boolean): Boolean
    }
}
