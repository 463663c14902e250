/*
 * A one-column options section for a single action: it shows a header, an optional external
 * shortcut-config entry, and up to ten related actions drawn as toggle tiles. On attach, the
 * related actions are filtered into children inside a coroutine and then redrawn. All child tiles
 * share the selection ExpandState and the checked value. Toggling them updates checked, and
 * refreshAsync writes that value into the stored row's 0x1000 bit within an item-store
 * transaction.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.Intent
import android.database.SQLException
import dralalio.launcher.R
import kotlinx.coroutines.launch
import ninja.sesame.lib.bridge.v1.SesameFrontend

class AppOptionsMenu(jy: AppScope,
                     val target: ActionDialogAction,
                     bw: Feed,
                     c: Options
                    ): WidgetListSection(jy, bw, c, spanCount = 1) {
    /**
     * True for a panel shortcut action or when host permission is missing; it blocks the
     * long-press dismiss branch in onItemSelected.
     */
    private val readOnly: Boolean
    private val host = jy.installer
    private val sesameItem: SesameShortcutsItem?
    private val items = listOf<TileModel>(HeaderItem(jy, text = context.getString(R.string.pop_up_edit, target.title)))
    private val selection = ExpandState(false, 0)
    private var children: List<ActionDialogAction> = emptyList()
    // Flag 0x1000 set means the toggle is off
    private var checked = if(target is AppUsage) !((target.flags and 0x1000) == 0x1000) else true

    init {
        readOnly = (target is ShortcutAction && (target as ShortcutAction).isPanelAction) ||
            !jy.packages.hasHostPermission()
        val badgeKey = target.badgeKey
        val xb = host.controller
        // The intent exists only when the integration is ready and can read shortcuts for the
        // target's profile; otherwise sesameItem stays null and addHeaderItems adds nothing.
        val intent = if(xb.isIntegrationReady() && xb.host.shortcuts.canReadShortcuts(badgeKey.profile))
            SesameFrontend.createAppConfigIntent(badgeKey.packageName) else null
        sesameItem = if(intent != null) SesameShortcutsItem(jy,
            R.string.app_options_edit_sesame_shortcuts, icon = R.drawable.ic_sesame_24dp,
            directAction = { _, scope, _, _, _ ->
                val scopeContext = scope.context
                val options = ActivityTransitions.defaultOptions(scopeContext)
                try {
                    // If no activity can handle the chooser, the resulting
                    // ActivityNotFoundException is caught below and a toast is shown instead.
                    val chooser = Intent.createChooser(intent, null)
                    ErrorReporter.prepare(chooser, true)
                    scopeContext.startActivity(chooser, options)
                } catch(e: ActivityNotFoundException) {
                    ToastMessages.show(scopeContext, R.string.error_unknown, scopeContext, 0)
                }
            }, group = headerSelection
        ) else null
    }

    override val headerTiles: List<TileModel> get() = items
    override fun getItems() = target.badgeKey.let { if(it != null) listOf(it) else emptyList() }

    override fun onPrepareAction(): Boolean {
        if(!super.onPrepareAction()) return false
        launcher.usageLog.recordEdit(target, listView().snapshot())
        return true
    }

    override fun filterChildren(list: List<ActionDialogAction>): List<ActionDialogAction> {
        val target = this.target
        val key = target.badgeKey.packageName
        // For an AppUsage target, a candidate matches if its slots share any bit with the target's
        // or its package is the same; for example, slots 0b0110 and 0b0100 overlap.
        val matching = if(target is AppUsage) {
            val slots = target.slots
            list.filter { (it is AppUsage && (it.slots and slots) != 0L) || it.badgeKey.packageName == key }
        } else {
            val sameApp = list.filter { it.badgeKey.packageName == key }
            val expanded = ArrayList<ActionDialogAction>()
            // For other targets, each same-package AppUsage is preceded by its shortcuts, disabled
            // ones included.
            for(p in sameApp) {
                if(p is AppUsage) {
                    val main = launcher
                    expanded.addAll(main.installer.shortcutsFor(main, p, includeDisabled = true))
                }
                expanded.add(p)
            }
            expanded
        }
        // Sorts first and then keeps the final ten, so 14 matches leave sorted entries 5 through
        // 14.
        return matching.sortedWith(ActionDialogAction.COMPARATOR).takeLast(10)
    }

    override fun addHeaderItems(list: MutableList<TileModel>) {
        super.addHeaderItems(list)
        // Inserted at index 0 after super runs, so it comes before every header item that super
        // added.
        sesameItem?.also { list.add(0, it) }
    }

    override fun onAttach() {
        super.onAttach()
        sectionScope().launch {
            // Until this coroutine finishes, children is empty and populateChildren adds no tiles.
            children = filterChildren(currentItems)
            refresh()
        }
    }

    override fun refreshAsync() {
        // Locks the section and pushes the current items before the asynchronous database write
        // starts.
        isLocked = true
        feed.setItems(currentItems, false)
        launcher.launch {
            launcher.itemStore.runWithTransaction { tx ->
                val current = tx.resolveItem(target)
                try {
                    val row = launcher.database.shortcutDao().find(current.key.index)
                    if(row != null) {
                        val stamp = ChangeStamp(launcher)
                        val hide = !checked
                        // Clears or sets only the 0x1000 bit: with checked true, flags 0x1003
                        // become 0x0003; with checked false, 0x0003 becomes 0x1003.
                        row.flags = if(hide) row.flags or 0x1000 else row.flags and 0x1000.inv()
                        row.changedAt = stamp.value
                        launcher.database.shortcutDao().update(row)
                        tx.addOrReplace(AppUsage(launcher, row))
                    }
                } catch(e: SQLException) {
                    // A failed lookup or update is only logged, so the AppUsage is not replaced.
                    logError(e)
                }
            }
        }
    }

    /**
     * Panel actions and the target itself stay visible; other shortcuts stay visible only if they
     * share the target's badgeKey, the target is an AppUsage, and their id is null or equals the
     * entry's shortcut id.
     */
    override fun shouldHide(yg: ActionDialogAction) = yg.let { p ->
        when {
            p == target -> false
            p !is ShortcutAction -> true
            p.isPanelAction -> false
            else -> {
                val t = target
                val id = p.shortcutId
                !(t.badgeKey == p.badgeKey && t is AppUsage && (id == null || id == t.entry.shortcutId()))
            }
        }
    }

    override fun populateChildren(e: ListBuilder) {
        for(yg in children) {
            addActionTile(e, yg, 3, scope, selection = selection, checked = checked)
        }
    }

    override fun onItemSelected(yg: ActionDialogAction, longPress: Boolean, yw: ExpandState) {
        // In the shared group, every matching ToggleTile takes the longPress value and is redrawn
        // with payload 1; checked keeps that value for refreshAsync.
        if(yw == selection) {
            for(i in 0 until shownWidgets.size) {
                val kh = shownWidgets[i]
                if(kh is ToggleTile && kh.group == selection) {
                    kh.checked = longPress
                    listView().adapter.notifyItemChanged(i, 1)
                }
            }
            checked = longPress
        } else if(longPress && !readOnly && yw != itemSelection) {
            launcher.dialogManager.dismiss(false)
        } else super.onItemSelected(yg, longPress, yw)
    }
}
