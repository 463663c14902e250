/*
 * Shows one installed widget provider as a picker row with its label and preview.
 */
package app.core

import android.content.Context
import android.util.DisplayMetrics

/** An installed widget provider as a row of the widget section: its label and preview. */
class AppWidgetItem(appScope: AppScope, @JvmField val provider: WidgetProvider, private val spanCount: Int) :
    ListItem(appScope, 25, provider.info.provider.hashCode().toLong()) {
    val providerId = provider.info.provider

    override fun label(context: Context) = provider.label

    /**
     * Loads the preview at default density, falling back to the provider's icon when there is no
     * preview.
     */
    override fun icon(context: Context) = provider.info.loadPreviewImage(context, DisplayMetrics.DENSITY_DEFAULT)
        ?: provider.info.loadIcon(context, DisplayMetrics.DENSITY_DEFAULT)

    override fun getSpanSize() = spanCount
}
