package app.core

import android.app.Dialog

/** A panel shown as a [panel] dialog; its close button dismisses it (ClickHandler kind 10). */
abstract class PanelController(@JvmField val panel: Dialog)
