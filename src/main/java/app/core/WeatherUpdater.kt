package app.core

import android.content.Context
import android.content.pm.LauncherApps
import dralalio.launcher.core.LauncherApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Once a profile was added or removed, or its packages came back, home reads every profile's apps
 * again; the reload runs on [scope] after the current event.
 */
class WeatherUpdater(context: Context, scope: CoroutineScope) {
    constructor(host: AppScope, @Suppress("UNUSED_PARAMETER") callback: LauncherApps.Callback) : this(host.context, host)

    init {
        scope.launch { LauncherApplication.from(context).home.reload() }
    }
}
