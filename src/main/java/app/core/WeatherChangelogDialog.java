package app.core;

import app.core.OJTPBhGfV12rZG4lu;
import app.core.sM5oLtA14w20yo1bmCFOjEILc;
import dralalio.launcher.R;

/**
 * Builds the weather update changelog dialog: title, message, content view, a learn-more button
 * and a dismiss button.
 */
public final class WeatherChangelogDialog extends OJTPBhGfV12rZG4lu implements Converter {
    public final ChangelogPrompts.PromptFactory dialogBuilder;
    public WeatherChangelogDialog(ChangelogPrompts.PromptFactory dialogBuilder) {
        super(1);
        this.dialogBuilder = dialogBuilder;
    }
    @Override
    public Object convert(final Object o) {
        // The argument must be a DialogBuilder.Params; any other type throws ClassCastException.
        final DialogBuilder.Params builder = (DialogBuilder.Params) o;
        builder.setTitle(R.string.changelog_weather_update_2_title);
        DialogBuilder.Params.setMessageChecked(builder, R.string.changelog_weather_update_2_message, false, 2);
        DialogBuilder.Params.setContentView(builder, R.raw.weather_update_2, false, 2);
        // Both click listeners get the same factory passed to the constructor.
        DialogBuilder.Params.setButtons(builder, R.string.button_learn_more, 0, 0, new LearnMoreClickListener(this.dialogBuilder), 6);
        builder.setNegativeButton(R.string.button_dismiss, new DismissClickListener(this.dialogBuilder));
        return sM5oLtA14w20yo1bmCFOjEILc.swsbwuDoxpXQM459X1l7LcmReB;
    }
}
