/*
 * Declares the callbacks of image loading: a target receives the finished drawable, and
 * HolderUpdater wraps one holder update in a Runnable so it can be posted and run later with its
 * kind fixed when it was built.
 */
package app.core

import android.graphics.drawable.Drawable

/** Where an image load ends: [onLoadComplete] gets the loaded drawable. */
abstract class BaseTarget {
    abstract fun onLoadComplete(drawable: Drawable)
}

/** Something that shows a loaded image: [update] shows it again after a change of kind [state]. */
interface ImageHolder {
    fun update(state: Int)
}

/** Runs [holder]'s update of kind [state], e.g. posted to the thread of its view. */
class HolderUpdater(private val holder: ImageHolder, private val state: Int) : Runnable {
    override fun run() = holder.update(state)
}
