/*
 * A no-argument function over a notification's extras. The platform messaging person, converted to
 * the androidx type, wins; then a name-only person from the self display name; otherwise null.
 */
package app.core

import android.app.Notification
import android.os.Bundle
import androidx.core.app.Person

/** The device's user in a conversation: the messaging person, else a person named by the self display name. */
class MessagingUserLoader(private val extras: Bundle) : () -> Person? {
    override fun invoke(): Person? {
        extras.getParcelable(Notification.EXTRA_MESSAGING_PERSON, android.app.Person::class.java)
            ?.let { return Person.fromAndroidPerson(it) }
        val name = extras.getCharSequence(Notification.EXTRA_SELF_DISPLAY_NAME) ?: return null
        return Person.Builder().setName(name).build()
    }
}
