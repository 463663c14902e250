// The settings page of the alphabet's side: a sheet that says where the alphabet is now.
package app.core

import dralalio.launcher.R

object LeftAlphabetScreen : Converter<DialogBuilder.Builder, Unit> {
    /**
     * Fills the builder it is given with the onboarding title and an okay button; it keeps no
     * state and returns nothing.
     */
    override fun convert(builder: DialogBuilder.Builder) {
        builder.setTitle(R.string.left_alphabet_onboarding_message)
        DialogBuilder.Builder.`setButtons$default`(builder, R.string.button_okay, 0, 0, null, 14)
    }
}
