/*
 * Drives HomeActivity by finding and clicking views by their text anywhere in the view tree.
 * Home's list is laid out at a fixed size so its rows exist; tapping the settings row opens the
 * settings sheet, and tapping the sheet's rows opens its dialogs. The weather test stores
 * onboarding flags and a Pro purchase before the activity is built, then sets the weather
 * service's answer, so that the weather card, the weather page and the at-a-glance tile have
 * something to show.
 */
package dralalio.launcher.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.AtAGlanceViewHolder
import app.core.WeatherService
import com.android.billingclient.api.Purchase
import dralalio.launcher.R
import dralalio.launcher.core.LauncherApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Home's settings row opens the settings sheet, and its rows open the settings dialogs. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Fifty rounds of idling and sleeping give posted and off-thread work about half a second to
     * settle.
     */
    private fun idle() = repeat(50) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    /**
     * Searches depth first and returns the first TextView whose text starts with the given text,
     * so rows carrying extra text after their title still match. Gives null when none matches.
     */
    private fun find(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString().startsWith(text) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Clicks the first view showing [text] that takes the click. */
    private fun click(view: View, text: String): Boolean = when {
        // Matches the text exactly, unlike find. Because any() stops only at a true result, a
        // match whose performClick returns false (it has no listener) lets the search go on to
        // later views.
        view is TextView && view.text.toString() == text -> view.performClick()
        view is ViewGroup -> (0 until view.childCount).any { click(view.getChildAt(it), text) }
        else -> false
    }

    /**
     * A RecyclerView only makes child views on layout; measuring and laying it out at 480 by 3000
     * pixels binds its rows so that find and click can reach them.
     */
    private fun laidOut(activity: HomeActivity) = activity.getMainLayout().recyclerView.apply {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 3000)
    }

    /** Taps home's settings row: the settings sheet opens. */
    private fun openSettings(activity: HomeActivity) {
        // The click goes to the row's parent, because that container is what takes the click;
        // assertTrue checks that it has a listener.
        val settingsRow = find(laidOut(activity), activity.getString(R.string.app_name_untranslated))!!
        assertTrue((settingsRow.parent as View).performClick())
        idle()
    }

    @Test
    fun settingsRowOpensTheSheetWhoseFontRowOpensTheFontDialog() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        openSettings(activity)
        val decor = activity.window.decorView
        assertTrue(find(decor, activity.getString(R.string.pref_on_wallpaper_color_mode)) != null)
        find(decor, activity.getString(R.string.pref_font))!!.performClick()
        idle()
        assertTrue(find(decor, activity.getString(R.string.font_name_system)) != null)
    }

    /** With Pro, after the weather card turned the weather on (and went), the sheet's Weather row turns it off. */
    @Test
    fun weatherRowOpensTheWeatherPageWhichTurnsTheWeatherOff() {
        val app = RuntimeEnvironment.getApplication()
        // Written with commit() so that the flags are already stored when the activity is built
        // below.
        app.getSharedPreferences("dralalio.launcher_preferences", 0).edit().putLong("dralalio.launcher.key.ONBOARDING_FLAGS", 3000L or 64L).commit()
        // Adds a purchase of "pro_sub" to the billing client's list before the activity exists, so
        // the app starts as Pro.
        LauncherApplication.from(app).billingClient.purchases.add(Purchase("""{"productId":"pro_sub"}"""))
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        // Set after the activity starts; 21.4 degrees should later show as "21°".
        activity.appComponent.weatherService.set(WeatherService.Weather(21.4, "01d"))
        val decor = activity.window.decorView
        val weather = activity.getString(R.string.pref_weather)
        // Tapping the weather card's show-me-how button opens the weather page.
        assertTrue(click(laidOut(activity), activity.getString(R.string.button_show_me_how)))
        idle()
        click(decor, weather) // the page's switch (no click listener of its own)
        // Confirming turns the weather on and closes the page.
        assertTrue(click(decor, activity.getString(R.string.button_okay)))
        idle()
        // A function rather than a value: each call lays the list out again, so it returns the
        // holder currently bound at position 0.
        val tile = { laidOut(activity).findViewHolderForAdapterPosition(0) as AtAGlanceViewHolder }
        assertEquals("21°", tile().weatherTemperature.text.toString())
        // Once the weather is on, the card's enable prompt is gone.
        assertTrue(find(laidOut(activity), activity.getString(R.string.weather_enable_prompt)) == null)

        openSettings(activity)
        // The first click opens the Weather page from the sheet, and the second toggles its switch
        // off.
        assertTrue(click(decor, weather))
        idle()
        click(decor, weather)
        idle()
        // Turning the weather off hides the temperature with GONE, not INVISIBLE.
        assertEquals(View.GONE, tile().weatherTemperature.visibility)
    }
}
