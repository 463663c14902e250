package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object ViewUtils {
    /** Inflates [layout] for [parent]; bit 2 of [mask] leaves it unattached. */
    @JvmStatic
    fun inflate(parent: ViewGroup, layout: Int, attach: Boolean, mask: Int): View =
        LayoutInflater.from(parent.context).inflate(layout, parent, if (mask and 2 != 0) false else attach)
}
