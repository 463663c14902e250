// Stand-in for the remote configuration service (settings fetched from the maker's server, such as
// min_version, blacklisted_versions, external_download_link, onboarding_bundle_flags): no server is
// reached; it answers only the values set on it and absent (null) for every other key.
package app.core

class RemoteConfig {
    private val values = HashMap<String, Any>()

    /** Told each time a value changes. */
    @JvmField
    val observers = ArrayList<UpdateRefresher>()

    operator fun get(key: String): Any? = values[key]

    fun getString(key: String): String? = values[key] as? String

    fun getLong(key: String): Long? = (values[key] as? Number)?.toLong()

    fun getList(key: String, default: List<Int>?): List<Int>? =
        (values[key] as? List<*>)?.map { (it as Number).toInt() } ?: default

    /** Sets [key] to [value] (null removes it) and tells the observers. */
    fun set(key: String, value: Any?) {
        if (value == null) values.remove(key) else values[key] = value
        observers.forEach { it.refreshUpdateState() }
    }
}
