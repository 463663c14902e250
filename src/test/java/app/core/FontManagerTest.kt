/*
 * Exercises custom fonts end to end. A content provider registered under fonts.test serves one
 * real font file under any name, and pick answers the font dialog's content request with it. The
 * typeface of home's Alpha row shows which font set is in use. The first test installs a font,
 * refuses a missing and an oversized file, returns to the default and deletes the font. The second
 * checks that installing needs pro and that only the last ten installed files stay.
 */
package app.core

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.core.LauncherApplication
import dralalio.launcher.ui.HomeActivity
import java.io.File
import java.io.FileNotFoundException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FontManagerTest {
    /** Serves one file under any name, with the size it is told to report. */
    class FileProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf(uri.lastPathSegment, size)) }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            if (uri.lastPathSegment == "Gone.ttf") throw FileNotFoundException() else ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

        companion object {
            val file = File("src/main/res/font/josefin_sans_light.ttf")
            /**
             * Mutable and held in the companion, so a change lasts for later reads of the
             * provider.
             */
            var size = file.length()
        }
    }

    private lateinit var controller: ActivityController<HomeActivity>
    private val activity get() = controller.get()

    /**
     * Runs the main looper twenty times with short real sleeps, so work on other threads can
     * finish and post back.
     */
    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    private fun views(view: View = activity.window.decorView): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun text(start: String) = views().filterIsInstance<TextView>().first { it.text.startsWith(start) }

    private fun tileTypeface() = activity.getMainLayout().recyclerView.run {
        // Laying out at 480 by 1600 px makes the RecyclerView bind its rows, so Alpha's TextView
        // exists.
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 1600)
        views(this).filterIsInstance<TextView>().first { it.text == "Alpha" }.typeface
    }

    private fun pick(name: String) {
        val fonts = activity.appComponent.fontManager
        fonts.showFontDialog(activity.appComponent)
        idle()
        text(activity.getString(R.string.font_add_custom_font)).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        // 5404 is the request code the add-custom-font entry starts its picker with.
        assertEquals(5404, request.requestCode)
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // The returned URI names the file under the provider's authority, so the manager reads it
        // through FileProvider.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://fonts.test/$name")))
        idle()
    }

    @Test
    fun customFontIsInstalledUsedOnHomeRefusedWhenTooLargeAndRemoved() {
        // Registers one launcher activity, so home shows an Alpha row to read the typeface from.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
            ResolveInfo().apply {
                nonLocalizedLabel = "Alpha"
                activityInfo = ActivityInfo().apply { packageName = "com.example.alpha"; name = "com.example.alpha.Main"; applicationInfo = ApplicationInfo().apply { packageName = "com.example.alpha" } }
            })
        Robolectric.setupContentProvider(FileProvider::class.java, "fonts.test")
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        idle()
        val scope = activity.appComponent
        val fonts = scope.fontManager
        val standard = tileTypeface()
        // Tiles use the current set's bold typeface.
        assertSame(fonts.currentFontSet.bold, standard)
        // Custom fonts need pro; turning it on lets the picks below install.
        scope.dialogConfig.pro = true

        pick("My_light_font.ttf")
        val installed = File(fonts.fontsDir(), "My_light_font.ttf")
        assertTrue(installed.exists())
        // The name comes from the file name: My_light_font.ttf becomes My Light Font.
        assertEquals("My Light Font", fonts.fontName())
        assertNotSame(standard, fonts.currentFontSet.bold)
        assertSame(fonts.currentFontSet.bold, tileTypeface())

        pick("Gone.ttf")
        // An unreadable file shows error_font_invalid and leaves the current font as it was.
        assertEquals(activity.getString(R.string.error_font_invalid), ShadowToast.getTextOfLatestToast())
        assertEquals("My Light Font", fonts.fontName())
        // Cleared so the next toast check cannot pass on this one.
        ShadowToast.reset()

        // The provider now reports 8,000,001 bytes, which the manager refuses without writing a
        // file.
        FileProvider.size = 8_000_001
        pick("Huge.ttf")
        assertEquals(activity.getString(R.string.error_font_invalid), ShadowToast.getTextOfLatestToast())
        assertFalse(File(fonts.fontsDir(), "Huge.ttf").exists())
        assertEquals("My Light Font", fonts.fontName())

        fonts.showFontDialog(scope)
        idle()
        // Choosing the default and confirming brings back the very typeface the tiles started
        // with.
        text(activity.getString(R.string.font_name_default_v2)).performClick()
        text(activity.getString(R.string.button_confirm_selection)).performClick()
        idle()
        assertEquals(activity.getString(R.string.font_name_default_v2), fonts.fontName())
        assertSame(standard, tileTypeface())
        fonts.showFontDialog(scope)
        idle()
        // A long press on a custom font in the dialog deletes its file.
        text("My Light Font").performLongClick()
        idle()
        assertFalse(installed.exists())
    }

    @Test
    fun customFontsNeedProAndAtMostTenFilesAreKept() {
        val scope = LauncherApplication.from(RuntimeEnvironment.getApplication())
        val fonts = scope.fontManager
        val font = FileProvider.file
        // Without pro, installFont throws and no file is written.
        assertTrue(runCatching { fonts.installFont(font.inputStream(), "Free.ttf") }.isFailure)
        assertFalse(File(fonts.fontsDir(), "Free.ttf").exists())

        scope.dialogConfig.pro = true
        for (i in 1..11) {
            assertTrue(fonts.installFont(font.inputStream(), "Font$i.ttf"))
            // Spaces the installs apart in time; the kept set shows that Font1, the first
            // installed, is the one dropped.
            Thread.sleep(5)
        }
        val kept = fonts.fontsDir().list()!!.toSet()
        // Eleven installs leave ten: Font2 to Font11.
        assertEquals((2..11).map { "Font$it.ttf" }.toSet(), kept)
        // The last installed font is current, named without its .ttf extension.
        assertEquals("Font11", fonts.fontName())
    }
}

