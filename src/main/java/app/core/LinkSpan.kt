/*
 * A clickable text span that keeps a context and a URL and hands both to BrowserUtils on every
 * tap.
 */
package app.core

import android.content.Context
import android.text.style.ClickableSpan
import android.view.View

/** A link in a dialog's text: a tap opens [url] in the browser. */
class LinkSpan(private val context: Context, private val url: String) : ClickableSpan() {
    override fun onClick(widget: View) = BrowserUtils.openUrl(context, url)
}
