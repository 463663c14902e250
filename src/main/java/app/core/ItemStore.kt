package app.core

import android.annotation.SuppressLint
import android.database.SQLException
import android.view.View
import dralalio.launcher.util.SwitchCaseException
import java.util.ArrayList
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds the launcher's items in memory and serves them by AppKey type: 0 for app slots, 1 for
 * folder items, 2 for shortcuts, and 6 for built-in targets that are created on demand.
 */
class ItemStore(@JvmField val context: AppScope, config: ItemConfig) : ItemsListener, ModelObserver {
    /**
     * Monitor held while a batch's block runs; slots, folders and the cache are guarded by the
     * `this` monitor instead.
     */
    @JvmField
    val lock = Any()
    /**
     * Indexed directly by AppKey.index for type 0 keys. Null means an empty or removed slot, and
     * removal never shrinks the array.
     */
    lateinit var slots: Array<AppUsage?>
    /**
     * Sorted result of getAllItems; null forces a rebuild, and every notifyItemsChanged resets it.
     */
    @JvmField
    var cachedItems: List<ActionDialogAction>? = null
    /**
     * addOrReplace inserts by binarySearch with ItemKeyComparator, so this list has to stay in
     * that order.
     */
    lateinit var folderItems: MutableList<FolderItem>
    /**
     * Same ordering requirement as folderItems, since addOrReplace binary-searches this list too.
     */
    @get:JvmName("folderList") lateinit var folders: MutableList<ShortcutAction>
    /**
     * Receives change notifications fanned out by notifyItemsChanged.
     */
    @JvmField
    val listeners: MutableList<ItemsListener> = ArrayList()

    init {
        loadFrom(config)
    }

    /**
     * Accepts every event.
     */
    override fun shouldShow(event: NotificationEvent): Boolean {
        return true
    }

    /**
     * Concatenates, for at most the first 30 non-null slots, the absolute count, the absolute hash
     * of info.value and the absolute hash of item as decimal digits with no separator; for example
     * count 3 with hashes 12 and -45 appends "31245".
     */
    override fun createItem(event: NotificationEvent, source: NotificationDialogItem.Builder): NotificationDialogItem {
        val fingerprintBuilder = StringBuilder()
        for (item in slots.filterNotNull().take(30)) {
            fingerprintBuilder.append(Math.abs(item.count))
            fingerprintBuilder.append(Math.abs(item.info.value.hashCode()))
            fingerprintBuilder.append(Math.abs(item.item.hashCode()))
        }
        // Only the fingerprint is carried, as actionText; title and resources are empty or zero,
        // and launching does nothing.
        return NotificationDialogItem(source, 0, title = "", actionRes = 0, actionText = fingerprintBuilder, iconRes = 0, onLaunch = { _: NotificationDialogItem, _: View -> })
    }

    /**
     * Returns a copy, so callers can iterate it while the store is changed under the same monitor.
     */
    @Synchronized
    fun getShortcuts(): List<FolderItem> {
        return ArrayList(folderItems)
    }

    override fun notifyItemsChanged(itemsAdded: List<ActionDialogAction>, itemsUpdated: List<ActionDialogAction>, itemsDeleted: List<ActionDialogAction>) {
        // Cleared before any listener runs, so a listener calling getAllItems sees the new state.
        clearCache()
        // Only the first ChangeNotifier is called, and it goes ahead of all others; the loop below
        // skips every ChangeNotifier.
        listeners.firstOrNull { it is ChangeNotifier }?.notifyItemsChanged(itemsAdded, itemsUpdated, itemsDeleted)
        // The remaining listeners are called in reverse registration order.
        LauncherUtilsKt.forEachReversed(listeners) { listener ->
            if (listener !is ChangeNotifier) {
                listener.notifyItemsChanged(itemsAdded, itemsUpdated, itemsDeleted)
            }
        }
    }

    fun clearCache() {
        synchronized(this) {
            this.cachedItems = null
        }
    }

    @SuppressLint("SwitchIntDef")
    fun removeItem(key: AppKey) {
        // Type 0 nulls the slot and ignores indices past the end. Types 2 and 1 drop every entry
        // with a matching index. Any other type, including 6, throws.
        when (key.type) {
            0 -> synchronized(this) {
                if (key.index < slots.size) {
                    slots[key.index] = null
                }
            }
            2 -> synchronized(this) { folders.removeAll { shortcut -> shortcut.key.index == key.index } }
            1 -> synchronized(this) { folderItems.removeAll { folder -> folder.key.index == key.index } }
            else -> throw SwitchCaseException(key.type)
        }
    }

    /**
     * Takes no lock; callers such as getSlotOrNull and lookupItem hold the monitor. An index at or
     * past the array's end gives null.
     */
    fun getSlot(index: Int): AppUsage? {
        if (index < slots.size) {
            return slots[index]
        }
        return null
    }

