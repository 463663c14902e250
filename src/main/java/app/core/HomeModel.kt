/*
 * Gives home its app repository, built from the scope's context, and reads the home settings from
 * the scope's preferences. Listeners registered here are kept once each, in the order they were
 * registered.
 */
package app.core

/** The home model: where the apps come from, the home settings, and the layers that follow them. */
class HomeModel(scope: AppScope) {
    class Settings(@JvmField val showExtras: Boolean)

    @JvmField
    val appRepository = AppRepository(scope.context)

    private val prefs = scope.preferences
    private val listeners = ArrayList<DialogConfig.PrefsListener>()

    fun registerListener(listener: DialogConfig.PrefsListener) {
        // The membership check keeps a listener from being added twice, so registering it again
        // changes nothing.
        if (listener !in listeners) listeners.add(listener)
    }

    /**
     * Each call reads the preference again into a new Settings, so a stored change shows on the
     * next call. The value is false until something stores it.
     */
    fun settings() = Settings(prefs.getBoolean("dralalio.launcher.key.SHOW_EXTRAS", false))
}
