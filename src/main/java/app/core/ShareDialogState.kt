package app.core

import android.content.Context
import android.graphics.drawable.Drawable

/** A settings dialog of the app: the [scope] it changes, and the [dialog] manager that shows it. */
class ShareDialogState(@JvmField val scope: AppScope) {
    @JvmField
    val context: Context = scope.context

    @JvmField
    val dialog = scope.dialogManager

    companion object {
        /** The icon [res] of a dialog row, loaded when the row is shown. */
        @JvmStatic
        fun iconFor(state: ShareDialogState, res: Int): (Context) -> Drawable? = { it.getDrawable(res) }
    }
}
