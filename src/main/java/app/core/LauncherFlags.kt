package app.core

/** Process-wide switches of the launcher. */
object LauncherFlags {
    /**
     * Whether a font change restarts the process (FontManager). It doesn't: home is recreated in
     * place, and the new font set reaches it that way.
     */
    @JvmField
    val restartSupported = false

    /** Whether restarts are held off. */
    @JvmField
    val restartBlocked = false
}
