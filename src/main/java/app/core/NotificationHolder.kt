package app.core

import android.view.View

/** A notification view with an [overlay]; a tap on it is logged for its [anchor] while the overlay shows (ClickHandler kind 4). */
abstract class NotificationHolder(@JvmField val overlay: View, @JvmField val anchor: Any?)
