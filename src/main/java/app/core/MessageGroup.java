/*
 * Groups messages under one key. The constructor takes the first message and its sender, later
 * messages are appended to messages, and loadAvatar picks an image for the sender.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.app.Person;

import java.util.ArrayList;
import java.util.List;

/** Consecutive messages of one sender ({@code key}: the sender's key or name). */
public final class MessageGroup {
    public final CharSequence key;
    public final Person sender;
    public final List<MessagingMessage> messages = new ArrayList<>();

    public MessageGroup(CharSequence key, MessagingMessage first) {
        this.key = key;
        // The sender comes from the first message only; messages added later do not change it.
        this.sender = first.sender;
        messages.add(first);
    }

    /** The sender's own icon, else a letter avatar in a shade of {@code color}; null without a sender. */
    public Drawable loadAvatar(Context context, int color) {
        if (sender == null) return null;
        // An icon that is present but fails to load also falls back to the letter avatar.
        Drawable icon = sender.getIcon() != null ? sender.getIcon().loadDrawable(context) : null;
        return icon != null ? icon : NotificationSummary.Companion.createLetterIcon(context, sender, color, true);
    }
}
