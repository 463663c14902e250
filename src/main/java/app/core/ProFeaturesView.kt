/*
 * Exposes the context that hosts the view.
 */
package app.core

import android.content.Context

/** The Pro features view; its link opens the help article (ClickHandler kind 6). */
interface ProFeaturesView {
    fun getHostContext(): Context
}
