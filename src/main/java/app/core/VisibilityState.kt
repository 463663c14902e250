package app.core

import dralalio.launcher.dialog.DialogManager

/** The stage a dialog's duration label runs in: [neutralAction] is the manager that shows the dialog once the label has changed. */
class VisibilityState(@JvmField val neutralAction: DialogManager)