    fun getSlotOrNull(index: Int, checkEnabled: Boolean): AppUsage? {
        synchronized(this) {
            val slot = getSlot(index)
            // With checkEnabled false, disabled slots are returned too.
            return if (slot != null && (slot.isEnabled || !checkEnabled)) slot else null
        }
    }

    suspend fun <T> runWithTransaction(block: (ItemBatch) -> T): T {
        return BatchRunner().runBatch(block)
    }

    inner class BatchRunner {
        /**
         * The block changes the in-memory store through the batch on the IO dispatcher. The
         * batch's keys then have their rows deleted, and finally listeners hear of the change once
         * on the main thread.
         */
        suspend fun <T> runBatch(block: (ItemBatch) -> T): T {
            val batch = ItemBatch(this@ItemStore)
            val result = withContext(Dispatchers.IO) {
                val value = synchronized(lock) {
                    // An exception from the block propagates before any database work or
                    // notification happens.
                    block(batch)
                }
                val database = context.database
                val statsDao = database.statsDao()
                val itemDao = database.itemDao()
                // An SQLException is reported and swallowed, so the result is still returned and
                // listeners are still notified.
                try {
                    // Drop the stored rows of every key removed in this batch.
                    for (key in batch.keys) {
                        itemDao.delete(key.index, key.type)
                        val id = key.packedId()
                        // Stats rows for the packed id are deleted under both category values.
                        statsDao.delete(id, 1)
                        statsDao.delete(id, 3)
                    }
                } catch (e: SQLException) {
                    CrashReporter.report(e, null)
                }
                value
            }
            withContext(Dispatchers.Main) {
                // No notification is sent when the batch changed nothing.
                if (batch.addedItems.isNotEmpty() || batch.updatedItems.isNotEmpty() || batch.deletedItems.isNotEmpty()) {
                    notifyItemsChanged(batch.addedItems, batch.updatedItems, batch.deletedItems)
                }
            }
            return result
        }
    }

    fun findItem(key: AppKey, checkEnabled: Boolean): ActionDialogAction? {
        // Takes no lock itself; lookupItem wraps it in the monitor.
        val item: ActionDialogAction? = when (key.type) {
            0 -> getSlot(key.index)
            2 -> folders.firstOrNull { it.key.index == key.index }
            1 -> folderItems.firstOrNull { it.key.index == key.index }
            // Type 6 builds a new BuiltinTarget on every call, so it never yields null before the
            // enabled check.
            6 -> BuiltinTarget(context, key.index)
            else -> throw SwitchCaseException(key.type)
        }
        // With checkEnabled false, disabled items are returned as well.
        if (item != null && (item.isEnabled || !checkEnabled)) {
            return item
        }
        return null
    }

    fun getAllItems(): List<ActionDialogAction> {
        synchronized(this) {
            val cached = cachedItems
            // The same list instance is handed to every caller until clearCache runs.
            if (cached != null) return cached
            // allowedSlots already filters slots to enabled ones that are not
            // AppComponents.EXCLUDED.
            val appSlots = this.allowedSlots
            val folders: List<ShortcutAction> = getFolders()
            val itemList = ArrayList<ActionDialogAction>(appSlots.size + folders.size)
            itemList.addAll(appSlots)
            // A shortcut is added only when isHidden is true.
            for (shortcut in folders) {
                if (shortcut.isHidden) {
                    itemList.add(shortcut)
                }
            }
            // Sorted with the comparator built by ActionDialogAction.convert for this context.
            Collections.sort(itemList, ActionDialogAction.convert(context))
            this.cachedItems = itemList
            return itemList
        }
    }

    val allowedSlots: List<AppUsage>
        get() {
            synchronized(this) {
                val currentSlots: Array<AppUsage?> = slots
                val result = ArrayList<AppUsage>()
                for (item in currentSlots) {
                    if (item != null && item.isEnabled && item.item.componentName != AppComponents.EXCLUDED) {
                        result.add(item)
                    }
                }
                return result
            }
        }

    /**
     * Swaps a stale instance for the store's current one with the same key, ignoring the enabled
     * state, and falls back to the argument when the key is unknown.
     */
    fun <T : ActionDialogAction> refreshItem(item: T): T {
        synchronized(this) {
            val found = lookupItem(item.key, false)
            @Suppress("UNCHECKED_CAST")
            return found as T? ?: item
        }
    }

    @Synchronized
    fun lookupItem(key: AppKey, checkEnabled: Boolean): ActionDialogAction? {
        return findItem(key, checkEnabled)
    }

