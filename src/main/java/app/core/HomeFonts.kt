/*
 * Derives every typeface from one mutable regular field and reads it on each call, so a new
 * regular affects later results but not holders already made. The headline is its bold form.
 * Family.create combines style flags with OR: bold and italic together give BOLD_ITALIC.
 */
package app.core

import android.graphics.Typeface

/**
 * The typefaces of home text: the headline and clock face ([getHeadline], [getTypefaceHolder]) and
 * the family the scrollbar letters use ([getTypeface]).
 */
class HomeFonts {
    class TypefaceHolder(@JvmField val typeface: Typeface)

    class Family(private val regular: Typeface) {
        fun create(bold: Boolean, italic: Boolean): Typeface =
            Typeface.create(regular, (if (bold) Typeface.BOLD else 0) or (if (italic) Typeface.ITALIC else 0))
    }

    @JvmField
    var regular: Typeface = Typeface.DEFAULT

    fun getHeadline() = TypefaceHolder(Typeface.create(regular, Typeface.BOLD))

    fun getTypefaceHolder() = TypefaceHolder(regular)

    fun getTypeface() = Family(regular)
}
