/*
 * Drives the app component's dialog manager inside a live HomeActivity, reading and clicking
 * dialogs through the window's view tree. Each step shows a dialog, runs the main looper so the
 * posted work lands, then checks what is on screen. The second test collects the pressed button
 * from a coroutine suspended in showAndAwait.
 */
package dralalio.launcher.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.core.DialogBuilder
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class DialogManagerTest {
    private val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    private val manager = activity.appComponent.dialogManager

    /**
     * Depth-first list of the text of every TextView under the view; a ViewGroup adds text only
     * through its children.
     */
    private fun texts(view: View = activity.window.decorView): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    /**
     * Clicks the first TextView, in depth-first order, whose text equals the label exactly, and
     * returns whether the click was handled; returns false when nothing matches.
     */
    private fun click(label: String, view: View = activity.window.decorView): Boolean {
        if (view is TextView && view.text.toString() == label) return view.performClick()
        if (view is ViewGroup) for (i in 0 until view.childCount) if (click(label, view.getChildAt(i))) return true
        return false
    }

    /**
     * Runs the tasks queued on the main looper, so a show or dismiss posted there has taken effect
     * before the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Shows a dialog with the title, a message, a disable button that calls onOk and a
     * keep-enabled negative button; pushBack goes straight to show.
     */
    private fun titled(title: String, pushBack: Boolean = false, onOk: () -> Unit = {}) = manager.show(pushBack) { b ->
        b.title = title
        DialogBuilder.Builder.`setMessageChecked$default`(b, R.string.notification_access_cancellation_text, false, 2)
        DialogBuilder.Builder.`setButtons$default`(b, R.string.button_disable, 0, 0, { _: Any?, _: Any? -> onOk(); Unit }, 6)
        b.setNegativeButton(R.string.button_keep_enabled, null)
    }

    @Test
    fun showsButtonsRunsActionAndStacks() {
        var ran = false
        titled("First") { ran = true }
        idle()
        val shown = texts()
        assertTrue(shown.containsAll(listOf("First", activity.getString(R.string.notification_access_cancellation_text),
            activity.getString(R.string.button_disable), activity.getString(R.string.button_keep_enabled))))
        assertTrue(click(activity.getString(R.string.button_disable)))
        idle()
        assertTrue(ran)
        assertFalse(texts().contains("First"))

        titled("First")
        // Shown with pushBack, Second takes the screen while First waits beneath it. The first
        // back press brings First back, and the second leaves no dialog.
        titled("Second", pushBack = true)
        idle()
        assertTrue(texts().contains("Second") && !texts().contains("First"))
        activity.onBackPressed()
        idle()
        assertTrue(texts().contains("First") && !texts().contains("Second"))
        activity.onBackPressed()
        idle()
        assertFalse(texts().contains("First"))
        assertFalse(manager.isShowing())
    }

    @Test
    fun showAndAwaitReturnsThePressedButton() {
        var result: DialogButton? = null
        // showAndAwait suspends until a button is pressed, so result stays null until the click
        // below has been processed.
        activity.lifecycleScope.launch {
            result = manager.showAndAwait { b -> b.title = "Ask"; b.setNegativeButton(R.string.button_cancel, null) }
        }
        idle()
        assertTrue(click(activity.getString(R.string.button_cancel)))
        idle()
        assertEquals(DialogButton.NEGATIVE, result)
    }
}
