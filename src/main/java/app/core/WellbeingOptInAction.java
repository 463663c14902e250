/*
 * A click handler for the wellbeing opt-in card: invoked with the dialog item and the clicked
 * View, it resolves the AppScope through Koin, wraps it in a new ShareDialogState and calls
 * setEnabled(true) on it. It keeps no state, so one shared INSTANCE is reused.
 */
package app.core;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class WellbeingOptInAction extends Lambda implements Function2 {
    public static final WellbeingOptInAction INSTANCE = new WellbeingOptInAction();

    public WellbeingOptInAction() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        NotificationDialogItem com = (NotificationDialogItem) p1;
        View vew = (View) p2;

        KoinComponent component = com;
        // AppScope comes from the item's own scope when it is a KoinScopeComponent,
        // otherwise through getKoin().
        ShareDialogState state = new ShareDialogState((AppScope) (component instanceof KoinScopeComponent
                ? ((KoinScopeComponent) component).getScope()
                : component.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(AppScope.class), null, null));
        // state is a fresh local on each click, and setEnabled(true) is the only call made on it.
        state.setEnabled(true);

        return Unit.INSTANCE;
    }
}
