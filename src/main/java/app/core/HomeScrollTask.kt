/*
 * Collects scroll commands from the item data event flow and turns each one into a direct action
 * on the home activity's recycler views, its layout controller or immersive mode. run suspends for
 * as long as the flow is collected and hands every value to a single ActionHandler, which performs
 * the effect on the collecting coroutine. Commands 0 to 3 jump to the top, smooth-scroll to the
 * top, turn off the home key handler or stop scrolling. Commands 5 and 6 toggle touch
 * interception, and 7 and 8 leave or enter immersive mode.
 */
package app.core

import androidx.recyclerview.widget.LinearLayoutManager
import dralalio.launcher.model.ScrollCommand
import dralalio.launcher.ui.HomeActivity
import kotlinx.coroutines.flow.FlowCollector

class HomeScrollTask(private val activity: HomeActivity) {
    class ActionHandler(private val activity: HomeActivity) : FlowCollector<ScrollCommand> {
        override suspend fun emit(value: ScrollCommand) {
            // Events are matched by enum ordinal, so reordering ScrollCommand constants changes which
            // action runs.
            when (value.ordinal) {
                0 -> {
                    activity.getMainLayout().recyclerView.scrollToPosition(0)
                }
                1 -> {
                    val controller = activity.getLayoutController()
                    // The ?. skips the smooth scroll when the recycler view has no layout manager
                    // attached.
                    controller.recyclerView.layoutManager?.smoothScrollToPosition(controller.recyclerView, null, 0)
                }
                2 -> {
                    activity.getLayoutController().setHomeKeyHandler(false)
                }
                3 -> {
                    activity.getLayoutController().recyclerView.stopScroll()
                }
                4 -> {
                    // Applies a pending list update and scrolls to the pending target item.
                    val listState = activity.appComponent.listState
                    val controller = activity.getLayoutController()
                    val target = listState.pendingTarget
                    // Nothing happens without a pending target. A target that has no pending
                    // update is cleared without any scrolling.
                    if (target != null) {
                        val update = listState.pendingUpdate
                        if (update != null) {
                            listState.listController.applyUpdate(update)
                            // A linear search for the first EntryItem whose entry equals the
                            // target. For example, a match at adapter index 3 leaves i = 3, and no
                            // match sets i to -1.
                            var i = 0
                            val iterator = listState.listController.adapter.items.iterator()
                            while (true) {
                                if (!iterator.hasNext()) { i = -1; break }
                                val item = iterator.next()
                                if (item is EntryItem && item.getEntry() == target) break
                                i++
                            }
                            if (i >= 0) {
                                // With a layout manager that is not a LinearLayoutManager, the
                                // cast yields null, so the update is still applied but no scroll
                                // happens.
                                val manager = controller.recyclerView.layoutManager as? LinearLayoutManager
                                manager?.scrollToPositionWithOffset(i, controller.scrollOffset)
                            }
                            listState.pendingUpdate = null
                        }
                        listState.pendingTarget = null
                    }
                }
                5 -> {
                    activity.getMainLayout().recyclerView.requestDisallowInterceptTouchEvent(true)
                }
                6 -> {
                    activity.getMainLayout().recyclerView.requestDisallowInterceptTouchEvent(false)
                }
                7 -> {
                    // Both immersive commands are ignored while immersiveEnabled is false.
                    if (activity.immersiveEnabled) activity.applyImmersiveMode(false, false)
                }
                8 -> {
                    if (activity.immersiveEnabled) activity.applyImmersiveMode(true, false)
                }
            }
        }
    }

    suspend fun run() {
        activity.appComponent.itemData.events.collect(ActionHandler(activity))
    }
}
