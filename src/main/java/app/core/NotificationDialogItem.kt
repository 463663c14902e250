package app.core

import android.graphics.drawable.Drawable
import android.view.View

/** A tip card: its title, button label and icon (as resources or values), and what its button does. */
class NotificationDialogItem(
    @JvmField val builder: Builder,
    @JvmField val titleRes: Int = 0,
    @JvmField val title: CharSequence? = null,
    @JvmField val actionRes: Int = 0,
    @JvmField val action: CharSequence? = null,
    @JvmField val iconRes: Int = 0,
    @JvmField val icon: Drawable? = null,
    @JvmField val flags: Int = 0,
    @JvmField val onLaunch: (NotificationDialogItem, View) -> Unit,
) {
    /** What the cards are built for. */
    class Builder(@JvmField val host: AppScope)
}
