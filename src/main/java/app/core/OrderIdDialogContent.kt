/*
 * Fills a dialog builder whose message is the same text the copy button's action receives, so the
 * button copies exactly what is shown.
 */
package app.core

import dralalio.launcher.R

/** The order-id debug dialog: [title], the purchases' [text], and a button that copies the text. */
class OrderIdDialogContent(private val title: String, private val text: String) : (DialogBuilder.Builder) -> Unit {
    override fun invoke(builder: DialogBuilder.Builder) {
        builder.title = title
        builder.message = text
        builder.setButtons(R.string.button_copy, listener = CopyTextAction(text))
    }
}
