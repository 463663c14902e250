/*
 * A shortcut tile that routes its tap handling through one overridable hook.
 */
package app.core

import android.content.ComponentName
import android.content.Intent
import android.view.View

/**
 * The home tile of a Sesame shortcut, [index] among its app's. By default a tap opens the app the
 * shortcut belongs to.
 */
open class TileClickHandler(host: AppScope, @JvmField val shortcutItem: ShortcutItem, @JvmField val index: Int) :
    ItemGroup(host, 0, shortcutItem) {
    /**
     * Every click goes to onItemClick, so a subclass changes tap behaviour by overriding that one
     * method.
     */
    override fun onClick(holder: TileAdapter.TileHolder, view: View) = onItemClick(holder, view)

    open fun onItemClick(holder: TileAdapter.TileHolder, view: View) {
        // Returns without doing anything when the shortcut has no component name or the name
        // cannot be parsed as package/class.
        val component = ComponentName.unflattenFromString(shortcutItem.shortcut.componentName ?: return) ?: return
        // The intent matches a launcher icon tap: MAIN with the LAUNCHER category. NEW_TASK lets
        // the view's context start it, and RESET_TASK_IF_NEEDED treats it as a fresh launch of
        // that app's task. If the component is missing, startActivity throws
        // ActivityNotFoundException.
        view.context.startActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED))
    }
}
