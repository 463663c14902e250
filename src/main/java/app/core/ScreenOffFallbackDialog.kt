/*
 * Fills a dialog with the failure title and message, an enable button that opens the system
 * accessibility settings, and a cancel button.
 */
package app.core

import android.content.Intent
import android.provider.Settings
import dralalio.launcher.R

/**
 * Shown when the screen can't be locked (no lock service connected and no workaround, or root failed
 * in a build without the workaround): offers the accessibility service's settings, where the lock
 * service can be turned on.
 */
class ScreenOffFallbackDialog(private val settings: LockScreenWorkaround) : (DialogBuilder.Builder) -> Unit {
    override fun invoke(builder: DialogBuilder.Builder) {
        builder.setTitle(R.string.screen_off_failed_title)
        DialogBuilder.Builder.`setMessageChecked$default`(builder, R.string.screen_off_fallback_message, false, 2)
        DialogBuilder.Builder.`setButtons$default`(builder, R.string.button_enable, 0, 0, { _: Any?, _: Any? ->
            settings.context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            Unit
        }, 6)
        // A null listener gives cancel no action of its own.
        builder.setNegativeButton(R.string.button_cancel, null)
    }
}
