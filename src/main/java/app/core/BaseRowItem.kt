/*
 * Builds an item row over data, which must be an ActionDialogAction or the cast in the constructor
 * throws ClassCastException. bindViewHolder is final and routes to bind, whose default is the base
 * item binding, so subclasses change binding by overriding bind.
 */
package app.core

/**
 * A home row built over an item row ([data]): its own view type and [summary] flag (the
 * subclass keeps its depth); subclasses bind it in [bind].
 */
open class BaseRowItem(
    @JvmField val context: AppScope,
    viewType: Int,
    level: Int,
    override val summary: Int,
    id: Long,
    data: Any,
) : ItemGroup(context, 0, data as ActionDialogAction, null, viewType), ExpandableBase {
    @JvmField
    val data: ActionDialogAction = item

    @JvmField
    var flags = 0

    final override fun bindViewHolder(holder: TileAdapter.TileHolder) = bind(holder)

    open fun bind(holder: TileAdapter.TileHolder) = super.bindViewHolder(holder)
}
