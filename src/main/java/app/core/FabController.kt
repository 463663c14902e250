/*
 * attach shows the given floating action button and ignores a null one; no reference is kept.
 */
package app.core

import com.google.android.material.floatingactionbutton.FloatingActionButton

/** Home's floating button: the one attached shows. */
class FabController {
    fun attach(fab: FloatingActionButton?) {
        fab?.show()
    }
}
