/*
 * Builds the single AppScope and registers it, and the services it owns, as Koin singletons. Koin
 * refuses a second startKoin in one process, so create may run only once.
 */
package app.core

import android.content.Context
import org.koin.core.context.startKoin
import org.koin.dsl.module

/**
 * The factory of the process-wide component: LauncherApplication creates it once, and its first
 * getComponent call builds the one AppScope and starts Koin with it.
 */
class AppComponent(private val context: Context) {
    fun create(): AppScope {
        val scope = AppScope(context.applicationContext ?: context)
        startKoin {
            modules(module {
                single { scope }
                single { PrefsHolder(get()) }
                single { PreferencesHolder(get()) }
                single { scope.wallpaperThemeManager }
                single { scope.dataRefresher }
                single { scope.profileRefresher }
                single { scope.installer }
            })
        }
        // Reads these two properties only for the side effects of their getters, so whatever they
        // create exists once create returns.
        scope.receiver; scope.syncer
        return scope
    }
}
