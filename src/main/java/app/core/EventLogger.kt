package app.core

import timber.log.Timber

/** Writes named app events to the log. */
class EventLogger {
    fun log(event: String) {
        Timber.i(event)
    }
}
