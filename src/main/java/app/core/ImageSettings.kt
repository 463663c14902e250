/*
 * Describes how icons become bitmaps: iconConfig gives the pixel format, and the shared
 * BitmapFactory object draws a drawable into a new square bitmap of a given size.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

/** How icons are drawn into bitmaps: the pixel format of icon bitmaps ([iconConfig]) and the factory that draws them. */
class ImageSettings(private val config: Bitmap.Config) {
    fun iconConfig() = config

    fun bitmapFactory() = BitmapFactory

    object BitmapFactory {
        /** [drawable] drawn into a new [size] x [size] bitmap of [config]; [filter] smooths a scaled bitmap drawable. */
        fun createBitmap(drawable: Drawable, size: Int, config: Bitmap.Config, filter: Boolean): Bitmap {
            // A new bitmap starts fully transparent, so the parts the drawable does not cover stay
            // clear.
            val bitmap = Bitmap.createBitmap(size, size, config)
            drawable.isFilterBitmap = filter
            // Setting the bounds to the full square scales the drawable to fill it, whatever its
            // intrinsic size.
            drawable.setBounds(0, 0, size, size)
            drawable.draw(Canvas(bitmap))
            return bitmap
        }
    }
}

/**
 * Holds the fixed size of app icon bitmaps.
 */
object IconDefaults {
    /** The side of an app icon's bitmap, in pixels. */
    const val ICON_SIZE = 192
}
