/*
 * Holds the two constants of the file-name ordering; @JvmField and const make both plain static
 * fields for Java callers.
 */
package app.core

import java.nio.charset.Charset

/** SortComparator's file order: by the first [PREFIX_LENGTH] characters of the file names, as [CHARSET] text. */
object FileSortConfig {
    @JvmField
    val CHARSET: Charset = Charsets.UTF_8

    /** Enough for a name that starts with a time in ms (13 digits). */
    const val PREFIX_LENGTH = 13
}
