/*
 * A home card model that takes its host from the builder and uses view type 3. Its id is minus the
 * title resource, so two cards with the same title resource share an id. Binding fills the text,
 * the action label and the icon from the overrides or the resources. Both the button and a tap on
 * the row run onLaunch. In the Java constructor, a mask of 68 (4 and 64) nulls title and icon and
 * keeps actionText and flags as passed.
 */
package app.core

import android.graphics.drawable.Drawable
import android.view.View
import org.koin.core.component.KoinComponent

/**
 * A card on home (view type 3, TipTileHolder): an icon, a text and a button that runs [onLaunch].
 * A [ModelObserver] builds it for the event that the [EventBus] shows; [title], [actionText] and
 * [icon] replace the resources when given.
 */
class NotificationDialogItem(
    builder: Builder,
    @JvmField val titleRes: Int,
    @JvmField val title: CharSequence? = null,
    @JvmField val actionRes: Int,
    @JvmField val actionText: CharSequence? = null,
    @JvmField val iconRes: Int,
    @JvmField val icon: Drawable? = null,
    flags: Int = 0,
    @JvmField val onLaunch: (NotificationDialogItem, View) -> Unit,
) : TileModel(builder.host, 3, -titleRes.toLong(), flags), KoinComponent {

    /** Java form with Kotlin's default-argument mask (bits 2, 4, 6, 7: title, actionText, icon, flags). */
    constructor(
        builder: Builder, titleRes: Int, title: CharSequence?, actionRes: Int, actionText: CharSequence?,
        iconRes: Int, icon: Drawable?, flags: Int, onLaunch: (NotificationDialogItem, View) -> Unit, mask: Int,
    ) : this(builder, titleRes, if (mask and 4 != 0) null else title, actionRes, if (mask and 16 != 0) null else actionText,
        iconRes, if (mask and 64 != 0) null else icon, if (mask and 128 != 0) 0 else flags, onLaunch)

    /** What a card is built with: the app's [host] and the [scope] its work runs in. */
    class Builder(@JvmField val host: AppScope) {
        // The same object as host, typed as a coroutine scope.
        @JvmField
        val scope: kotlinx.coroutines.CoroutineScope = host
    }

    override fun bindViewHolder(holder: TileAdapter.TileHolder) {
        // Handles only TipTileHolder; any other holder fails the cast.
        val tip = holder as TileAdapter.TipTileHolder
        val context = tip.itemView.context
        // An override text wins; otherwise the resource is read again on every bind.
        tip.headerTextView.text = title ?: context.getText(titleRes)
        tip.button.text = actionText ?: context.getText(actionRes)
        tip.setIconDrawable(icon ?: context.getDrawable(iconRes))
        // A new listener capturing this card is set on each bind, so a recycled holder launches
        // the card it last showed.
        tip.button.setOnClickListener { onLaunch(this, it) }
    }

    override fun onClick(holder: TileAdapter.TileHolder, view: View) = onLaunch(this, view)
}
