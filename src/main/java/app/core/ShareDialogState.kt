/*
 * Bundles the app scope and its dialog config for the settings dialogs, and stores the
 * usage-sharing choice.
 */
package app.core

/**
 * What a settings dialog works on: the app ([context]) and the Pro gate of its toggle
 * ([dialog].resolved); for the wellbeing opt-in, the choice to share error and usage reports.
 */
open class ShareDialogState(@JvmField val context: AppScope) {
    class Dialog(@JvmField val resolved: DialogConfig)

    /** The settings dialogs' other name for [context]. */
    @JvmField
    val scope = context

    @JvmField
    val dialog = Dialog(context.dialogConfig)

    /** Stores the choice; the opt-in card (onboarding bit 2048) is then done. */
    fun setEnabled(enabled: Boolean) {
        // The preference is written asynchronously with apply; the onboarding flag is set whatever
        // the choice.
        context.preferences.edit().putBoolean("dralalio.launcher.key.SHARE_USAGE_DATA", enabled).apply()
        context.onboarding.setFlag(2048L, true)
    }

    /**
     * iconFor returns a function, so each row's drawable is loaded from the context it is given,
     * every time it is called.
     */
    companion object {
        /** The icon [res] of a dialog row, loaded when the row is shown. */
        @JvmStatic
        fun iconFor(state: ShareDialogState, res: Int): (android.content.Context) -> android.graphics.drawable.Drawable? = { it.getDrawable(res) }
    }
}
