/*
 * Acts as a click handler taking a dialog host and view: copies the given text to the system
 * clipboard, then confirms with a short toast.
 */
package app.core

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import dralalio.launcher.R

class CopyTextAction(private val text: String) : (DialogHost, View) -> Unit {
    override fun invoke(host: DialogHost, view: View) {
        val hostContext = host.context
        val clipboardManager = hostContext.getSystemService(
                Context.CLIPBOARD_SERVICE
        ) as ClipboardManager
        // The text serves as both the clip label and its plain-text content.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(text, text))
        Toast.makeText(
                hostContext,
                R.string.dialog_debug_copied_text_confirmation,
                Toast.LENGTH_SHORT
        ).show()
    }
}
