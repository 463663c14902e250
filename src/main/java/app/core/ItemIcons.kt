/*
 * Small icon and transition helpers shared by items. They cover named resource icons, the shared
 * panel icon, bitmaps wrapped as drawables, decoding stored images, and scale-up launch options.
 */
package app.core

import android.app.ActivityOptions
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

/** An icon named by a drawable resource of the app. */
class ResourceIcon(@JvmField val name: String?) {
    /**
     * The name is looked up among this app's own drawables.
     */
    fun load(context: Context): Drawable? {
        // A null name, or a name that is not found (getIdentifier gives 0), yields null rather
        // than throwing.
        val id = if (name == null) 0 else context.resources.getIdentifier(name, "drawable", context.packageName)
        return if (id == 0) null else context.getDrawable(id)
    }
}

/** The icons items share. */
class IconCache {
    /** The icon of a panel action (a shortcut of kind 3). */
    @JvmField
    val panelIcon = ResourceIcon("ic_inbox_niagara_mid_blue")
}

/** An icon drawn into a bitmap. */
class BitmapIcon(bitmap: Bitmap) : BitmapDrawable(Resources.getSystem(), bitmap)

/**
 * Decoded bitmaps use the system resources, so they take the system density, not the app's.
 */
object BitmapDecoder {
    /** The stored PNG as a drawable, or null when it does not decode. */
    @JvmStatic
    fun decode(bytes: ByteArray): Drawable? =
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let { BitmapDrawable(Resources.getSystem(), it) }
}

/**
 * The animation starts at the view's top-left corner and spans its full width and height.
 */
object ViewTransitions {
    /** The start options that grow the opened activity out of [view], or null without one. */
    @JvmStatic
    fun options(view: View?): Bundle? =
        view?.let { ActivityOptions.makeScaleUpAnimation(it, 0, 0, it.width, it.height).toBundle() }
}
