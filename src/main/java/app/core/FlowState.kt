/*
 * A mutable holder: data starts empty, attached starts true, and target is read once from the
 * scope's listState when it is built.
 */
package app.core

/** A layer's built sections: [data], and the [target] they go to while [attached]. */
class FlowState(scope: AppScope) {
    var data: List<SectionBuilder.Entry> = emptyList()
    var attached = true
    val target: ListState = scope.listState
}
