/*
 * A click handler for the weather prompt card: invoked with the dialog item and the clicked View,
 * it resolves a PreferencesHolder through Koin and calls show() on it. It keeps no state, so one
 * shared INSTANCE is reused for every card built by the onboarding controller.
 */
package app.core;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class WeatherPromptAction extends Lambda implements Function2 {
    public static final WeatherPromptAction INSTANCE = new WeatherPromptAction();

    public WeatherPromptAction() {
        // super(2) declares the lambda's arity, matching the two arguments invoke casts.
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        NotificationDialogItem cod = (NotificationDialogItem) p1;
        View view = (View) p2;

        // Resolves PreferencesHolder from the item's own scope when it is a
        // KoinScopeComponent, else through getKoin(), then shows it.
        KoinComponent component = cod;
        ((PreferencesHolder) (component instanceof KoinScopeComponent
                ? ((KoinScopeComponent) component).getScope()
                : component.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(PreferencesHolder.class), null, null)).show();

        // Returning Unit.INSTANCE meets the Function2 contract for a Kotlin lambda with no result.
        return Unit.INSTANCE;
    }
}
