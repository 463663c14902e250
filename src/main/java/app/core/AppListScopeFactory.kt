package app.core

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogDismissView

/** The app pop-up on screen: the app's name, its notifications, its Edit section and "dismiss all". */
class AppListScopeFactory(controller: DialogController, presenter: AppListPresenter) :
    PresenterFactory<AppListPresenter>(controller, presenter) {
    /** The app's Edit section, below its notifications: its items are the pop-up's app. */
    private val edit = presenter.selectedSource.let { app ->
        AppOptionsMenu(controller.appComponent, app, Feed(controller.appComponent.updater, controller.appComponent,
            app.key.index, 2, listOf(app), null), Options(controller.appComponent, app.key.index))
    }

    override fun createView(parent: ViewGroup): View {
        val context = controller.activity
        val root = FrameLayout(context)
        root.setBackgroundColor(0x99000000.toInt())
        root.addView(DialogDismissView(context, null).apply {
            setOnClickListener { context.dialogManager.dismiss(false) }
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val sheet = LinearLayout(context)
        sheet.orientation = LinearLayout.VERTICAL
        sheet.setBackgroundColor(context.getColor(R.color.background_secondary_dark))
        sheet.isClickable = true
        if (owner.showHeader) {
            sheet.addView(sheet.inflate(R.layout.dialog_sheet_header).apply {
                findViewById<TextView>(R.id.header_text_view).text = owner.selectedSource.title
                // The app's own notification settings.
                setOnClickListener { owner.adapterState.entries.firstOrNull()?.item?.openSettings(controller.appComponent, it) }
            })
        }
        sheet.addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = owner.adapterState.adapter.tiles
        })
        sheet.addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = edit.adapter
        })
        edit.onAttach()
        sheet.addView(sheet.inflate(R.layout.dialog_sheet_button_positive).apply {
            findViewById<TextView>(R.id.header_text_view).setText(R.string.button_dismiss)
            setOnClickListener(ClickHandler(owner))
        })
        root.addView(sheet, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM))
        return root
    }

    override fun release() {
        edit.onDetach()
        super.release()
    }
}
