/*
 * Builds a list row whose label and icon come from resource ids and whose selection runs the given
 * action.
 */
package app.core

import android.content.Context

/**
 * A row of a section with a fixed label and icon ([labelRes], [iconRes]) under [parent]; a tap
 * runs [action] unless the section listing it takes the pick.
 */
class PlaceholderItem(
    appScope: AppScope,
    private val labelRes: Int,
    private val iconRes: Int,
    private val action: Runnable,
    @JvmField val parent: HeaderItem? = null,
    viewType: Int = 19,
) : ListItem(appScope, viewType, -labelRes.toLong()) {
    /**
     * The item id is the negated label resource, so label 42 gives id -42 and rows with different
     * labels get different ids. The selection hook only forwards to the action.
     */
    init {
        onSelected = { action.run() }
    }

    override fun label(context: Context): CharSequence = context.getString(labelRes)

    override fun icon(context: Context) = context.getDrawable(iconRes)
}

/** The "No widget" row's own action: the widget section takes that pick itself. */
object NoWidgetAction : Runnable {
    override fun run() = Unit
}
