/*
 * Turns a DialogBuilder into its on-screen view and ends it. createView stacks two layers in a
 * full-screen dimmed FrameLayout: a backdrop that catches outside taps, and a vertical sheet
 * pinned to the bottom. The sheet holds the header, an optional message, one switch per row, an
 * optional inflated content layout and up to three buttons. Every button, and an outside tap on a
 * cancelable dialog, goes through close. close reports the result, pops the dialog from the dialog
 * manager, then fires the closed callback.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogButton
import dralalio.launcher.dialog.DialogDismissView

/**
 * A [DialogBuilder] shown as a sheet over the activity: title, message, content and buttons. The
 * first button (the setButtons/setPositiveButton label) reports POSITIVE, the setNegativeButton
 * one NEGATIVE, the neutral label NEUTRAL; a tap outside a cancelable sheet closes it.
 */
class DialogHost(controller: DialogController, dialog: DialogBuilder) :
    PresenterFactory<DialogBuilder>(controller, dialog) {
    @JvmField
    val context: Context = controller.activity

    @JvmField
    val scope: AppScope = controller.appComponent

    override fun createView(parent: ViewGroup): View {
        val inflater = LayoutInflater.from(context)
        val root = FrameLayout(context)
        root.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // A Kotlin hex literal this large is a Long because it exceeds Int.MAX_VALUE, so toInt()
        // is needed to pass it as an ARGB colour that dims the activity behind the sheet.
        root.setBackgroundColor(0x99000000.toInt())
        val outside = DialogDismissView(context, null)
        // No listener is set on a non-cancelable dialog, and an outside tap on a cancelable one
        // reports NEUTRAL.
        if (owner.cancelable) outside.setOnClickListener { close(DialogButton.NEUTRAL) }
        root.addView(outside, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val sheet = LinearLayout(context)
        sheet.orientation = LinearLayout.VERTICAL
        sheet.setBackgroundColor(context.getColor(R.color.background_secondary_dark))
        // The sheet is added after the backdrop, so it lies on top of it, and a clickable view
        // consumes its touches. Taps on empty parts of the sheet therefore stop there and don't
        // reach the backdrop, which would close the dialog.
        sheet.isClickable = true
        val header = inflater.inflate(R.layout.dialog_sheet_header, sheet, false)
        header.findViewById<TextView>(R.id.header_text_view).text = owner.title
        sheet.addView(header)
        // A null message adds no view. The padding uses the tile margin on the sides and bottom
        // only, so the text sits right under the header.
        owner.message?.let { message ->
            val text = TextView(context)
            text.text = message
            val margin = context.resources.getDimensionPixelSize(R.dimen.tile_horizontalMargin)
            text.setPadding(margin, 0, margin, margin)
            sheet.addView(text)
        }
        for (row in owner.rows) {
            val toggle = androidx.appcompat.widget.SwitchCompat(context)
            // A subtitle goes on a second line: title "Sounds" with subtitle "On" shows
            // "Sounds\nOn"; a null subtitle shows the title alone.
            toggle.text = if (row.subtitle != null) "${row.title}\n${row.subtitle}" else row.title
            toggle.isChecked = row.checked
            // The icon is a lambda that builds a drawable from the context; a null icon leaves the
            // start slot empty.
            toggle.setCompoundDrawablesRelativeWithIntrinsicBounds(row.icon?.invoke(context), null, null, null)
            // The listener is attached after isChecked is set, so the initial state never calls
            // the row's toggle; only user flips do.
            toggle.setOnCheckedChangeListener { _, checked -> row.toggle?.invoke(checked) }
            sheet.addView(toggle)
        }
        // A layoutId of 0 means no content. Otherwise contentView receives this host and the
        // inflated view after the view is already in the sheet.
        if (owner.layoutId != 0) {
            val content = inflater.inflate(owner.layoutId, sheet, false)
            sheet.addView(content)
            owner.contentView?.invoke(this, content)
        }
        // Buttons are appended in this order below the content; any with a null label is skipped
        // by addButton.
        addButton(inflater, sheet, R.layout.dialog_sheet_button_positive, owner.negativeLabel, owner.buttonAction, DialogButton.POSITIVE)
        addButton(inflater, sheet, R.layout.dialog_sheet_button_negative, owner.positiveLabel, owner.neutralAction, DialogButton.NEGATIVE)
        addButton(inflater, sheet, R.layout.dialog_sheet_button_negative, owner.neutralLabel, null, DialogButton.NEUTRAL)
        // Added last so it draws above the backdrop; WRAP_CONTENT height with BOTTOM gravity makes
        // it a bottom sheet.
        root.addView(sheet, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM))
        return root
    }

    private fun addButton(
        inflater: LayoutInflater, sheet: ViewGroup, layout: Int, label: CharSequence?,
        action: ((DialogHost, View) -> Unit)?, result: DialogButton,
    ) {
        // A null label means that button doesn't exist.
        if (label == null) return
        val button = inflater.inflate(layout, sheet, false)
        button.findViewById<TextView>(R.id.header_text_view).text = label
        // The action runs first, while the dialog is still the manager's current one, and close
        // always follows, with or without an action.
        button.setOnClickListener {
            action?.invoke(this, it)
            close(result)
        }
        sheet.addView(button)
    }

    /** Takes the dialog off the screen (if it is still the current one) and reports [result]. */
    fun close(result: DialogButton) {
        // The result handler runs before the dialog is popped and onDialogClosed after it, so
        // callers can choose to act while the dialog is still current or once it is gone.
        owner.resultHandler?.invoke(this, result)
        scope.dialogManager.popScope(owner, false)
        owner.onDialogClosed?.invoke(this, result)
    }
}
