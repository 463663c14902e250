/*
 * A weather line value. An icon resource of 0 means no icon, and getIcon then returns null.
 */
package app.core

import android.content.Context
import android.graphics.drawable.Drawable

/** The weather line of the tile: [temperature] and its icon resource. */
data class CycleItem(@JvmField val temperature: CharSequence?, @JvmField val iconRes: Int) {
    fun getIcon(context: Context): Drawable? = if (iconRes == 0) null else context.getDrawable(iconRes)
}
