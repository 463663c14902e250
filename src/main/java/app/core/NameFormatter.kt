/*
 * Splits on underscores, hyphens and spaces, drops empty pieces and joins with single spaces.
 */
package app.core

/** Turns a file's base name into a display name: "work_sans-bold" gives "Work Sans Bold" (capitalized) or "work sans bold". */
object NameFormatter {
    @JvmStatic
    fun format(name: String, capitalize: Boolean): CharSequence {
        val words = name.replace('_', ' ').replace('-', ' ').split(' ').filter { it.isNotEmpty() }
        // Only the first letter changes, so 'SANS' stays 'SANS'; an empty name gives an empty
        // string.
        return words.joinToString(" ") { if (capitalize) it.replaceFirstChar(Char::uppercaseChar) else it }
    }
}
