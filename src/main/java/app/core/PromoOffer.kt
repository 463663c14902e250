/*
 * Only holds the context and, in its views class, the timer text view.
 */
package app.core

import android.content.Context
import android.widget.TextView

/** A promotional pro offer shown in [context]; its views hold the countdown text. */
class PromoOffer(val context: Context) {
    class PromoOfferViews(val timerView: TextView)
}
