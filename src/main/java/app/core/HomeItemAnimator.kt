/*
 * With change animations off, notifyItemChanged rebinds rows in place instead of cross-fading old
 * and new views.
 */
package app.core

import android.content.Context
import androidx.recyclerview.widget.DefaultItemAnimator

/** Home's row animations. */
class HomeItemAnimator(context: Context) : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}
