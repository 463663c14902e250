package app.core

import android.view.View

/** The box above the list in the icon pack layout. */
class ToolbarBox(@JvmField val view: View)
