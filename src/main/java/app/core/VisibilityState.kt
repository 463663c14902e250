package app.core

import dralalio.launcher.dialog.DialogManager

/** The stage a dialog's duration label runs in: [dialogManager] is the manager that shows the dialog once the label has changed. */
class VisibilityState(@JvmField val dialogManager: DialogManager)
