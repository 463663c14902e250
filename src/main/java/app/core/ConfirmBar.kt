/*
 * Holds the controller through which a confirmation bar closes itself.
 */
package app.core

/** A confirmation bar; its button closes it through its [controller] (ClickHandler kind 12). */
abstract class ConfirmBar(@JvmField val controller: Controller) {
    interface Controller {
        fun close()
    }
}
