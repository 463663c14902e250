/*
 * Builds one fling handler per controller from the same scope and hands it out through
 * getSwipeHandler.
 */
package app.core

import android.view.View

/** Home's system UI gestures: an upward fling does what the large button does. */
class SystemUiController(private val scope: AppScope) {
    class SwipeHandler(private val scope: AppScope) {
        /**
         * The velocity is ignored. The result is false when there is no anchor; otherwise it is
         * performClick's result, which is true only if a click listener ran.
         */
        fun handleFling(anchor: View?, velocityY: Float): Boolean = anchor?.performClick() == true
    }

    private val swipeHandler = SwipeHandler(scope)

    fun getSwipeHandler() = swipeHandler
}
