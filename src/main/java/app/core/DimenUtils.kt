package app.core

import android.content.Context
import android.content.res.Resources
import java.util.Locale

object DimenUtils {
    @JvmStatic
    fun setLocale(resources: Resources, locale: Locale) {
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
}
