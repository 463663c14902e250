/*
 * Builds one notification row for home; binding, tap, long press and swipe all hand off to the
 * NotificationItem.
 */
package app.core

import android.view.View

/**
 * A notification row: [item] with its rendered [summary]. The app's [single] notification shows in
 * full (conversation, picture), with its actions and replies while the notification summary
 * setting is on; one of several shows its title and text. A tap opens it, a swipe to the start dismisses it, a long press opens the
 * notification settings.
 */
class BadgeItem(
    scope: AppScope,
    @JvmField val item: NotificationItem,
    @JvmField val info: ActionDialogAction,
    @JvmField val summary: NotificationSummary,
    @JvmField val layout: BadgeLayout,
    @JvmField val expanded: Boolean,
    @JvmField val single: Boolean,
) : NotificationTile(scope, 5, item.key.hashCode().toLong(), 0), ExpandableItem {
    /**
     * Read once when the row is made. isContentSame compares it, so rows built after the setting
     * changes count as changed.
     */
    private val full = NotificationSummaryToggleAction.isEnabled(scope.prefs)

    override var level = 0

    init {
        // The preview text is bound from the item's subtext.
        preview = NotificationTile.Preview { item.bindSubtext(it) }
    }

    override fun bindViewHolder(holder: TileAdapter.TileHolder) =
        item.bindView(host, summary, holder as TileAdapter.ActionsNotificationHolder, expanded, !single, single, full)

    /**
     * The summary must be the very same object, not merely an equal one.
     */
    override fun isContentSame(other: TileModel) = other is BadgeItem && other.item.isSameEntry(item) &&
        other.summary === summary && other.full == full && other.single == single

    /**
     * Hands out the app action that the row belongs to.
     */
    override fun getData(): Any = info

    override fun onClick(holder: TileAdapter.TileHolder, view: View) {
        item.onContentClick(host, view)
    }

    /** A long press opens the notification settings (previews, summary). */
    override fun onLongClick(holder: TileAdapter.TileHolder, view: View): Boolean {
        host.dialogManager.show { NotificationSettingsAction(ShareDialogState(host)).invoke(it) }
        // Returning true consumes the long press.
        return true
    }

    /**
     * Only action id 16 is accepted, and only when the dismiss succeeds and returns true.
     */
    override fun anyChildAccepts(position: Int, actionId: Int) = actionId == 16 && item.dismiss(host)

    override fun getItem(): ItemGroup? = null
}
