package app.core

/** Refreshes what home shows from the profiles' apps (the receiver runs it when a profile is added or removed). */
class DataRefresher(private val scope: AppScope) {
    fun refresh() = scope.home.reload()
}
