/*
 * Reads a notification's text extras once, at construction, into fields. The title prefers the
 * conversation title. The body is filled only when it differs from the text. The two cached fields
 * start null and are left for callers to fill.
 */
package app.core

import android.app.Notification

/**
 * The texts a notification was posted with: its [title] ([defaultTitle] before a conversation
 * title), [text], the longer [body] (big text or inbox lines, when they say more than [text]),
 * [subtext] and [summary].
 */
class Details(item: NotificationItem) {
    @JvmField
    val defaultTitle: CharSequence? = item.extras.getCharSequence(Notification.EXTRA_TITLE)

    @JvmField
    val title: CharSequence? = item.extras.getCharSequence(Notification.EXTRA_CONVERSATION_TITLE) ?: defaultTitle

    @JvmField
    val text: CharSequence? = item.extras.getCharSequence(Notification.EXTRA_TEXT)

    /**
     * Big text wins over inbox lines, which are joined with newlines. Example: lines "a" and "b"
     * with text "a" give the body "a\nb", but big text equal to the text gives an empty body.
     */
    @JvmField
    val body: CharSequence = (item.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)
        ?: item.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)?.joinToString("\n"))
        ?.takeIf { it.toString() != text?.toString() } ?: ""

    @JvmField
    val subtext: CharSequence? = item.extras.getCharSequence(Notification.EXTRA_SUB_TEXT)

    @JvmField
    val summary: CharSequence? = item.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT)

    /** The subtext as last shown, and the line made of it. */
    @JvmField
    var cachedSubtextSource: CharSequence? = null

    @JvmField
    var cachedSubtext: String? = null
}
