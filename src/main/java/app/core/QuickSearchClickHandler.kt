package app.core

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ninja.sesame.lib.bridge.v1.SesameFrontend

/**
 * A specialized [TileClickHandler] for tiles whose shortcut is a quick-search result.
 */
class QuickSearchClickHandler(
    val config: SearchConfig,
    host: AppScope,
    val target: ShortcutItem,
    i: Int
) : TileClickHandler(host, target, i) {
    init {
        // Building this handler for any other shortcut type throws IllegalArgumentException.
        require(target.shortcut.type == "quickSearch")
    }

    /**
     * Handles the click event passed in from [holder]. Unless the shortcut's label equals the
     * query, the matching quick-search shortcut is looked up and launched; without a match the
     * default handling runs.
     */
    override fun onItemClick(holder: TileAdapter.TileHolder, view: View) {
        if (target.shortcut.plainLabel == config.appLabel) {
            super.onItemClick(holder, view)
        } else host.launch {
            val secondShortcut = withContext(Dispatchers.IO) {
                val integration = host.integration
                // A null result here runs the default click handling, just as an empty search or a
                // missing match does.
                if (!integration.isIntegrationReady()) return@withContext null
                val searchType = config.appLabel
                val nameOnly = true
                val results = SesameFrontend.search(
                    searchType, 0, 0, nameOnly,
                    null, 0
                ) ?: return@withContext null

                // The first result whose component name equals the tile's wins; later results with
                // the same component are ignored.
                for (it in results.quickSearchResults) {
                    if (target.shortcut.componentName == it.componentName) {
                        return@withContext integration.getShortcut(it)
                    }
                }

                return@withContext null
            }

            if (secondShortcut != null) {
                // The launch runs after the search returns, back in the host's coroutine context.
                secondShortcut.launchShortcut(host, view, this@QuickSearchClickHandler)
            } else {
                super.onItemClick(holder, view)
            }
        }
    }
}
