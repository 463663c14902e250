/*
 * A converter that tints the sheet's shape drawable; the context argument is not used.
 */
package core

import android.content.Context
import android.content.res.ColorStateList
import app.core.Converter
import dralalio.launcher.purchase.ui.SheetView

/** Fills [sheet]'s background with the first of the theme colours it is handed. */
class ColorAttributeCallback(private val sheet: SheetView, @Suppress("UNUSED_PARAMETER") context: Context) :
    Converter<IntArray, Unit> {
    override fun convert(colors: IntArray) {
        // An empty array leaves the fill as it was.
        colors.firstOrNull()?.let { sheet.materialShapeDrawable.fillColor = ColorStateList.valueOf(it) }
    }
}
