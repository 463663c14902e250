/*
 * Small Android resource helpers: theme attributes resolved to colours, a locale applied to
 * Resources, and dimension lookups from a Context or View.
 */
package app.core

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import java.util.Locale

object DimenUtils {
    /** Hands [callback] the colours of those [attrs] that [context]'s theme sets, in their order. */
    @JvmStatic
    fun observeAttributes(context: Context, attrs: IntArray, callback: Converter<IntArray, *>) {
        // Unresolved attributes are dropped rather than filled in, so the array can be shorter
        // than attrs: three attributes with one missing give two colours, and positions no longer
        // line up with attrs.
        val colors = attrs.asList().mapNotNull { attr ->
            val value = android.util.TypedValue()
            // resolveRefs is true. A non-zero resourceId means the attribute led to a colour
            // resource, read with getColor; otherwise the inline value in data is used.
            if (!context.theme.resolveAttribute(attr, value, true)) null
            else if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
        }
        callback.convert(colors.toIntArray())
    }

    @JvmStatic
    fun setLocale(resources: Resources, locale: Locale) {
        // Sets the locale on the configuration and then applies it with updateConfiguration, so
        // this Resources object resolves later lookups in that locale.
        val configuration = resources.configuration
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    @JvmStatic
    fun dimenToPx(context: Context, id: Int): Int = context.resources.getDimensionPixelSize(id)

    @JvmStatic
    fun getDimenPixels(context: Context, id: Int): Int = context.resources.getDimensionPixelSize(id)

    @JvmStatic
    fun getDimenPixelsFromView(view: android.view.View, id: Int): Int = view.resources.getDimensionPixelSize(id)

    @JvmStatic
    fun getDimen(context: Context, id: Int): Float = context.resources.getDimension(id)

    /** The colour the context's theme gives [attr]. */
    @JvmStatic
    fun resolveThemeColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        // The resolve result is not checked. For an unresolved attribute, resourceId and data keep
        // a fresh TypedValue's zeros, so 0 is returned.
        context.theme.resolveAttribute(attr, value, true)
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }
}
