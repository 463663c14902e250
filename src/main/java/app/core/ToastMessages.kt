package app.core

import android.content.Context
import android.widget.Toast

object ToastMessages {
    /** Shows the text [res] of [appContext] as a toast through [context] for [duration]. */
    @JvmStatic
    fun showToast(appContext: Context, res: Int, context: Context, duration: Int) {
        Toast.makeText(context, appContext.getText(res), duration).show()
    }
}
