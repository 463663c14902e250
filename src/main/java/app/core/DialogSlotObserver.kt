/*
 * A LiveData observer that mirrors the slot into the activity: null clears the controller's scope,
 * anything else is bound through the dialog manager.
 */
package app.core

import androidx.lifecycle.Observer
import dralalio.launcher.dialog.DialogManager

/** Shows the manager's current dialog in the activity, or takes the shown one out when there is none. */
class DialogSlotObserver(
    private val controller: DialogController,
    private val dialogManager: DialogManager,
) : Observer<ScopeOwner?> {
    override fun onChanged(value: ScopeOwner?) {
        // The null check picks the path; a non-null value is never passed to setScope directly.
        if (value == null) controller.setScope(null) else dialogManager.bindStatus(controller, value)
    }
}
