package app.core

import android.graphics.drawable.Drawable
import android.view.View

/** A tip card on home: its title, button label and icon, and what a tap on it does. */
class NotificationDialogItem(
    @JvmField val builder: Builder?,
    @JvmField val titleRes: Int,
    @JvmField val title: CharSequence?,
    @JvmField val actionRes: Int,
    @JvmField val action: CharSequence?,
    @JvmField val iconRes: Int,
    @JvmField val icon: Drawable?,
    @JvmField val flags: Int,
    @JvmField val onLaunch: (NotificationDialogItem, View) -> Unit,
) {
    /** The Java form with Kotlin's default mask: the defaulted arguments come as null and 0. */
    constructor(
        builder: Builder?, titleRes: Int, title: CharSequence?, actionRes: Int, action: CharSequence?,
        iconRes: Int, icon: Drawable?, flags: Int, onLaunch: (NotificationDialogItem, View) -> Unit, mask: Int,
    ) : this(builder, titleRes, title, actionRes, action, iconRes, icon, flags, onLaunch)

    /** Where home builds its cards. */
    class Builder
}