    /**
     * Collects one batch's changes: keys whose database rows are deleted after the block, and the
     * added, updated and deleted lists passed to notifyItemsChanged.
     */
    class ItemBatch(@JvmField val model: ItemStore) {
        @JvmField
        val keys: MutableList<AppKey> = ArrayList()
        @JvmField
        val addedItems: MutableList<ActionDialogAction> = ArrayList()
        @JvmField
        val updatedItems: MutableList<ActionDialogAction> = ArrayList()
        @JvmField
        val deletedItems: MutableList<ActionDialogAction> = ArrayList()

        fun addOrReplace(item: ActionDialogAction) {
            item.refresh()
            // Looked up before the store is changed, so the item can be classed as added or
            // updated.
            val existing = model.lookupItem(item.key, false)
            synchronized(model) {
                when (item.key.type) {
                    0 -> {
                        val slot = item as AppUsage
                        // Grows the array to the index plus 11; for example size 5 with index 7
                        // becomes 18, leaving spare null slots.
                        if (slot.key.index >= model.slots.size) {
                            model.slots = model.slots.copyOf(slot.key.index + 1 + 10)
                        }
                        model.slots[slot.key.index] = slot
                    }
                    2 -> {
                        val shortcut = item as ShortcutAction
                        // An unlocked shortcut is not stored, but it is still recorded below as
                        // added or updated.
                        if (shortcut.isLocked) {
                            val index = model.folders.binarySearch(shortcut, ItemKeyComparator)
                            if (index >= 0) {
                                model.folders[index] = shortcut
                            } else {
                                // Insertion point encoded by binarySearch as -(point + 1).
                                model.folders.add(-(index + 1), shortcut)
                            }
                        }
                    }
                    // Type 6 items are not stored, because findItem builds them on each lookup.
                    6 -> {}
                    1 -> {
                        val folder = item as FolderItem
                        val idx = model.folderItems.binarySearch(folder, ItemKeyComparator)
                        if (idx >= 0) {
                            model.folderItems[idx] = folder
                        } else {
                            model.folderItems.add(-(idx + 1), folder)
                        }
                    }
                    else -> throw SwitchCaseException(item.key.type)
                }
            }
            if (existing != null) {
                updatedItems.add(item)
            } else {
                addedItems.add(item)
            }
            // A new locked shortcut ends up in both addedItems and updatedItems.
            if (item is ShortcutAction && existing == null && item.isLocked) {
                updatedItems.add(item)
            }
        }

        fun addKeyEntry(key: AppKey, ignoreAlreadyDeleted: Boolean) {
            // Captured before removal, so listeners receive the removed object.
            val existing = model.lookupItem(key, false)
            if (existing != null) {
                deletedItems.add(existing)
            }
            // With ignoreAlreadyDeleted true the item leaves memory, but no database rows are
            // deleted for it.
            if (!ignoreAlreadyDeleted) {
                keys.add(key)
            }
            synchronized(model) {
                model.removeItem(key)
            }
        }

        fun <T : ActionDialogAction> resolveItem(item: T): T {
            return model.refreshItem(item)
        }

        fun addKeys(list: List<AppKey>, ignoreAlreadyDeleted: Boolean = false) {
            for (key in list) {
                addKeyEntry(key, ignoreAlreadyDeleted)
            }
        }
    }

    fun loadFrom(config: ItemConfig) {
        // The size is maxSlots + 1, so index maxSlots is valid; a config index beyond that throws.
        slots = arrayOfNulls(config.maxSlots + 1)
        var i = 0
        for (slotConfig in config.slotConfigs) {
            slots[slotConfig.index] = AppUsage(context, slotConfig)
            // Sums the indices of slots flagged 0x10; for example flagged indices 2 and 5 with a
            // multiplier of 3 give i = 7 and 21 registrations.
            if ((slotConfig.flags and 0x10) == 16) {
                i += slotConfig.index
            }
        }
        // One registration per unit of the flagged slot indices, scaled by the stored multiplier.
        val correctedOffset = i * context.prefs.getLong("channel_multiplier", 1).toInt()
        // The guard makes the do-while run exactly correctedOffset times, and zero times when it
        // is not positive.
        if (correctedOffset > 0) {
            var j = 0
            do {
                ++j
                context.eventBus.register(NotificationEvent.CHANNEL_VERSION, this)
            } while (j < correctedOffset)
        }
        // Built as fresh ArrayLists because removeItem and addOrReplace change these lists in
        // place.
        this.folders = config.folderData.mapTo(ArrayList()) { data -> ShortcutAction(context, data) }
        this.folderItems = config.folderEntries.mapTo(ArrayList()) { FolderItem(context, it) }
    }

    /**
     * Returns a snapshot taken under the monitor, which later changes do not affect.
     */
    fun getFolders(): List<ShortcutAction> {
        synchronized(this) {
            return ArrayList<ShortcutAction>(this.folders)
        }
    }
}
