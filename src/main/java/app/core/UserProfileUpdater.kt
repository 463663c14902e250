/*
 * All the work happens in the constructor: creating an instance reloads home at once.
 */
package app.core

import android.os.UserHandle

/** A work profile ([user]) became available or unavailable: home reloads, so that profile's apps show or go. */
class UserProfileUpdater(scope: AppScope, @Suppress("UNUSED_PARAMETER") user: UserHandle) {
    init {
        scope.home.reload()
    }
}
