/*
 * Builds the view of an app's pop-up for a DialogController. It has a dimmed backdrop that
 * dismisses on tap, and a bottom sheet with an optional header, the notification list, the Edit
 * section's list, a rename row and a dismiss-all button. The Edit section is made once with the
 * factory; createView attaches it and release detaches it, so the two must stay paired. Renaming
 * writes through the item store in a coroutine and closes the pop-up at once. HomeItems keeps
 * home's items for that section in memory.
 */
package app.core

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogDismissView
import kotlinx.coroutines.launch

/** The app pop-up on screen: the app's name, its notifications, its Edit section (with the rename entry) and "dismiss all". */
class AppListScopeFactory(controller: DialogController, presenter: AppListPresenter) :
    PresenterFactory<AppListPresenter>(controller, presenter) {
    /** The app's Edit section, below its notifications: it works on home's items. */
    private val edit = presenter.selectedSource.let { app ->
        AppOptionsMenu(controller.appComponent, app, HomeItems(controller.appComponent, app.key.index),
            Options(controller.appComponent, app.key.index))
    }

    override fun createView(parent: ViewGroup): View {
        val context = controller.activity
        val root = FrameLayout(context)
        root.setBackgroundColor(0x99000000.toInt())
        // The full-size dismiss view is added first, under the sheet, so only taps outside the
        // sheet reach it.
        root.addView(DialogDismissView(context, null).apply {
            setOnClickListener { context.dialogManager.dismiss(false) }
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val sheet = LinearLayout(context)
        sheet.orientation = LinearLayout.VERTICAL
        sheet.setBackgroundColor(context.getColor(R.color.background_secondary_dark))
        // Clickable so that taps on the sheet's empty parts are consumed there and do not fall
        // through to the dismiss view.
        sheet.isClickable = true
        // The header tap uses the first notification entry's item; with no entries it does
        // nothing.
        if (owner.showHeader) {
            sheet.addView(sheet.inflate(R.layout.dialog_sheet_header).apply {
                findViewById<TextView>(R.id.header_text_view).text = owner.selectedSource.title
                // The app's own notification settings.
                setOnClickListener { owner.adapterState.entries.firstOrNull()?.item?.openSettings(controller.appComponent, it) }
            })
        }
        sheet.addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            // The same TileAdapter that AdapterState.rebuild fills, so later rebuilds show here
            // without a new view.
            adapter = owner.adapterState.adapter.tiles
        })
        sheet.addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = edit.adapter
        })
        // Paired with onDetach in release.
        edit.onAttach()
        sheet.addView(renameRow(owner.selectedItem))
        sheet.addView(sheet.inflate(R.layout.dialog_sheet_button_positive).apply {
            findViewById<TextView>(R.id.header_text_view).setText(R.string.button_dismiss)
            setOnClickListener(ClickHandler(owner))
        })
        // Full width, content height and bottom gravity pin the sheet to the bottom of the screen,
        // as tall as its content.
        root.addView(sheet, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM))
        return root
    }

    /** The Edit section's rename entry: [item]'s shown label; Okay renames it, reset gives it back its own. */
    private fun renameRow(item: ActionDialogAction): View {
        val context = controller.activity
        val row = LinearLayout(context)
        // The field starts with the label now shown; a reset ignores whatever was typed.
        val field = EditText(context).apply { setText(item.title) }
        row.addView(field, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(Button(context).apply { setText(R.string.button_reset); setOnClickListener { rename(item, null) } })
        row.addView(Button(context).apply { setText(R.string.button_okay); setOnClickListener { rename(item, field.text.toString()) } })
        return row
    }

    /** Renames [item] in the item store's transaction ([label] null: its own label again), and closes the pop-up. */
    private fun rename(item: ActionDialogAction, label: String?) {
        // The write runs in the scope's coroutine, and the pop-up is dismissed right away without
        // waiting for the transaction to finish.
        val scope = controller.appComponent
        scope.launch { scope.itemStore.runWithTransaction { ItemLabelUpdateAction(scope, item, label).execute(it) } }
        controller.activity.dialogManager.dismiss(false)
    }

    override fun release() {
        // Detaches before the superclass release, in reverse of the attach in createView.
        edit.onDetach()
        super.release()
    }
}

/**
 * Home's items for the Edit section: home is no stored feed, so a change of them is kept here only,
 * with nothing saved to the Feed table.
 */
private class HomeItems(scope: AppScope, type: Int) :
    Feed(scope.updater, scope, type, 2, scope.expandController.homeItems(), null) {
    /**
     * Only the mutations list is kept; added, changed and force are not read.
     */
    override fun applyChange(oldItems: List<ActionDialogAction>, mutations: List<ActionDialogAction>,
                             added: List<ActionDialogAction>, changed: List<ActionDialogAction>, force: Boolean) {
        items = mutations
    }
}
