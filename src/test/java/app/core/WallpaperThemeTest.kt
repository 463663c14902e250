/*
 * Checks that wallpaper brightness sets both the home text colour and the status bar flag, and
 * that the colour-mode dialog stores its choice. wallpaper() sets a solid bitmap through
 * WallpaperManager and asks the theme manager to apply it. It then waits until the stored
 * wallpaper id matches the new one. tileColor() lays out the recycler and reads the text colour of
 * the Alpha row, the launcher entry the test registers before the activity is built.
 */
package app.core

import android.app.WallpaperManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class WallpaperThemeTest {
    private lateinit var controller: ActivityController<HomeActivity>
    /**
     * A getter, so each use reads the controller assigned inside the test, after the launcher
     * entry is registered.
     */
    private val activity get() = controller.get()

    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    private fun views(view: View = activity.window.decorView): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Throws when no TextView shows the label, so an absent dialog entry fails at the click.
     */
    private fun text(label: String) = views().filterIsInstance<TextView>().first { it.text.toString() == label }

    private fun tileColor() = activity.getMainLayout().recyclerView.run {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 1600)
        views(this).filterIsInstance<TextView>().first { it.text == "Alpha" }.currentTextColor
    }

    /** Sets a one-colour wallpaper and lets the app see it as the receiver does on WALLPAPER_CHANGED. */
    private fun wallpaper(color: Int) {
        val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        // setBitmap returns the id of the new wallpaper, and the wait below compares the stored id
        // against it.
        val id = WallpaperManager.getInstance(activity).setBitmap(bitmap, null, true)
        val prefs = activity.appComponent.preferences
        activity.appComponent.wallpaperThemeManager.applyWallpaperSettings(true)
        // The colours are read on the IO dispatcher.
        repeat(500) { if (prefs.getInt("dralalio.launcher.key.WALLPAPER_ID", 0) != id) idle() }
        idle()
    }

    @Test
    fun wallpaperSetsTextColoursAndTheDialogStoresTheMode() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
            ResolveInfo().apply {
                nonLocalizedLabel = "Alpha"
                activityInfo = ActivityInfo().apply { packageName = "com.example.alpha"; name = "com.example.alpha.Main"; applicationInfo = ApplicationInfo().apply { packageName = "com.example.alpha" } }
            })
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        idle()
        val light = activity.getColor(R.color.home_text_light)
        val dark = activity.getColor(R.color.home_text_dark)
        // Before any wallpaper is set, the tile text uses the light colour.
        assertEquals(light, tileColor())

        // A white wallpaper turns the text dark and sets statusBar to true, and a black one
        // reverses both.
        wallpaper(Color.WHITE)
        assertEquals(dark, tileColor())
        assertEquals(true, activity.appComponent.appState.statusBar.value)

        wallpaper(Color.BLACK)
        assertEquals(light, tileColor())
        assertEquals(false, activity.appComponent.appState.statusBar.value)

        val theme = activity.appComponent.wallpaperThemeManager
        // Builds and shows the colour-mode chooser directly from the current darkTextMode, without
        // going through the settings screens.
        ColorModeUpdater(theme.darkTextMode, theme).convert(ChooserDialog.Builder(activity.appComponent))
        idle()
        text(activity.getString(R.string.text_color_dark)).performClick()
        text(activity.getString(R.string.button_confirm_selection)).performClick()
        idle()
        // Choosing dark stores 2 and forces dark text even though the black wallpaper is still
        // set.
        assertEquals(2, activity.appComponent.preferences.getInt("dralalio.launcher.key.DARK_TEXT_MODE", 0))
        assertEquals(dark, tileColor())
    }
}
