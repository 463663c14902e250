/*
 * All the work starts in the constructor. The init block launches on the given scope and does
 * every wallpaper read inside an IO block. It calls the callback only when that block yields
 * settings, and the nested class is the value handed over.
 */
package app.core

import android.app.WallpaperColors
import android.app.WallpaperManager
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Reads the home wallpaper's colours off the main thread (the system's WallpaperColors, else the
 * ones computed from the wallpaper bitmap) and hands the settings they give to [callback] on
 * [scope]. Without [reset], a wallpaper whose id is the stored one is left as it is.
 */
class WallpaperSettingsUpdater(
    scope: CoroutineScope,
    preferences: SharedPreferences,
    context: Context,
    wallpaperManager: WallpaperManager,
    reset: Boolean,
    callback: (WallpaperSettings) -> Any?,
) {
    class WallpaperSettings(
        @JvmField val darkBackground: Boolean,
        @JvmField val darkText: Boolean,
        @JvmField val wallpaperId: Int,
        @JvmField val theme: ArtworkRequest,
    )

    init {
        scope.launch {
            val settings = withContext(Dispatchers.IO) {
                val id = wallpaperManager.getWallpaperId(WallpaperManager.FLAG_SYSTEM)
                // The stored id is only compared here. Nothing in this class writes it to
                // preferences, so whether this check ever skips depends on the code that stores
                // it.
                if (!reset && id == preferences.getInt("dralalio.launcher.key.WALLPAPER_ID", 0)) return@withContext null
                // getWallpaperColors may give null. The colours are then computed from the decoded
                // wallpaper file. If neither gives colours, the block yields null and no callback
                // runs.
                val colors = wallpaperManager.getWallpaperColors(WallpaperManager.FLAG_SYSTEM)
                    ?: bitmap(wallpaperManager)?.let { WallpaperColors.fromBitmap(it) }
                    ?: return@withContext null
                val hints = colors.colorHints
                // Dark background and dark text come from the colour hint bits. The primary colour
                // picks the theme, and the default request is used when fromPrimaryColor gives
                // null.
                WallpaperSettings(
                    hints and WallpaperColors.HINT_SUPPORTS_DARK_THEME != 0,
                    hints and WallpaperColors.HINT_SUPPORTS_DARK_TEXT != 0,
                    id,
                    ArtworkRequest.fromPrimaryColor(context, colors.primaryColor.toArgb()) ?: ArtworkRequest.createDefault(context),
                )
            }
            if (settings != null) callback(settings)
        }
    }

    /**
     * Decodes the home wallpaper file. No file, a file that can't be decoded, or a
     * SecurityException from getWallpaperFile all give null. use closes the descriptor once
     * decoding is done.
     */
    private fun bitmap(wallpaperManager: WallpaperManager): Bitmap? = try {
        wallpaperManager.getWallpaperFile(WallpaperManager.FLAG_SYSTEM)?.use { BitmapFactory.decodeFileDescriptor(it.fileDescriptor) }
    } catch (e: SecurityException) {
        null
    }
}
