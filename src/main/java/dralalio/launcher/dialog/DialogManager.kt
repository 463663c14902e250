package dralalio.launcher.dialog

import android.content.Context
import app.core.DialogBuilder
import app.core.DialogController
import app.core.DialogEventReporter
import app.core.DialogSlot
import app.core.ScopeOwner
import java.util.Deque
import java.util.LinkedList
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Main dialog manager implementation.
 *
 * Holds the current dialog in a DialogSlot, plus a backStack of previous dialogs.
 */
class DialogManager(
    private val context: Context,
    private val host: DialogEventReporter,
) {

    val slot = DialogSlot<ScopeOwner>()
    private val backStack: Deque<ScopeOwner> = LinkedList()

    fun openScope(dialog: ScopeOwner, pushBack: Boolean = false, scopeId: Int = 0) {
        if (scopeId != 0) dialog.scopeId = scopeId
        // The current dialog is pushed before it is reset, so a later pop restores that same
        // instance.
        if (pushBack) slot.current()?.let { backStack.push(it) }
        slot.current()?.onReset()
        slot.set(dialog)
    }

    fun popScope(dialog: ScopeOwner? = null, onlyIfNotSkipped: Boolean, scopeId: Int = 0): Boolean {
        var popped = false
        slot.current()?.let { curr ->
            if (dialog == null || dialog == curr) {
                // A scopeId of 0 matches any current dialog.
                if (scopeId == 0 || scopeId == curr.scopeId) {
                    if (!onlyIfNotSkipped || curr.isNotSkipped) {
                        curr.onReset()
                        // poll gives null when the back stack is empty, so popping the last dialog
                        // leaves the slot empty.
                        slot.set(backStack.poll())
                        popped = true
                    }
                }
            }
        }
        return popped
    }

    fun showToggle(
        enabled: Boolean = true,
        pushBack: Boolean = false,
        init: (DialogBuilder.Builder) -> Unit
    ) {
        openScope(DialogBuilder(context, enabled, init), pushBack)
    }

    fun bindStatus(controller: DialogController, dialog: ScopeOwner) {
        val id = dialog.scopeId
        val status = controller.status()
        if (status != 6) {
            // A dialog already bound to a nonzero scope only accepts a status equal to that scope;
            // status 6 never binds.
            if (id != 0 && id != status) return
            dialog.scopeId = status
            controller.setScope(dialog.createScope(controller))
        }
    }

    fun show(
        pushBack: Boolean = false,
        dialog: (DialogBuilder.Builder) -> Unit
    ) {
        openScope(DialogBuilder(context, true, dialog), pushBack)
    }

    fun isShowing(): Boolean {
        return getCurrent() != null
    }

    /**
     * Shows the dialog and suspends until it is closed; gives NEUTRAL when no result arrives within five minutes.
     */
    suspend fun showAndAwait(
        enabled: Boolean = true,
        pushBack: Boolean = false,
        init: (DialogBuilder.Builder) -> Unit
    ): DialogButton = withTimeoutOrNull(300000L) {
        suspendCancellableCoroutine<DialogButton> { continuation ->
            val dialog = DialogBuilder(context, enabled) { builder ->
                init(builder)
                builder.setOnDialogClosed { _, button -> continuation.resume(button) }
            }
            // On timeout or cancellation the dialog is popped only if it is still current;
            // otherwise nothing changes.
            continuation.invokeOnCancellation {
                popScope(dialog, false)
            }
            openScope(dialog, pushBack)
        }
    } ?: DialogButton.NEUTRAL

    fun dismiss(back: Boolean): Boolean {
        // back is passed as onlyIfNotSkipped, so a back dismissal leaves skipped dialogs open.
        return popScope(null, back)
    }

    fun getCurrent(): ScopeOwner? {
        return slot.current()
    }

    /** Back: closes the top dialog only (the one below comes back); false when none was open. */
    fun dismissAll(animate: Boolean, defaultTransitionMode: Int): Boolean = dismiss(true)

    /** Closes [dialog] if it is the current one, and the ones stacked below it. */
    fun dismissAll(dialog: ScopeOwner?, animate: Boolean): Boolean {
        if (dialog != null && dialog != slot.current()) return false
        backStack.clear()
        return popScope(dialog, false)
    }

    companion object {
        /** Java form of [openScope] with Kotlin's default-argument mask (bit 2: pushBack, bit 4: scopeId). */
        @JvmStatic
        fun showDialog(manager: DialogManager, dialog: ScopeOwner, pushBack: Boolean, scopeId: Int, mask: Int) =
            manager.openScope(dialog, if (mask and 2 != 0) false else pushBack, if (mask and 4 != 0) 0 else scopeId)

        /** Java form of [show] with Kotlin's default-argument mask (bit 1: pushBack). */
        @JvmStatic
        fun show(manager: DialogManager, pushBack: Boolean = false, action: (DialogBuilder.Builder) -> Unit, mask: Int = 0) =
            manager.show(if (mask and 1 != 0) false else pushBack, action)
    }
}
