/*
 * onCreate builds the layout and registers this activity, its scrollbar and its recycler
 * controller on the shared app component. It also starts the coroutines and observers that home
 * needs, and onDestroy undoes the recycler and scroll registrations. Every touch goes through a
 * gesture detector before normal dispatch, and restart, new-intent and back events each have their
 * own override.
 */
package dralalio.launcher.ui

import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.core.HomeFlingListener
import app.core.HomeRecyclerController
import app.core.HomeScrollTask
import app.core.HomeSectionController
import app.core.ImmersiveActivity
import app.core.LayerHost
import app.core.ToolbarBox
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dralalio.launcher.R
import dralalio.launcher.model.ScrollCommand
import dralalio.launcher.scrollbar.ScrollbarHandle
import dralalio.launcher.scrollbar.ScrollbarView
import kotlinx.coroutines.launch

/** The home screen: the list of apps with its header, scrollbar and the large search button. */
class HomeActivity : ImmersiveActivity() {
    /** The views of the home layout. */
    class MainLayout(
        @JvmField val recyclerView: RecyclerView,
        @JvmField val scrollbarView: ScrollbarView,
        @JvmField val scrollbarHandle: ScrollbarHandle,
        @JvmField val toolbarBox: View,
    )

    /**
     * Public, and set in onCreate.
     */
    lateinit var largeFab: FloatingActionButton
    private lateinit var mainLayout: MainLayout
    private lateinit var layoutController: HomeRecyclerController
    private lateinit var gestures: GestureDetector

    override val defaultTransitionMode: Int
        get() = 1

    fun getMainLayout() = mainLayout

    fun getLayoutController() = layoutController

    /** Home's state for its controls: the launcher [actions]. */
    class ViewModel(@JvmField val actions: app.core.LauncherActions)

    /**
     * Builds a new wrapper on every call; nothing is cached.
     */
    fun getViewModel() = ViewModel(appComponent.owner.launcher)

    /** Hides ([hide]) or shows the status bar; [force] applies it even when nothing changed. */
    fun applyImmersiveMode(hide: Boolean, force: Boolean) = setImmersiveDefault(hide, force)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * The theme is set before setContentView so the inflated layout uses it.
         */
        setTheme(appComponent.themeApplier.themeStyle)
        setContentView(R.layout.activity_home)
        mainLayout = MainLayout(findViewById(R.id.recycler_view), findViewById(R.id.scrollbar), findViewById(R.id.scrollbar_handle), findViewById(R.id.toolbar_box))
        largeFab = findViewById(R.id.large_fab)
        /**
         * Searches the web with an empty query, in a new task.
         */
        largeFab.setOnClickListener {
            startActivity(Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, "").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        val component = appComponent
        // Home has started once: the app's other activities (AddItemActivity...) may open from now on.
        component.preferences.edit().putInt("dralalio.launcher.key.BOOT_STATE", 1).apply()
        component.scrollbarView = mainLayout.scrollbarView
        component.hostActivity = this
        layoutController = HomeRecyclerController(this, component, mainLayout.recyclerView, mainLayout.scrollbarView,
            mainLayout.scrollbarHandle, ToolbarBox(mainLayout.toolbarBox))
        /**
         * The shared home object drives this controller from now on. onDestroy clears it only if
         * no newer activity has replaced it.
         */
        component.home.recycler = layoutController
        component.home.showIconPack()
        /**
         * With no layers yet, the section controller is constructed and discarded, so its effect
         * comes from construction alone. Otherwise the existing layers are reloaded.
         */
        if (component.home.layers.isEmpty()) HomeSectionController(component, LayerHost(component))
        else component.home.reload()
        /**
         * The component's lifecycle callbacks and its widget host follow this activity's
         * lifecycle.
         */
        lifecycle.addObserver(component.lifecycleCallbacks)
        lifecycle.addObserver(component.appWidgetHost)
        /**
         * Runs in lifecycleScope, so it stops when the activity is destroyed.
         */
        lifecycleScope.launch { HomeScrollTask(this@HomeActivity).run() }
        /**
         * Every emission of homeActions recreates the activity; the collector is cancelled when
         * the lifecycle ends.
         */
        lifecycleScope.launch { component.appState.homeActions.collect { recreate() } }
        gestures = GestureDetector(this, HomeFlingListener(this))
        // A double tap on home locks the screen (LockScreenWorkaround picks the way); taps on a dialog don't count.
        gestures.setOnDoubleTapListener(object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                // While a dialog is showing, the double tap returns false and the screen stays
                // unlocked.
                if (component.dialogManager.isShowing()) return false
                component.lockScreenWorkaround.lockScreen()
                return true
            }
        })
    }

    override fun onRestart() {
        super.onRestart()
        // Apps may have been installed or removed while home was away.
        appComponent.home.reload()
    }

    /** Home is the bottom of the task: back with no dialog open keeps it. */
    override fun interceptBackPress() = true

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Home pressed while home is shown: back to the top.
        if (intent.hasCategory(Intent.CATEGORY_HOME)) appComponent.itemData.send(ScrollCommand.SMOOTH_SCROLL_TO_TOP)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The detector sees every event before the views, even events a child consumes, and its
        // result never stops dispatch.
        gestures.onTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters this controller's scrollbar listener from the component's scroll event.
        appComponent.scrollEvent.listeners.remove(layoutController.scrollbarController)
        // A recreated activity may already have set its own controller, and that one is left in
        // place.
        if (appComponent.home.recycler == layoutController) appComponent.home.recycler = null
    }
}
