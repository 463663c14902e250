package app.core

import android.app.WallpaperColors
import android.content.Context
import dralalio.launcher.R

/**
 * The wallpaper theme's colours: the [primaryColor], the title and body text colours and the
 * [backgroundColor]; icons take the title colour ([iconColor]).
 */
class ArtworkRequest(
    @JvmField val primaryColor: Int,
    @JvmField val titleTextColor: Int,
    @JvmField val bodyTextColor: Int,
    @JvmField val backgroundColor: Int,
    @JvmField val wallpaperColors: WallpaperColors?,
) {
    @JvmField
    val iconColor = titleTextColor

    companion object {
        /** The theme before any wallpaper colour is known. */
        @JvmStatic
        fun createDefault(context: Context) = ArtworkRequest(context.getColor(R.color.white), context.getColor(R.color.white),
            context.getColor(R.color.grey_100), context.getColor(R.color.background_secondary_dark), null)
    }
}
