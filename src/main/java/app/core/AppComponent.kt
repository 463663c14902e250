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
                single { scope.installer }
                single { PreferencesHolder(scope) }
                single { DataRefresher(scope) }
                single { ProfileRefresher(scope.context, scope) }
            })
        }
        scope.receiver; scope.syncer
        return scope
    }
}
