/*
 * Read once at class load from the default locale; later locale changes aren't seen.
 */
package app.core

import android.text.TextUtils
import android.view.View
import java.util.Locale

object RtlUtils {
    @JvmField
    val isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
}
