package dralalio.launcher.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dralalio.launcher.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Home's settings row opens the settings sheet, and its rows open the settings dialogs. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private fun idle() = repeat(50) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    private fun find(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString().startsWith(text) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun settingsRowOpensTheSheetWhoseFontRowOpensTheFontDialog() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        val recycler = activity.getMainLayout().recyclerView
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 480, 3000)
        val settingsRow = find(recycler, activity.getString(R.string.app_name_untranslated))!!
        assertTrue((settingsRow.parent as View).performClick())
        idle()
        val decor = activity.window.decorView
        assertTrue(find(decor, activity.getString(R.string.pref_on_wallpaper_color_mode)) != null)
        find(decor, activity.getString(R.string.pref_font))!!.performClick()
        idle()
        assertTrue(find(decor, activity.getString(R.string.font_name_system)) != null)
    }
}
