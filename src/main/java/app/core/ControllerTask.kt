/*
 * Runnable posted by the scrollbar: kind 0 scrolls to the current section, and any other kind
 * updates the sections.
 */
package app.core

/** The scrollbar's posted work: 0 follows the dragged section, 1 refreshes the sections after a hide. */
class ControllerTask(private val controller: ScrollbarController, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) controller.scrollToCurrentSection() else controller.updateSections()
    }
}
