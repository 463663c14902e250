/*
 * Adds a full-size Lottie view to the dialog's container and starts it. The first flag chooses
 * between playing once and looping without end.
 */
package app.core

import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView

/** Plays the raw Lottie animation [res] inside a dialog's animation wrapper. */
class DialogContent(private val resizeOnKeyboard: Boolean, private val res: Int) : (DialogHost, View) -> Unit {
    override fun invoke(host: DialogHost, view: View) {
        val animation = LottieAnimationView(view.context)
        animation.setAnimation(res)
        // A repeat count of 0 plays once; -1 repeats indefinitely.
        animation.repeatCount = if (resizeOnKeyboard) 0 else -1
        (view as ViewGroup).addView(animation, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        animation.playAnimation()
    }
}
