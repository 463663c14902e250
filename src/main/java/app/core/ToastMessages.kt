package app.core

import android.content.Context
import android.widget.Toast

/** Short messages to the user. */
object ToastMessages {
    /** Shows the text [res] of [appContext] through [context] for [duration] (a Toast length). */
    @JvmStatic
    fun show(appContext: Context, res: Int, context: Context, duration: Int) =
        Toast.makeText(context, appContext.getString(res), duration).show()
}
