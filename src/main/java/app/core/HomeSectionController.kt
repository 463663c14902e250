/*
 * Builds the tile list for a launcher home section and keeps its clock/agenda header in sync with
 * screen state. doWork loads the apps on the IO dispatcher and then assembles entries in a fixed
 * order: star entry, header, widgets, event items, media tiles, badges, per-app sections with
 * their integration tiles, and closing built-in groups. It then publishes the result through
 * flowState. onStateChanged swaps in a fresh header model, which both the live tiles and the next
 * rebuild use.
 */
package app.core

import android.graphics.drawable.Drawable
import android.view.View
import dralalio.launcher.R
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeSectionController(
        appScope: AppScope,
        layerHost: LayerHost
): AbstractLauncherJob(
        appScope,
        ObserverHost.ALL,
        intArrayOf(9, 3),
        false,
        layerHost
), DialogConfig.PrefsListener {
    var showToolbar = appScope.prefs.getBoolean("KEY_TOOLBAR", false)
    /**
     * onStateChanged replaces this and doWork reads it, so a rebuild always starts from the latest
     * header.
     */
    private val headerState: AtomicReference<TileModel> =
            AtomicReference(ClockAgendaItem(appScope, true, true, false, state().position))
    /**
     * Computed once at construction, so a later KEY_TOOLBAR change does not add or remove the
     * icon.
     */
    private var searchIcon: Drawable? = if (!showToolbar) IconDrawable(context(), R.drawable.ic_search_24dp) else null
    private val enabled = true
    val starItem = HeaderItem(context().getDrawable(R.drawable.ic_star_small), "")
    val settingsItem = HeaderItem(
            context().getDrawable(R.drawable.ic_circle_small_24dp),
            context().getString(R.string.app_name_untranslated),
            0,
            context().getDrawable(R.drawable.ic_settings_24dp)
    )
    val refreshInterval = RefreshPolicy.interval()

    init {
        scheduleRefresh()
        appScope.job.registerListener(this)
    }

    override fun isEnabled() = enabled

    override fun isCollapsible() = false

    override fun getSearchIcon() = searchIcon

    override fun onStateChanged(state: ScreenState) {
        val headerModel = ClockAgendaItem(appScope, true, true, false, state.position)
        headerState.set(headerModel)
        // Before the first build, tiles is empty and only headerState changes; the next doWork
        // picks the new header up from there.
        if (tiles.isNotEmpty()) {
            tiles.set(0, headerModel)
            if (adapter().shownLayer() == this) {
                adapter().selectAt(0)
            }
        }
    }

    override fun onItemClick(view: View) {
        adapter().scrollToTop()
    }

    /**
     * Returning true reports every drag as handled, whatever the fraction.
     */
    override fun onItemDrag(view: View, fraction: Float): Boolean {
        adapter().scrollToTop()
        return true
    }

    override fun onItemUpdated(event: PromptUpdate) {
        reloadData()
    }

    override suspend fun doWork() {
        val items = withContext(Dispatchers.IO) {
            appScope.job.appRepository.loadApps()
        }

        val builder = SectionBuilder(appScope, items.size)
        // the star header is added as a raw entry, outside the regular sections
        builder.items.add(SectionBuilder.Entry(starItem, -1))
        builder.add(headerState.get())
        appScope.widgetManager.homeWidgets().forEach(builder::add)
        appScope.eventBus.items.forEach { builder.add(it) }
        appScope.mediaSessions.tiles().forEach(builder::add)
        // Badges for all apps are added together here, ahead of every app section.
        for (item in items) appScope.notifications.loadBadges(appScope, item, BadgeLayout(0)).forEach(builder::add)

        items.forEach {
            val itemGroup = ItemGroup(appScope, 0, it)
            val section = tileBuilder().wrap(appScope, itemGroup)
            builder.add(section)
            appScope.integration.tilesFor(it).forEach(builder::add)
        }
        if (appScope.job.settings().showExtras) {
            val itemGroup = ItemGroup(appScope, 0, BuiltinTarget(appScope, 20), headerItem = settingsItem)
            builder.add(itemGroup)
        }
        // The group with target 21 is always added, while the one with target 20 appears only when
        // showExtras is set; both use settingsItem as their header.
        val itemGroup = ItemGroup(appScope, 0, BuiltinTarget(appScope, 21), headerItem = settingsItem)
        builder.add(itemGroup)
        tiles = builder.tiles
        this.items = builder.items
        // Items are stored on the flow state even when it is detached, and pushed to the target
        // only while attached.
        val state = flowState()
        state.data = this.items
        if (state.attached) {
            state.target.submit(this.items)
        }
    }
}
