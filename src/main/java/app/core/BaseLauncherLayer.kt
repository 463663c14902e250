/*
 * A home layer fills tiles in reload and shows them with notifyUpdated, which hands the list to
 * the home adapter taken from the scope. onInitialize registers the layer in home's layer list;
 * the small accessors expose the scope's adapter, context and first visible position.
 */
package app.core

import android.content.Context

/**
 * A part of the home list: it builds its [tiles] (and the section [items] behind them) and hands
 * them to the home adapter when [notifyUpdated].
 */
abstract class BaseLauncherLayer(
    val appScope: AppScope,
    val observerHost: ObserverHost,
    val prerequisiteIds: IntArray,
    initiallySuspended: Boolean,
    val contextHolder: CoroutineContextHolder,
) {
    var tiles: MutableList<TileModel> = ArrayList()
    var items: List<SectionBuilder.Entry> = emptyList()
    /**
     * Starts true unless the layer is created suspended; notifyUpdated sets it and onHidden clears
     * it.
     */
    var isShown = !initiallySuspended
    private val flowState = FlowState(appScope)

    open fun onInitialize() {
        appScope.home.layers.add(this)
    }

    abstract fun reload(): Boolean

    open fun onHidden() {
        isShown = false
    }

    fun reloadData() {
        reload()
    }

    /** Loads the rows now; home reloads its layers whenever it comes back. */
    fun scheduleRefresh() {
        onInitialize()
        reload()
    }

    /** Shows the built rows on home. */
    fun notifyUpdated() {
        isShown = true
        // The tiles list object itself is submitted; no copy is made here first.
        appScope.home.submit(tiles)
    }

    fun state() = ScreenState(appScope.home.firstVisible)

    fun adapter() = appScope.home

    fun flowState() = flowState

    fun context(): Context = appScope.context

    fun tileBuilder() = TileBuilder
}
