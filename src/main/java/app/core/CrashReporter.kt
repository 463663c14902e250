/*
 * Logs a throwable at error level through Timber, setting a one-time tag first when one is given.
 */
package app.core

import timber.log.Timber

/** Reports a caught throwable to the log, under the tag when one is given. */
object CrashReporter {
    @JvmStatic
    fun report(throwable: Throwable, tag: String?) {
        if (tag != null) Timber.tag(tag)
        Timber.e(throwable)
    }
}
