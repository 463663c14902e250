/*
 * Keys are equal, and hash alike, only when both package name and user serial match, so they work
 * as hash map keys. The profile is looked up from the serial anew on every read of user or
 * profile; the user manager taken from the scope answers null for a serial with no user.
 */
package app.core

import android.os.Process
import android.os.UserHandle

/** The app an item belongs to: its package, in the profile of the given user serial number. */
class BadgeKey(scope: AppScope, @JvmField val packageName: String, @JvmField val userSerial: Long) {
    private val userManager = scope.userManager

    /** The launcher's own package, in its own profile. */
    constructor(scope: AppScope) : this(scope, scope.packageName, scope.userManager.getSerialNumberForUser(Process.myUserHandle()))

    /** The profile, or null when it is gone. */
    val user: UserHandle? get() = userManager.getUserForSerialNumber(userSerial)

    val profile: UserHandle? get() = user

    override fun equals(other: Any?) = other is BadgeKey && other.packageName == packageName && other.userSerial == userSerial

    /**
     * Example: a package hash h and serial 10 give h * 31 + 10, since a Long's hash of 10 is 10.
     */
    override fun hashCode() = packageName.hashCode() * 31 + userSerial.hashCode()

    override fun toString() = "$packageName/$userSerial"
}
