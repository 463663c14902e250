/*
 * Fills a dialog builder that confirms cancelling notification access. The labels on both buttons
 * depend on whether dots are currently enabled. The positive action dismisses through
 * NegativeDismissAction and the negative action toggles through NotificationAccessToggle, both
 * sharing the same state object.
 */
package app.core;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class NotificationAccessAction extends Lambda implements Converter {
    public final NotificationDialogState state;

    public NotificationAccessAction(NotificationDialogState dialogHostState) {
        super(1);
        this.state = dialogHostState;
    }

    @Override
    public Object convert(Object obj) {
        DialogBuilder.Builder builder = (DialogBuilder.Builder) obj;
        builder.setTitle(R.string.notification_access_cancellation_title);
        DialogBuilder.Builder.setMessageChecked$default(builder, R.string.notification_access_cancellation_text, false, 2);
        boolean value = this.state.controller.getDotsEnabled();
        // Mask 6 makes the two zero arguments take their defaults; for example, with dots enabled
        // the labels read disable and keep enabled.
        DialogBuilder.Builder.setButtons$default(builder, value ? R.string.button_disable : R.string.button_keep_disabled, 0, 0, new NegativeDismissAction(this.state), 6);
        builder.setNegativeButton(value ? R.string.button_keep_enabled : R.string.button_enable, new NotificationAccessToggle(this.state));
        return Unit.INSTANCE;
    }
}
