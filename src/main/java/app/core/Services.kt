/*
 * Holds the app-wide theme LiveData, starting from the default artwork request made from the
 * context.
 */
package app.core

import android.content.Context
import androidx.lifecycle.MutableLiveData

/** What tiles observe app-wide: the wallpaper [theme] colours. */
class Services(context: Context) {
    @JvmField
    val theme = MutableLiveData(ArtworkRequest.createDefault(context))
}
