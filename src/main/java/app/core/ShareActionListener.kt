/*
 * Builds a plain-text SEND intent with the text, and the title as subject, then starts a chooser
 * with the same title.
 */
package app.core

import android.content.Intent
import android.view.View

/** Offers [text] to the apps that share plain text, under [title]. */
class ShareActionListener(private val host: AppScope, private val text: String, private val title: String) :
    (DialogHost, View) -> Unit {
    override fun invoke(dialog: DialogHost, view: View) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
            .putExtra(Intent.EXTRA_SUBJECT, title)
        // NEW_TASK lets the chooser start from the host, which need not be an activity.
        host.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
