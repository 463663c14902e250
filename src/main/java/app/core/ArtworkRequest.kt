/*
 * Holds the four theme colours derived from a wallpaper colour and writes them to preferences.
 * fromPrimaryColor derives text colours from one opaque colour, and createDefault applies it to
 * the dark sheet colour.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import dralalio.launcher.R

/**
 * The theme colours taken from the wallpaper: its primary colour, the title and body text colours
 * that read on it, and the background. Stored under the WALLPAPER_* keys.
 */
data class ArtworkRequest(
    @JvmField val primaryColor: Int,
    @JvmField val titleTextColor: Int,
    @JvmField val bodyTextColor: Int,
    @JvmField val backgroundColor: Int,
) {
    /** Icons take the title colour. */
    @JvmField
    val iconColor = titleTextColor

    /** The Java callers' form, with Kotlin's constructor marker last. */
    constructor(primaryColor: Int, titleTextColor: Int, bodyTextColor: Int, backgroundColor: Int, @Suppress("UNUSED_PARAMETER") marker: Any?) :
        this(primaryColor, titleTextColor, bodyTextColor, backgroundColor)

    /**
     * Only puts the four values; the caller commits or applies the editor.
     */
    fun saveTo(editor: SharedPreferences.Editor) {
        editor.putInt("dralalio.launcher.key.WALLPAPER_PRIMARY_COLOR", primaryColor)
        editor.putInt("dralalio.launcher.key.WALLPAPER_PRIMARY_TITLE_TEXT_COLOR", titleTextColor)
        editor.putInt("dralalio.launcher.key.WALLPAPER_PRIMARY_BODY_TEXT_COLOR", bodyTextColor)
        editor.putInt("dralalio.launcher.key.WALLPAPER_COLOR_PRIMARY_BACKGROUND", backgroundColor)
    }

    companion object {
        /** The theme of the dark sheet colour, used while no wallpaper colour is known. */
        @JvmStatic
        fun createDefault(context: Context) = fromPrimaryColor(context, context.getColor(R.color.background_secondary_dark))!!

        /** Text colours that read on [primaryColor] (dark on light colours, light on dark ones); null for a translucent colour. */
        fun fromPrimaryColor(context: Context, primaryColor: Int): ArtworkRequest? {
            // Only fully opaque colours are accepted, so the !! in createDefault needs
            // background_secondary_dark to be opaque.
            if (Color.alpha(primaryColor) != 255) return null
            // A luminance above 0.5 picks dark text: white (1.0) gets home_text_dark and black
            // (0.0) gets home_text_light.
            val title = context.getColor(if (ColorUtils.calculateLuminance(primaryColor) > 0.5) R.color.home_text_dark else R.color.home_text_light)
            // Body text is the title colour at alpha 0xB3, which is 179 of 255 or about 70%, and
            // the background is the primary colour itself.
            return ArtworkRequest(primaryColor, title, ColorUtils.setAlphaComponent(title, 0xB3), primaryColor)
        }
    }
}
