/*
 * A click handler for a notification dialog item: invoked as a two-argument Kotlin function with
 * the item and the clicked View, it resolves a PrefsHolder through Koin and calls show() on it. It
 * keeps no state, so one shared INSTANCE serves every card.
 */
package app.core;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class CalendarEventsAction extends Lambda implements Function2 {
    public static final CalendarEventsAction INSTANCE = new CalendarEventsAction();

    public CalendarEventsAction() {
        // super(2) declares the lambda's arity, matching the two arguments invoke casts.
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        NotificationDialogItem popup = (NotificationDialogItem) p1;
        View view = (View) p2;

        // PrefsHolder comes from the item's own scope when it is a KoinScopeComponent,
        // otherwise through getKoin().
        KoinComponent component = popup;
        ((PrefsHolder) (component instanceof KoinScopeComponent
                ? ((KoinScopeComponent) component).getScope()
                : component.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(PrefsHolder.class), null, null)).show();

        // Returning Unit.INSTANCE meets the Function2 contract for a Kotlin lambda with no result.
        return Unit.INSTANCE;
    }
}
