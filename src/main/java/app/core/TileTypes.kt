/*
 * A static helper that resolves a colour resource id through the context, using its current theme.
 */
package app.core

import android.content.Context

object TileTypes {
    @JvmStatic
    fun resolveColor(context: Context, res: Int): Int = context.getColor(res)
}
