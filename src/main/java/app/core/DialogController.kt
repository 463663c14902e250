/*
 * The contract an activity implements to host dialogs: it exposes its scope, input methods and
 * status, and accepts the presenter to show. onDialogDismissed has a default that calls the dialog
 * manager's dismiss with false.
 */
package app.core

import android.view.inputmethod.InputMethodManager

/**
 * An activity that shows the app's dialogs in its window. [status] is the scope its dialogs bind
 * to ([defaultTransitionMode]), or 6 while it can't show one; [setScope] puts the shown dialog in.
 */
interface DialogController {
    val appComponent: AppScope
    var activeCallback: PresenterFactory<out ScopeOwner>?
    val activity: LauncherBaseActivity
    val defaultTransitionMode: Int

    fun getInputMethodManager(): InputMethodManager

    fun status(): Int

    fun setScope(scope: PresenterFactory<out ScopeOwner>?)

    /** The dialog shown in this window was dismissed: it leaves the dialog stack. */
    fun onDialogDismissed() { appComponent.dialogManager.dismiss(false) }
}
