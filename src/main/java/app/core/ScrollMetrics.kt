/*
 * Mutable float fields, all starting at zero, that callers write and read directly.
 */
package app.core

/** Where the scrollbar's track lies in the list: its top, bottom padding and edges. */
class ScrollMetrics {
    @JvmField
    var trackTop = 0f

    @JvmField
    var trackPadding = 0f

    @JvmField
    var startEdge = 0f

    @JvmField
    var endEdge = 0f
}
