// Stand-in for the settings page of the alphabet's side: the app's settings screens are not part of
// this source, so it is a sheet that says where the alphabet is now.
package app.core

import dralalio.launcher.R

object LeftAlphabetScreen : Converter<DialogBuilder.Builder, Unit> {
    override fun convert(builder: DialogBuilder.Builder) {
        builder.setTitle(R.string.left_alphabet_onboarding_message)
        DialogBuilder.Builder.`setButtons$default`(builder, R.string.button_okay, 0, 0, null, 14)
    }
}
