package app.core

/** Which item of home shows its expanded row; launching an item closes it. */
class ExpandController {
    @JvmField
    var expanded: Any? = null

    fun onActionPerformed(scope: AppScope, item: ActionDialogAction, tile: TileModel) {
        if (expanded != null) {
            expanded = null
            scope.home.reload()
        }
    }
}
