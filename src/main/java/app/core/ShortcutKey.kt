/*
 * Small value types for the shortcut sync: keys, a list that drops repeated elements, and argument
 * holders.
 */
package app.core

/** A package or a shortcut id ([id]), in the profile of a user serial number ([user]). */
data class ShortcutKey(@JvmField val id: String, @JvmField val user: Long)

/** A list that takes each element once: [add] is false for one already in it. */
class ShortcutList<T> @JvmOverloads constructor(capacity: Int = 10) : ArrayList<T>(capacity) {
    /**
     * Only this add checks; addAll or add at an index still admit repeats, and each check scans
     * the whole list.
     */
    override fun add(element: T): Boolean = !contains(element) && super.add(element)
}

/** What a shortcut sync runs with: the app component and the changed packages. */
class ShortcutHost(@JvmField val appScope: AppScope, @JvmField val changes: List<ShortcutKey>)

/** A launcher activity asked for: its component in a profile. */
class ActivityRequest(@JvmField val component: android.content.ComponentName, @JvmField val user: android.os.UserHandle)
