/*
 * Reads a notification's ranking from the system into one immutable value, with a fallback when no
 * ranking exists. A fresh Ranking is filled by RankingMap.getRanking, and its fields are then
 * copied. The rank is negated, and the blocked flag is derived from importance and suspension.
 */
package app.core

import android.app.Notification
import android.app.NotificationManager
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification

/**
 * What the system's ranking says of one notification: its conversation ([groupId]), whether the
 * default rules rank it ([isDefault]: it passes the interruption filter), whether it is blocked,
 * its channel's [importance] and [channelId], its [order] (higher first), and the [smartActions]
 * and [smartReplies] the system suggests.
 */
data class ChannelInfo(
    @JvmField val groupId: String?,
    @JvmField val isDefault: Boolean,
    @JvmField val isBlocked: Boolean,
    @JvmField val importance: Int,
    @JvmField val order: Int,
    @JvmField val channelId: String?,
    @JvmField val summary: CharSequence?,
    @JvmField val smartActions: List<Notification.Action>,
    @JvmField val smartReplies: List<CharSequence>,
) {
    companion object {
        /** From the ranking, or with default importance when the system gave none. */
        @JvmStatic
        fun of(sbn: StatusBarNotification, rankingMap: NotificationListenerService.RankingMap?): ChannelInfo {
            // getRanking fills this object in place and returns whether the key was found.
            val ranking = NotificationListenerService.Ranking()
            // A null map or an unknown key gives the fallback: no conversation, passes the filter,
            // not blocked, default importance, order 0, the notification's own channel id, and no
            // summary or suggestions.
            if (rankingMap == null || !rankingMap.getRanking(sbn.key, ranking)) {
                return ChannelInfo(null, true, false, NotificationManager.IMPORTANCE_DEFAULT, 0,
                    sbn.notification.channelId, null, emptyList(), emptyList())
            }
            // Order is minus the rank, so rank 0 gives order 0 and rank 3 gives -3, which keeps
            // the top-ranked notification highest. The summary is the channel's name, and blocked
            // means importance NONE or a suspended app.
            return ChannelInfo(ranking.conversationShortcutInfo?.id, ranking.matchesInterruptionFilter(),
                ranking.importance == NotificationManager.IMPORTANCE_NONE || ranking.isSuspended,
                ranking.importance, -ranking.rank, ranking.channel?.id, ranking.channel?.name,
                ranking.smartActions, ranking.smartReplies)
        }
    }
}
