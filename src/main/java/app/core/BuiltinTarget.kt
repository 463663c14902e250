/*
 * Kind 21 opens the settings screen through the scope's dialog manager; any other kind starts the
 * system wallpaper picker. Both show the settings icon, and the item belongs to the launcher's own
 * package in its own profile.
 */
package app.core

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import dralalio.launcher.R

/** A built-in entry at the end of home (item type 6): 20 the wallpaper picker, 21 the launcher's settings. */
class BuiltinTarget(private val scope: AppScope, @JvmField val kind: Int) : ActionDialogAction(
    scope, BadgeKey(scope), AppKey(kind, 6),
    scope.getString(if (kind == 20) R.string.builtin_wallpaper else R.string.app_name_untranslated),
    null, null, 0, null, 0, 0,
) {
    override fun getIcon(): Drawable? = scope.getDrawable(R.drawable.ic_settings_24dp)

    override fun onLaunch(view: View) {
        if (kind == 21) return scope.dialogManager.openScope(DialogRequest(SettingsScreen))
        view.context.startActivity(Intent(Intent.ACTION_SET_WALLPAPER).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
