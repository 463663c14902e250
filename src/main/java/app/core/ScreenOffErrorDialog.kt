/*
 * Fills a dialog builder with the failure title, its message and a lone okay button. It keeps no
 * state, so one instance serves every call.
 */
package app.core

import dralalio.launcher.R

/** Shown when the screen couldn't be turned off through root. */
object ScreenOffErrorDialog : (DialogBuilder.Builder) -> Unit {
    override fun invoke(builder: DialogBuilder.Builder) {
        builder.setTitle(R.string.screen_off_failed_title)
        DialogBuilder.Builder.`setMessageChecked$default`(builder, R.string.screen_off_error_message, false, 2)
        DialogBuilder.Builder.`setButtons$default`(builder, R.string.button_okay, 0, 0, null, 14)
    }
}
