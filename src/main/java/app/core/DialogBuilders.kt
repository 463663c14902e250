/*
 * Extension functions that build list-style dialog content and read it back. Each addItem or
 * setFooter call chains a new step onto the builder's content callback, so views appear in call
 * order. checkedItems then walks the shown view tree and collects the tags of checked rows.
 */
package app.core

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.Checkable
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogButton

// The Kotlin forms of DialogBuilder.Builder's calls (named and default arguments), its list rows
// and footer, and the rows checked in a shown dialog.

fun DialogBuilder.Builder.setMessage(res: Int) {
    // Resolves the string resource at call time, using the builder's context.
    message = context.getText(res)
}

/** The first button's label [positive] and action [listener]; [neutral] and [third] label the others. */
fun DialogBuilder.Builder.setButtons(
    positive: Int, neutral: Int = 0, third: Int = 0, listener: ((DialogHost, View) -> Unit)? = null,
) = DialogBuilder.Builder.`setButtons$default`(this, positive, neutral, third, listener, 0)

/**
 * A receiver-style lambda has the same function type as (DialogHost, View) -> Unit, so it passes
 * straight through as the listener.
 */
fun DialogBuilder.Builder.setPositiveButton(res: Int, onClick: (DialogHost.(View) -> Unit)? = null) =
    setButtons(res, listener = onClick)

/**
 * The distinct JVM name keeps this overload from clashing with the one above, since both erase to
 * the same signature.
 */
@JvmName("setPositiveButtonAction")
fun DialogBuilder.Builder.setPositiveButton(res: Int, onClickAction: (DialogHost, View) -> Unit) =
    setButtons(res, listener = onClickAction)

/**
 * Adds a checkable row: [label] over [informativeText]. A tap runs [actionOnClick], then closes the
 * dialog unless dismissOnAction is off; [key] is what [checkedItems] reports for the row.
 */
fun DialogBuilder.Builder.addItem(
    key: Any, label: CharSequence, informativeText: CharSequence? = null,
    actionOnClick: ((DialogHost, View) -> Unit)? = null,
) = addContent { host, list ->
    val row = LayoutInflater.from(list.context).inflate(R.layout.dialog_content_list_item, list, false) as CheckedTextView
    // The informative text goes on a second line; without it, the row shows the label alone.
    row.text = if (informativeText == null) label else TextUtils.concat(label, "\n", informativeText)
    // The tag carries the key that checkedItems reports later.
    row.tag = key
    row.setOnClickListener { view ->
        actionOnClick?.invoke(host, view)
        // The action runs before any close, so it can still read the dialog's state.
        if (host.owner.dismissOnAction) host.close(DialogButton.NEUTRAL)
    }
    list.addView(row)
}

/** Adds [text] under the rows; with [linksClickable] its links open on a tap. */
fun DialogBuilder.Builder.setFooter(text: CharSequence, linksClickable: Boolean) = addContent { _, list ->
    val footer = TextView(list.context)
    footer.text = text
    if (linksClickable) footer.movementMethod = LinkMovementMethod.getInstance()
    val margin = list.resources.getDimensionPixelSize(R.dimen.tile_horizontalMargin)
    footer.setPadding(margin, margin, margin, margin)
    list.addView(footer)
}

/** The list content: each call adds its views after those of the calls before it. */
private fun DialogBuilder.Builder.addContent(add: (DialogHost, ViewGroup) -> Unit) {
    // The previous content callback is captured first, so each call wraps the earlier ones instead
    // of replacing them. Example: two addItem calls give row one, then row two.
    val before = contentView
    // Every content call sets the list layout, whose root is cast to ViewGroup below.
    layoutId = R.layout.dialog_content_list
    contentView = { host, view ->
        before?.invoke(host, view)
        add(host, view as ViewGroup)
    }
}

/** The keys of the rows checked in this dialog. */
fun DialogHost.checkedItems(): List<Any> {
    val checked = ArrayList<Any>()
    fun collect(view: View) {
        // Only Checkable views with a non-null tag count; footers and untagged views are skipped.
        if (view is Checkable && view.isChecked) view.tag?.let { checked.add(it) }
        // Recurses into every child, so rows nested at any depth are found in layout order.
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
    }
    // A dialog with no view yet yields an empty list.
    view?.let { collect(it) }
    return checked
}
