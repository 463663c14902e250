/*
 * An abstract toolbar base holding a host whose router supplies back navigation.
 */
package app.core

/** A screen toolbar; its back button goes back through the [host]'s router (ClickHandler kind 11). */
abstract class ToolbarBinding(@JvmField val host: Host) {
    class Host(@JvmField val router: Router)

    interface Router {
        fun goBack()
    }
}
