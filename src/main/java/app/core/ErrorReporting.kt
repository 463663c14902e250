/*
 * Logs a throwable at error level through Timber, tagged when a tag is given.
 */
package app.core

import timber.log.Timber

/** Kotlin callers' form of the error report: logs [throwable], under [tag] when one is given. */
fun reportError(throwable: Throwable, tag: String? = null) {
    // A Timber tag applies only to the next log call, so it must be set right before Timber.e.
    if (tag != null) Timber.tag(tag)
    Timber.e(throwable)
}
