/*
 * Exercises the launcher's Sesame integration end to end under Robolectric. A fake bridge
 * provider, registered under Sesame's package, answers shortcut searches, and the home activity is
 * driven through its cards, dialogs and tiles. Tests install the Maps launcher entry and, where
 * needed, Sesame before building the activity, since both are read during setup. enable() walks
 * the Pro card and its dialog to switch the integration on, after which the Maps shortcut shows as
 * a home row. Disabling, package removal and the Pro flag are then checked through the integration
 * object, the event bus items and the texts on screen.
 */
package app.core

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import ninja.sesame.lib.bridge.v1.SesameFrontend
import ninja.sesame.lib.bridge.v1.SesameShortcut
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SesameIntegrationTest {
    private val app = RuntimeEnvironment.getApplication()
    private val maps = ComponentName("com.example.maps", "com.example.maps.Main")
    /**
     * This is the intent the shortcut carries: a geo query limited to the Maps package. Launching
     * the shortcut must reproduce both its data and its package.
     */
    private val search = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=coffee")).setPackage(maps.packageName)

    /** Sesame's bridge provider: for the label "Maps" one quick-search shortcut of the Maps app (a bad action line first). */
    class BridgeProvider : ContentProvider() {
        override fun onCreate() = true

        // Returns an empty cursor for every query except a search path whose q parameter is
        // exactly Maps, so only that label yields the shortcut row.
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            // MatrixCursor places row values by position, so each value in addRow must follow this
            // column order.
            val cursor = MatrixCursor(arrayOf("id", "package", "component", "label", "type", "icon_uri", "actions"))
            if (uri.lastPathSegment == "search" && uri.getQueryParameter("q") == "Maps") {
                val action = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=coffee")).setPackage("com.example.maps")
                // The actions column holds intent URIs separated by newlines, and its first line
                // does not parse. The launch assertions therefore hold only if that line is passed
                // over and the second line still yields the geo intent.
                cursor.addRow(arrayOf("qs-maps", "com.example.maps", "com.example.maps/com.example.maps.Main", "Search Maps",
                    "quickSearch", null, "%%not a uri\n" + action.toUri(Intent.URI_INTENT_SCHEME)))
            }
            return cursor
        }

        // The write operations change nothing and report null or zero, since the integration only
        // queries this provider.
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Makes the Maps activity resolvable as a launcher entry labelled Maps, the same label the
     * bridge provider answers for.
     */
    private fun installMaps() = shadowOf(app.packageManager).addResolveInfoForIntent(
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
        ResolveInfo().apply {
            nonLocalizedLabel = "Maps"
            activityInfo = ActivityInfo().apply {
                packageName = maps.packageName
                name = maps.className
                applicationInfo = ApplicationInfo().apply { packageName = maps.packageName }
            }
        })

    private fun installSesame() {
        val sesame = "ninja.sesame.app.edge"
        val appInfo = ApplicationInfo().apply { packageName = sesame }
        // Installing a package whose provider authority is the Sesame package plus .bridge makes
        // the package manager report Sesame as present. setupContentProvider then registers the
        // fake provider under that authority, so resolver queries reach it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = sesame
            applicationInfo = appInfo
            providers = arrayOf(ProviderInfo().apply {
                authority = "$sesame.bridge"
                packageName = sesame
                name = BridgeProvider::class.java.name
                applicationInfo = appInfo
            })
        })
        Robolectric.setupContentProvider(BridgeProvider::class.java, "$sesame.bridge")
    }

    /**
     * Thirty passes with sleeps give results posted from background threads time to reach the main
     * looper before any assert.
     */
    private fun idle() = repeat(30) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    private fun home(): HomeActivity {
        // setup() creates, starts and resumes the activity, and the idle lets its first loads
        // settle before the activity is returned.
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        return activity
    }

    /**
     * Lists the view and all of its descendants in pre-order, so each parent comes before the
     * views it contains.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The texts on screen: home's rows (laid out first) and the dialog. */
    private fun texts(activity: HomeActivity): List<TextView> {
        val recycler = activity.getMainLayout().recyclerView
        // Laying out at 480 by 4000 before collecting binds every row, so shortcut rows below a
        // short viewport are found too.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 480, 4000)
        return views(activity.window.decorView).filterIsInstance<TextView>()
    }

    /** Taps the view showing [text] (a dialog button or a home row). */
    private fun tap(activity: HomeActivity, text: String) {
        // first throws NoSuchElementException when no text matches, which fails the test at the
        // tap. The loop then climbs to the nearest ancestor with a click listener, because a row
        // or button may keep its listener on a container rather than on the text.
        var view: View = texts(activity).first { it.text.toString() == text }
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        idle()
    }

    /** The Sesame cards that home shows (their titles). */
    private fun sesameCards(scope: AppScope) = scope.eventBus.items.map { it.titleRes }
        .filter { it == R.string.sesame_pro_promotion_title || it == R.string.sesame_integration_enable }

    @Test
    fun withoutSesameNoIntegrationAndQuickSearchOpensTheApp() {
        installMaps()
        val activity = home()
        val integration = activity.appComponent.integration
        // Even with Pro set and a fresh PromptUpdate, the integration stays not ready and posts no
        // Sesame card, because Sesame is not installed here.
        activity.appComponent.dialogConfig.pro = true
        integration.onItemUpdated(PromptUpdate())
        assertFalse(integration.isIntegrationReady())
        assertFalse(integration.isIntegrationEnabled())
        assertEquals(emptyList<Int>(), sesameCards(activity.appComponent))

        val shortcut = SesameShortcut("qs-maps", maps.packageName, maps.flattenToString(), "Search Maps", "quickSearch", null, listOf(search))
        // The shortcut is handed straight to the quick-search click handler. With the integration
        // off, the click opens the Maps component instead of running the search intent.
        val tile = QuickSearchClickHandler(SearchConfig("Maps"), activity.appComponent, ShortcutItem(activity.appComponent, shortcut, 1), 0)
        val view = FrameLayout(activity)
        tile.onClick(TileAdapter.TileHolder(activity.appComponent, null, view, false), view)
        idle()
        assertEquals(maps, shadowOf(activity).nextStartedActivity.component)
    }

    /** With Pro, home's Sesame card opens the dialog, whose Enable button turns the integration on. */
    private fun enable(activity: HomeActivity) {
        activity.appComponent.dialogConfig.pro = true
        activity.appComponent.integration.onItemUpdated(PromptUpdate())
        idle()
        var card: View = texts(activity).first { it.text.toString() == activity.getString(R.string.sesame_integration_enable) }
        // Climbs to the card's root, the recycler's direct child, because the button is found by
        // id inside that card rather than by its text.
        while (card.parent !is RecyclerView) card = card.parent as View
        card.findViewById<View>(R.id.button).performClick()
        idle()
        tap(activity, activity.getString(R.string.button_enable))
    }

    @Test
    fun enabledSesameOffersTheAppsShortcutWhichLaunchesAndDisableIsStored() {
        installMaps()
        installSesame()
        val activity = home()
        val scope = activity.appComponent
        enable(activity)
        assertTrue(scope.integration.isIntegrationEnabled())
        // Once the integration is enabled, neither Sesame card remains on the bus.
        assertEquals(emptyList<Int>(), sesameCards(scope))

        // Tapping the Search Maps row launches the shortcut's valid action, so the started intent
        // carries the geo data and the Maps package. The shortcut is also kept in the cache under
        // its id.
        tap(activity, "Search Maps")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(search.data, started.data)
        assertEquals(maps.packageName, started.`package`)
        assertNotNull(scope.integration.getShortcutCache().get("qs-maps"))

        // Home's settings row opens the sheet, whose Sesame row opens the dialog again.
        tap(activity, activity.getString(R.string.app_name_untranslated))
        tap(activity, activity.getString(R.string.pref_sesame_integration))
        tap(activity, activity.getString(R.string.button_disable))
        // Disabling is written both to Sesame's own stored state and to the integration, and the
        // shortcut row leaves the screen.
        assertFalse(SesameFrontend.getIntegrationState(activity))
        assertFalse(scope.integration.isIntegrationEnabled())
        assertFalse(texts(activity).any { it.text.toString() == "Search Maps" })
    }

    @Test
    fun removingSesameEndsTheIntegrationItsTilesAndThePromptSeen() {
        installMaps()
        installSesame()
        val activity = home()
        val scope = activity.appComponent
        enable(activity)
        // The removal is delivered both as a broadcast and through a direct call to the package
        // callback, so the assertions hold whichever path the app reacts to.
        shadowOf(app.packageManager).deletePackage("ninja.sesame.app.edge")
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", "ninja.sesame.app.edge", null)))
        scope.packages.onPackageRemoved("ninja.sesame.app.edge", Process.myUserHandle())
        idle()
        assertFalse(scope.integration.isIntegrationReady())
        // Removal also clears the permission-seen flag along with readiness.
        assertFalse(scope.integration.isPermissionSeen())
        assertFalse(texts(activity).any { it.text.toString() == "Search Maps" })
    }

    @Test
    fun proPromotionAndPermissionPromptFollowTheProState() {
        installSesame()
        val scope = home().appComponent
        // Without Pro, only the promotion card shows. Setting pro and sending a PromptUpdate swaps
        // it for the enable card, but the integration is still not ready at that point.
        assertEquals(listOf(R.string.sesame_pro_promotion_title), sesameCards(scope))
        scope.dialogConfig.pro = true
        scope.integration.onItemUpdated(PromptUpdate())
        assertEquals(listOf(R.string.sesame_integration_enable), sesameCards(scope))
        assertFalse(scope.integration.isIntegrationReady())
    }

    @Test
    fun shortcutsAreCachedByIdUntilTheSystemStateChanges() {
        val scope = home().appComponent
        val shortcut = SesameShortcut("a", maps.packageName, maps.flattenToString(), "A", "quickSearch", null, listOf(search))
        // The first lookup builds the item, and a second lookup with the same id returns that same
        // instance.
        val item = scope.integration.getShortcut(shortcut)
        assertSame(item, scope.integration.getShortcut(shortcut))
        // A shortcut with a null id, package and component and no actions yields no item.
        assertNull(scope.integration.getShortcut(SesameShortcut(null, null, null, "B", "quickSearch", null, emptyList())))
        // Writing a different SYSTEM_STATE value invalidates the cache, so the same id then yields
        // a new instance.
        scope.prefs.edit().putString("dralalio.launcher.key.SYSTEM_STATE", "x").commit()
        assertFalse(item === scope.integration.getShortcut(shortcut))
    }
}
