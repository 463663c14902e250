/*
 * ConfigDialog is a single-choice DialogBuilder whose content is a RadioGroup. Its constructor
 * gives DialogBuilder a converter that wraps the base builder in ConfigDialog.Builder and runs
 * init on it. The wrapper's init block installs the options layout and a content callback, so bind
 * runs only when the host inflates that layout. The chosen option lives in one field: radio checks
 * write it and the confirm button reads it at tap time.
 */
package app.core

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import dralalio.launcher.R

/** The app's dialogs built on [DialogBuilder]. */
object Dialogs {
    /**
     * A single-choice list: one row per option (label, description, typeface), the selected one
     * checked; a row's action runs on a long press, the confirm button hands the chosen option on.
     */
    class ConfigDialog(context: Context, init: (Builder) -> Unit) :
        DialogBuilder(context, true, Converter<DialogBuilder.Builder, kotlin.Unit> { Builder(context, it).also(init); kotlin.Unit }) {

        class Builder(private val context: Context, private val base: DialogBuilder.Builder) {
            /**
             * The label is resolved when the option is added, so a row never looks up a resource
             * again.
             */
            private class Row(val option: Any, val label: CharSequence, val description: CharSequence?, val typeface: Typeface?, val action: ((DialogHost) -> Unit)?)

            private val rows = ArrayList<Row>()
            /**
             * Stays null until setSelected or a radio check sets it, and the confirm button then
             * passes that null on.
             */
            private var selected: Any? = null

            init {
                // This runs during construction, before the caller's init lambda, so init can
                // still replace the layout or the content callback.
                base.layoutId = R.layout.dialog_content_options
                // The options layout's root must be a RadioGroup, or this cast throws
                // ClassCastException when the content is bound.
                base.contentView = { host: DialogHost, view: View -> bind(host, view as RadioGroup); kotlin.Unit }
            }

            fun setTitle(res: Int) = base.setTitle(res)

            fun setHint(res: Int) {
                // The hint becomes the dialog message, which DialogHost shows above the content.
                base.message = context.getText(res)
            }

            fun setSelected(option: Any?) {
                // Matched against each row's option with ==, so a value that equals no added
                // option leaves every row unchecked.
                selected = option
            }

            fun addOption(
                option: Any,
                labelRes: Int = 0,
                label: CharSequence? = null,
                description: CharSequence? = null,
                typeface: Typeface? = null,
                action: ((DialogHost) -> Unit)? = null,
            ) {
                // An explicit label wins. Without one, labelRes must name a real string, because
                // getText throws Resources.NotFoundException for an unknown id such as the default
                // 0.
                rows.add(Row(option, label ?: context.getText(labelRes), description, typeface, action))
            }

            /** The first button; the sheet closes after [onClick] either way. */
            fun addConfirmButton(dismissOnClick: Boolean, onClick: (Any?) -> Unit) =
                DialogBuilder.Builder.`setButtons$default`(base, R.string.button_confirm_selection, 0, 0, { _: DialogHost, _: View -> onClick(selected) }, 6)

            /**
             * This maps to the negative button and hands onClick only the host; the sheet still
             * closes after it.
             */
            fun addButton(res: Int, onClick: (DialogHost) -> Unit) = base.setNegativeButton(res) { host, _ -> onClick(host) }

            /**
             * Builds one RadioButton per row, in the order the options were added.
             */
            private fun bind(host: DialogHost, group: RadioGroup) {
                for (row in rows) {
                    val button = RadioButton(group.context)
                    // TextUtils.concat keeps any spans in the label and description, putting the
                    // description on a second line.
                    button.text = if (row.description == null) row.label else TextUtils.concat(row.label, "\n", row.description)
                    row.typeface?.let { button.typeface = it }
                    // The check is set before the listener is attached, so the initial state
                    // doesn't write selected.
                    button.isChecked = row.option == selected
                    // Only a check updates selected; the uncheck that the group sends to the
                    // previous button is ignored.
                    button.setOnCheckedChangeListener { _, checked -> if (checked) selected = row.option }
                    // Returning true consumes the long press, so no click or check follows it.
                    row.action?.let { action -> button.setOnLongClickListener { action(host); true } }
                    group.addView(button)
                }
            }
        }
    }
}
