// Stand-in for the app's settings screen, which is not part of this source: a sheet titled with the
// app's name that says how to reach the settings.
package app.core

import dralalio.launcher.R

object SettingsScreen : Converter<DialogBuilder.Builder, Unit> {
    override fun convert(builder: DialogBuilder.Builder) {
        builder.setTitle(R.string.app_name_untranslated)
        DialogBuilder.Builder.`setMessageChecked$default`(builder, R.string.settings_onboarding_message, false, 2)
        DialogBuilder.Builder.`setButtons$default`(builder, R.string.button_okay, 0, 0, null, 14)
    }
}
