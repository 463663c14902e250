/*
 * A header tile built from its text. The value passed to TileModel is text.hashCode() minus
 * Int.MAX_VALUE, as a Long, which is never above 0: a hash of 0 gives -2147483647.
 */
package app.core

import android.graphics.drawable.Drawable

/** A section header row: an [icon], its [text] and an [endIcon]. */
class HeaderItem @JvmOverloads constructor(
    @JvmField val icon: Drawable?,
    @JvmField val text: String,
    @JvmField val flags: Int = 0,
    @JvmField val endIcon: Drawable? = null,
) : TileModel(null, 8, text.hashCode().toLong() - Int.MAX_VALUE, flags) {
    constructor(scope: AppScope, text: String) : this(null, text)

    override fun bindViewHolder(holder: TileAdapter.TileHolder) {
        (holder as TileAdapter.HeaderHolder).headerText.text = text
    }

    /**
     * Only the text is compared, so a change to the icon, flags or end icon alone doesn't count as
     * new content.
     */
    override fun isContentSame(other: TileModel) = other is HeaderItem && other.text == text
}
