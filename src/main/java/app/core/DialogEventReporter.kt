/*
 * Appends each screen and action name to an in-memory list and logs it at debug level through
 * Timber.
 */
package app.core

import timber.log.Timber

/** Records the screens and actions of the dialogs the user goes through. */
class DialogEventReporter {
    @JvmField
    val events = ArrayList<String>()

    fun navigate(screen: String) {
        events.add(screen)
        Timber.d("screen %s", screen)
    }

    fun logAction(action: String, detail: String?) {
        events.add(action)
        Timber.d("action %s %s", action, detail)
    }

    companion object {
        /**
         * When bit 2 of mask is set, the detail is dropped: mask 2 logs null, and mask 0 keeps the
         * detail.
         */
        @JvmStatic
        fun logAction(reporter: DialogEventReporter, action: String, detail: String?, mask: Int) =
            reporter.logAction(action, if (mask and 2 != 0) null else detail)
    }
}
