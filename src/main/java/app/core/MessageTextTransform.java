/*
 * A stateless singleton that maps a message to its text, for places that expect a Kotlin
 * one-argument function.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** A message's text, for joining the messages of a group. */
public final class MessageTextTransform extends Lambda<CharSequence> implements Function1<MessagingMessage, CharSequence> {
    public static final MessageTextTransform instance = new MessageTextTransform();

    private MessageTextTransform() {
        super(1);
    }

    @Override
    public CharSequence invoke(MessagingMessage message) {
        return message.text;
    }
}
