/*
 * Holds the rows the item store starts from. maxSlots is the largest id among the slots, or 0 when
 * there are none.
 */
package app.core

/** What the item store starts with: the stored apps and pinned shortcuts. */
class ItemConfig(
    @JvmField val slotConfigs: List<AppSlot>,
    @JvmField val folderData: List<CalendarEvent>,
    @JvmField val folderEntries: List<FolderItem.Entry>,
) {
    /** The highest App row id. */
    @JvmField
    val maxSlots = slotConfigs.maxOfOrNull { it.id } ?: 0

    /**
     * Reads both tables from the scope's database each time it is called. The folder entries are
     * always empty.
     */
    companion object {
        /** The App and Shortcut rows of the database; folders have no table, so none are loaded. */
        @JvmStatic
        fun load(scope: AppScope) = ItemConfig(
            scope.database.shortcutDao().getAll(),
            scope.database.calendarDao().getAll(),
            emptyList(),
        )
    }
}
