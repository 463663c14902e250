/*
 * Wraps a mutated copy of a drawable, tinting it when a colour is given and fading it when an
 * alpha is given.
 */
package app.core

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper

/**
 * An icon drawable, tinted with [color] when it isn't 0 and at [alpha] (0, or mask bit 16 for
 * the default: opaque). The resource form loads [res].
 */
class IconDrawable(context: Context, drawable: Drawable, size: Int, color: Int, alpha: Float, mask: Int) :
    DrawableWrapper(drawable.mutate()) {
    /**
     * Color 0 means no tint, and mask 20 has bit 16 set, so the resource form keeps the drawable's
     * own colours and alpha.
     */
    constructor(context: Context, res: Int) : this(context, context.getDrawable(res)!!, -1, 0, 0f, 20)

    init {
        // SRC_IN keeps the drawable's shape but replaces its colours with the tint.
        if (color != 0) setTint(color).also { setTintMode(PorterDuff.Mode.SRC_IN) }
        // An alpha of 0.5 becomes 127 out of 255. An alpha of zero or less leaves the drawable's
        // alpha as it is.
        if (alpha > 0f && mask and 16 == 0) this.alpha = (alpha * 255).toInt()
    }
}
