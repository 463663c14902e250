/*
 * A null reply or a failed send, meaning anything but true, shows the not-available toast in the
 * tapped view's context.
 */
package app.core

import android.view.View
import android.widget.TextView
import dralalio.launcher.R

/** A tap on a suggested answer: sends the chip's text through the notification's [reply]. */
class ReplyChipClick(
    private val scope: AppScope,
    private val reply: InlineReply?,
    private val chip: TextView,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (reply?.send(view.context, chip.text) != true) {
            ToastMessages.show(scope, R.string.error_app_not_available, view.context, 0)
        }
    }
}
