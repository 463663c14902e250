/*
 * A refresh contract, plus a factory whose instance reloads home on every refresh.
 */
package app.core

/** Loads its data again. */
interface DataRefresher {
    fun refresh()

    companion object {
        /** The one the receiver runs when a profile is added or removed: what home shows comes from the profiles' apps again. */
        operator fun invoke(scope: AppScope): DataRefresher = object : DataRefresher {
            // Each refresh reloads all of home; nothing is kept between calls.
            override fun refresh() = scope.home.reload()
        }
    }
}
