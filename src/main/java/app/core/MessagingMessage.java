/*
 * Turns notification message bundles into MessagingMessage values holding text, timestamp and an
 * optional sender. fromBundles skips any entry that is not a Bundle or lacks the "text" or "time"
 * key. It then builds the sender according to BuildConfig.personSupported. A data URI and MIME
 * type are attached only in debuggable builds, and hasImage reads them afterwards.
 */
package app.core;

import android.app.Notification;
import androidx.core.app.Person;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import dralalio.launcher.core.LauncherApplication;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class MessagingMessage {

    public final CharSequence text;
    public final long timestamp;
    public final Person sender;

    /**
     * Set only by fromBundles in debuggable builds; otherwise it stays null.
     */
    public Uri dataUri;
    public String dataMimeType;

    public static final Companion Companion = new Companion(null);

    public MessagingMessage(CharSequence text, long timestamp, Person person) {
        this.text = text;
        this.timestamp = timestamp;
        this.sender = person;
    }

    public final boolean hasImage() {
        final String m = dataMimeType;
        // The prefix match is case-sensitive, so "image/png" counts and "IMAGE/png" does not. A
        // MIME type with no URI also returns false.
        return dataUri != null && m != null && StringsKt.startsWith(m, "image/", false);
    }

    @Override
    public String toString() {
        return new StringBuilder("AAL53xy6dtcgdkQFfw(OQLy2A=")
                .append((Object) text).append(", OQ7nyQ6pcvk/=")
                .append(timestamp).append(", PgLkyBiv=").append(sender)
                .append(')')
                .toString();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final List<MessagingMessage> fromBundles(Parcelable[] bundles) {
            // Capacity is the input length, but the result can be shorter because skipped entries
            // are not added.
            final ArrayList<MessagingMessage> messages = new ArrayList<>(bundles.length);

            for (int i = 0, length = bundles.length; i < length; i++) {
                Parcelable p = bundles[i];

                if (!(p instanceof Bundle))
                    continue;

                final Bundle bundle = (Bundle) p;
                MessagingMessage message = null;

                try {
                    // Guess the message format; detect by bundle params
                    if (!bundle.containsKey("text") || !bundle.containsKey("time"))
                        continue;

                    Person person = null;

                    // With Person support, the platform Person under "sender_person" is converted.
                    // Without it, a name-only Person is built from the "sender" text. Either way
                    // the sender stays null if the key is absent.
                    if (BuildConfig.personSupported) {
                        final android.app.Person person2 = bundle.getParcelable("sender_person");
                        if (person2 != null)
                            person = Person.fromAndroidPerson(person2);
                    } else {
                        final CharSequence s = bundle.getCharSequence("sender");
                        if (s != null) {
                            person = new Person.Builder().setName(s).build();
                        }
                    }

                    final MessagingMessage created = new MessagingMessage(bundle.getCharSequence("text"), bundle.getLong("time"), person);

                    // Identify the message data
                    if (LauncherApplication.debuggable && bundle.containsKey("type") && bundle.containsKey("uri")) {
                        final String dataMimeType = bundle.getString("type");
                        final Uri dataUri = bundle.getParcelable("uri");

                        created.dataMimeType = dataMimeType;
                        created.dataUri = dataUri;
                    }

                    message = created;
                } catch (ClassCastException ignored) {
                }

                if (message != null)
                    messages.add(message);
            }

            return messages;
        }
    }
}
