package app.core

/** What a settings dialog works on: the app ([context]) and the Pro gate of its toggle ([dialog].resolved). */
open class ShareDialogState(@JvmField val context: AppScope) {
    class Dialog(@JvmField val resolved: DialogConfig)

    @JvmField
    val dialog = Dialog(DialogConfig(context))
}
