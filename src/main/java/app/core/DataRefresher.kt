package app.core

/** Loads its data again. */
interface DataRefresher {
    fun refresh()
}
