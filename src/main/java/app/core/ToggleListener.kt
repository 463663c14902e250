/*
 * A fun interface, so a Kotlin lambda can implement it; setting carries the row's group and lock.
 */
package app.core

/** Hears a toggle row's tap: the row's item [key] and the state asked for. */
fun interface ToggleListener {
    fun onToggle(key: AppKey, checked: Boolean, setting: ToggleSetting)
}
