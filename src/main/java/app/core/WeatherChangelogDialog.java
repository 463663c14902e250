/*
 * Fills a dialog builder with the weather-update changelog: a title, a message, a raw content
 * resource, a learn-more button and a dismiss button. Both button handlers share the same prompt
 * factory.
 */
package app.core;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class WeatherChangelogDialog extends Lambda implements Converter {
    public final DialogFactories.PromptFactory promptFactory;
    public WeatherChangelogDialog(DialogFactories.PromptFactory promptFactory) {
        // Arity 1, matching the single argument that convert takes.
        super(1);
        this.promptFactory = promptFactory;
    }
    @Override
    public Object convert(final Object o) {
        // The argument must be a DialogBuilder.Builder; any other type throws ClassCastException.
        final DialogBuilder.Builder builder = (DialogBuilder.Builder) o;
        builder.setTitle(R.string.changelog_weather_update_2_title);
        DialogBuilder.Builder.setMessageChecked$default(builder, R.string.changelog_weather_update_2_message, false, 2);
        DialogBuilder.Builder.setContentView(builder, R.raw.weather_update_2, false, 2);
        DialogBuilder.Builder.setButtons$default(builder, R.string.button_learn_more, 0, 0, new LearnMoreClick(this.promptFactory), 6);
        builder.setNegativeButton(R.string.button_dismiss, new CancelClick(this.promptFactory));
        // Returns Unit so the lambda meets the Kotlin function contract.
        return Unit.INSTANCE;
    }
}
