/*
 * Holds the state of a pop-up list of one app's notification badges and keeps it in step with the
 * repository. Construction shows the given entries, then marks the app's notifications dirty when
 * its primary one is clean. reloadItems takes one of two paths. When attached with a pending
 * inline reply, it re-renders the matching notification as a single item; otherwise it loads
 * badges for selectedSource and replaces the entries. setItems and applyResult both write
 * pendingResult, which together with isAttached decides isReady.
 */
package app.core

import android.graphics.Point
import androidx.lifecycle.MutableLiveData
import dralalio.launcher.core.LauncherApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppListPresenter constructor(
    private val scope: AppScope,
    private val source: AppUsage,
    private val items: List<AppUsage>,
    val anchorPoint: Point,
    val showHeader: Boolean,
    val isCompact: Boolean,
    headerTiles: List<TileModel>,
    entries: List<BadgeItem>,
    footerTiles: List<TileModel>,
) : ScopeOwner() {
    /**
     * Declared above init, so it and cacheHolder already exist when setItems runs there; moving
     * init above these fields would reach them uninitialized.
     */
    val adapterState = AdapterState(scope, headerTiles, footerTiles, source)
    private val cacheHolder = scope.cacheHolder
    val repository = scope.repository
    var selectedSource: AppUsage = source
    /** The item whose row opened the pop-up: the app, or a pinned shortcut of it; its Edit section renames it. */
    var selectedItem: ActionDialogAction = source
    val loadingState: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Holds the inline reply of the sole entry, or null when there is none.
     */
    var pendingResult: MutableLiveData<InlineReply?> = MutableLiveData()
    var group: InlineReply? = null
    /**
     * Chooses which path reloadItems takes; nothing in this class sets it.
     */
    var isAttached = false

    /**
     * setItems runs before loadState, so the first entries are published before any notification
     * is marked dirty.
     */
    init {
        setItems(entries)
        loadState()
    }

    /**
     * True only when an inline reply is pending and the presenter is attached.
     */
    val isReady: Boolean
        get() = pendingResult.value != null && isAttached

    override fun createScope(controller: DialogController): PresenterFactory<out ScopeOwner> {
        return AppListScopeFactory(controller, this)
    }

    /**
     * With reload false, an empty result keeps the current entries; with reload true, it replaces
     * them.
     */
    fun reloadItems(reload: Boolean) {
        when {
            isAttached -> {
                val group = pendingResult.value
                if (group != null) {
                    val item = group.item
                    val badgeInfo = repository.getBadgeInfo(item.userPackage)
                    // the notification that is the pending one or has the same key
                    val notification = badgeInfo?.notifications?.firstOrNull {
                        item === it || item.isSameKey(it)
                    }
                    // With no pending reply or no matching notification, control falls through to
                    // the cache refresh below.
                    if (notification != null) {
                        scope.launch {
                            var reply: InlineReply? = null
                            // renderState is read on the IO dispatcher rather than the calling
                            // thread.
                            val renderState = withContext(Dispatchers.IO) {
                                notification.renderState
                            }
                            val inlineReply = renderState.inlineReply
                            if (inlineReply != null) {
                                val adapterItem = BadgeItem(
                                    scope,
                                    notification,
                                    source,
                                    renderState,
                                    BadgeLayout(2),
                                    true,
                                    true
                                )
                                // The list is replaced by this one item.
                                adapterState.adapter.submit(arrayOf<TileModel>(adapterItem), false)
                                loadingState.value = false
                                reply = inlineReply
                            }
                            // Passing false keeps the cache entry; reply stays null when the
                            // notification has no inline reply, which clears pendingResult.
                            applyResult(reply, false)
                        }
                        // Skips the cache refresh that follows the inner branches.
                        return
                    }
                }
                scope.cacheHolder.refresh()
            }

            else -> {
                scope.launch {
                    val request: BadgeLayout
                    // The app itself gets one layout; any other selection passes its position in
                    // items.
                    if (selectedSource == source) {
                        request = BadgeLayout(2)
                    } else {
                        val index = items.indexOf(selectedSource)
                        request = BadgeLayout(3, index)
                    }
                    val entries = repository.loadBadges(
                        scope,
                        selectedSource,
                        request
                    )
                    if (!reload) {
                        // Example: with 3 entries shown, an empty load and reload false keep the 3
                        // entries and only refresh the cache.
                        if (entries.isEmpty() && adapterState.entries.isEmpty().not()) {
                            scope.cacheHolder.refresh()
                            return@launch
                        }
                    }
                    setItems(entries)
                }
            }
        }
    }

    /**
     * Any exception is reported rather than thrown, so construction does not fail here.
     */
    private fun loadState() {
        try {
            val repository = this.repository
            val source = this.source.record
            val summary = repository.getBadgeInfo(source)
            if (summary != null) {
                val primary = summary.primary
                if (primary != null && !primary.dirty) {
                    for (notification in summary.notifications) {
                        notification.dirty = true
                    }
                }
            }
        } catch (e: Exception) {
            LauncherUtilsKt.reportError(e, null, 0)
        }
    }

    private fun setItems(entries: List<BadgeItem>) {
        adapterState.entries = entries
        adapterState.rebuild()
        applyResult(
            if (entries.size == 1) {
                entries.first().summary.inlineReply
            } else null, true
        )
        val c =
            entries.any { obj: BadgeItem -> obj.item.dismissable }
        if (c) {
            // read without using the value
            LauncherApplication.debuggable
        }
        // True when at least one entry is dismissable.
        loadingState.value = c
        // Prefetch runs only in non-debug builds, launched on repository.deps rather than this
        // presenter's scope.
        if (!BuildConfig.DEBUG) {
            val repository = scope.repository
            val record = source.record
            repository.deps.launch {
                prefetchBadges(record)
            }
        }
    }

    fun applyResult(item: InlineReply?, clear: Boolean) {
        when {
            clear -> {
                val entry = cacheHolder.entry
                // keep a cached entry only while it is recent and belongs to this source
                val shouldClear = !(entry != null &&
                        System.currentTimeMillis() - entry.timestamp < 600000L &&
                        source is AppUsage &&
                        entry.record == source.record)
                if (shouldClear) {
                    cacheHolder.entry = null
                }
            }
        }
        // Set on every call, whether or not the cache was checked.
        pendingResult.value = item
    }

    /** Renders the app's notifications ahead of time, off the main thread. */
    private suspend fun prefetchBadges(record: AppRecord) = withContext(Dispatchers.Default) {
        // Each value is discarded; only the work of computing renderState matters.
        repository.getBadgeInfo(record)?.notifications?.forEach { it.renderState }
    }
}
