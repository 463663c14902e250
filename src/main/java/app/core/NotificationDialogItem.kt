package app.core

import android.view.View

/**
 * A tip card on home. Only the form the item store builds is here (its fingerprint tells whether
 * the card changed); the onboarding issue (15) adds the card's text, icon and buttons.
 */
class NotificationDialogItem(
    @JvmField val source: Source?,
    @JvmField val fingerprintBuilder: StringBuilder = StringBuilder(),
    @JvmField val title: CharSequence = "",
    @JvmField val callback: (NotificationDialogItem, View) -> Unit,
) {
    /** Where the card comes from. */
    class Source

    val fingerprint: String get() = fingerprintBuilder.toString()
}
