/*
 * Renders a text label into a square bitmap drawable and remembers the results. create converts
 * the spec's dp size to pixels, fills a rounded square or circle with the background colour, and
 * draws the text centred at 40% of the side. The cached path stores that result in a HashMap keyed
 * by the whole spec. create3 is a static entry point whose mask can force the cached path.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * A letter icon: [text] in [textColor] and [typeface] (null: the default one) on a [sizeDp] dp
 * square of [backgroundColor] with corners rounded by [cornerRadius] dp, or on a circle if [round].
 */
data class DrawableSpec(
    val context: Context,
    val text: String,
    val textColor: Int,
    val backgroundColor: Int,
    val typeface: Typeface?,
    val round: Boolean,
    val cornerRadius: Float,
    val sizeDp: Int,
)

/** Draws letter icons; a [cached] icon is drawn once per spec. */
class DrawableFactory {
    /**
     * Keyed by DrawableSpec data-class equality, so every field, including the context, must match
     * for a hit.
     */
    private val cache = HashMap<DrawableSpec, Drawable>()

    /** [spec]'s icon, or [placeholder] when it has no text. */
    fun create(spec: DrawableSpec, placeholder: Drawable? = null, cached: Boolean = true): Drawable? {
        // This check comes before the cache, so a placeholder is never stored in it.
        if (spec.text.isEmpty()) return placeholder
        // The recursive call renders once with caching off. The !! holds because the text is known
        // to be non-empty there.
        if (cached) return cache.getOrPut(spec) { create(spec, placeholder, false)!! }
        val density = spec.context.resources.displayMetrics.density
        // Example: sizeDp 40 at density 3 gives a 120 px side.
        val size = spec.sizeDp * density
        val bitmap = Bitmap.createBitmap(size.toInt(), size.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = spec.backgroundColor }
        // round makes the radius half the side (60 px for 120), which draws a circle; otherwise a
        // cornerRadius of 4dp at density 3 becomes 12 px.
        val radius = if (spec.round) size / 2 else spec.cornerRadius * density
        canvas.drawRoundRect(0f, 0f, size, size, radius, radius, paint)
        paint.color = spec.textColor
        paint.typeface = spec.typeface ?: Typeface.DEFAULT
        // The text height is 40% of the side: 48 px on a 120 px icon.
        paint.textSize = size * 0.4f
        paint.textAlign = Paint.Align.CENTER
        // ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
        // the glyph box is centred vertically on the square.
        canvas.drawText(spec.text, size / 2, size / 2 - (paint.descent() + paint.ascent()) / 2, paint)
        return BitmapDrawable(spec.context.resources, bitmap)
    }

    /**
     * Example: a mask of 6 has the 4 bit set and forces caching on; a mask of 2 keeps the cached
     * value passed in.
     */
    companion object {
        /** [create] with [cached] at its default where bit 4 of [mask] is set. */
        @JvmStatic
        fun create3(factory: DrawableFactory, spec: DrawableSpec, placeholder: Drawable?, cached: Boolean, mask: Int) =
            factory.create(spec, placeholder, if (mask and 4 != 0) true else cached)
    }
}
