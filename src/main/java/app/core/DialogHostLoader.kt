/*
 * Shows the dialog host popup's view on the main dispatcher, whatever thread the caller is on.
 */
package app.core

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun Context.showDialogHost() {
    getDialogHostPopup().run {
        withContext(Dispatchers.Main) {
            view.show()
        }
    }
}
