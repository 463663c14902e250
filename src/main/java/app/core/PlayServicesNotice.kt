package app.core

import android.content.Context

/** The notice that Pro works without Google services; its link opens the help article in [target] (ClickHandler kind 7). */
abstract class PlayServicesNotice(@JvmField val target: Context)
