/*
 * A fixed pop-up row whose label and icon are resource ids and whose tap behaviour is supplied by
 * the caller.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.view.View

/** A row of the app pop-up's [group] with a fixed label and icon; a tap runs [directAction]. */
class SesameShortcutsItem(
    appScope: AppScope,
    private val labelRes: Int,
    private val icon: Int,
    private val directAction: (SesameShortcutsItem, AppScope, View, TileModel, Bundle?) -> Unit,
    @JvmField val group: ExpandState,
) : ListItem(appScope, 19, -labelRes.toLong()) {
    override fun label(context: Context): CharSequence = context.getString(labelRes)

    override fun icon(context: Context) = context.getDrawable(icon)

    /**
     * The row passes itself both as the item and as the tile, with no extras Bundle.
     */
    override fun onClick(holder: TileAdapter.TileHolder, view: View) = directAction(this, host, view, this, null)
}
