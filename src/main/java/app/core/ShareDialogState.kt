package app.core

/** The choice to share error and usage reports (the wellbeing research opt-in). */
class ShareDialogState(@JvmField val context: AppScope) {
    /** Stores the choice; the opt-in card (onboarding bit 2048) is then done. */
    fun setEnabled(enabled: Boolean) {
        context.preferences.edit().putBoolean("dralalio.launcher.key.SHARE_USAGE_DATA", enabled).apply()
        context.onboarding.setFlag(2048L, true)
    }
}
