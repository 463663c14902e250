/*
 * Holds everything needed to answer a notification in place. send puts the answer into a fill-in
 * intent under the remote input's result key and fires the app's PendingIntent with it.
 */
package app.core

import android.app.Notification
import android.app.PendingIntent
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * The reply a notification takes in place: [reply] is its action chip, [remoteInput] the free-form
 * input the app asks for, [choices] the suggested answers.
 */
class InlineReply(
    @JvmField val item: NotificationItem,
    @JvmField val reply: ActionItem,
    @JvmField val action: Notification.Action,
    @JvmField val intent: PendingIntent,
    @JvmField val remoteInput: RemoteInput,
    @JvmField val choices: List<CharSequence>,
) {
    /** Sends [text] as the answer; false when the app no longer takes it. */
    fun send(context: Context, text: CharSequence): Boolean {
        val fillIn = Intent()
        // The answer goes under the remote input's resultKey, where the receiving app reads it
        // from the fill-in intent.
        RemoteInput.addResultsToIntent(arrayOf(remoteInput), fillIn, Bundle().apply { putCharSequence(remoteInput.resultKey, text) })
        return try {
            // Result code 0 is sent along with the fill-in intent.
            intent.send(context, 0, fillIn)
            true
        } catch (e: PendingIntent.CanceledException) {
            // The PendingIntent has been cancelled, so nothing was delivered and the caller is
            // told false.
            false
        }
    }
}
