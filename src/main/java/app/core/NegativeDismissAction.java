/*
 * Two-argument callback that ignores its arguments, turns notification dots off for the host's
 * launcher, and logs a negative-dialog action.
 */
package app.core;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class NegativeDismissAction extends Lambda implements Function2 {
    public final NotificationDialogState host;

    public NegativeDismissAction(NotificationDialogState host) {
        // The 2 is the lambda's arity, matching Function2.
        super(2);
        this.host = host;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        this.host.controller.setDotsEnabled(this.host.launcher, false);
        DialogEventReporter reporter = this.host.launcher.eventReporter;
        // Throws NullPointerException if the launcher has no reporter, after the dots have already
        // been disabled.
        Objects.requireNonNull(reporter);
        DialogEventReporter.logAction(reporter, "notif_dialog_negative", null, 2);
        return Unit.INSTANCE;
    }
}
