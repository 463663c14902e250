/*
 * Cycles forever through the items: each item's icon and temperature appear with a transition for
 * 1600 ms, then hide for 800 ms.
 */
package app.core

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import kotlinx.coroutines.delay

suspend fun cycleImageText(
    items: List<CycleItem>,
    animatedLayout: ViewGroup,
    imageView: ImageView,
    textView: TextView,
    context: Context,
) {
    var index = 0
    delay(800)
    while (true) {
        // The index wraps with modulo, and an empty list throws ArithmeticException here.
        val item = items[index % items.size]
        TransitionHelper.beginTransitionV2(animatedLayout, VisibilityEvent.Shown)
        imageView.visibility = View.VISIBLE
        textView.visibility = View.VISIBLE
        imageView.setImageDrawable(item.getIcon(context))
        textView.text = item.temperature
        delay(1600)
        TransitionHelper.beginTransitionV2(animatedLayout, VisibilityEvent.Hidden)
        imageView.visibility = View.INVISIBLE
        textView.visibility = View.INVISIBLE
        index++
        delay(800)
    }
}
