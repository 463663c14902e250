package app.core

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.provider.Settings
import android.view.View
import dralalio.launcher.R

/** A built-in entry at the end of home: 20 the wallpaper picker, 21 the default-home settings. */
class BuiltinTarget(private val scope: AppScope, @JvmField val kind: Int) : ActionDialogAction() {
    override fun getKey() = -kind.toLong() - 100

    override fun getTitle(): CharSequence =
        scope.getString(if (kind == 20) R.string.builtin_wallpaper else R.string.app_name_untranslated)

    override fun loadIcon(context: Context): Drawable? = context.getDrawable(R.drawable.ic_settings_24dp)

    override fun onLaunch(view: View) {
        val action = if (kind == 20) Intent.ACTION_SET_WALLPAPER else Settings.ACTION_HOME_SETTINGS
        view.context.startActivity(Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
