/*
 * getColor throws for a missing resource, so 0 is answered without asking the context.
 */
package app.core

import android.content.Context

object ResourceColors {
    /** The colour resource [res]; 0, no resource, gives 0 (no colour). */
    @JvmStatic
    fun colorFor(context: Context, res: Int): Int = if (res == 0) 0 else context.getColor(res)
}
