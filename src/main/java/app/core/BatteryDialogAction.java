/*
 * Fills in the dialog builder it receives for the battery preference. It sets the title, a preview
 * layout shown through the shared ClockWidgetBinder, and a toggle whose initial state is the
 * captured enabled flag. Toggle changes go to a BatteryToggleAction bound to the same host state.
 */
package app.core;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BatteryDialogAction extends Lambda implements Function1 {
    public final ShareDialogState host;
    public final boolean enabled;

    public BatteryDialogAction(ShareDialogState shareDialogState, boolean bl) {
        super(1);
        this.host = shareDialogState;
        this.enabled = bl;
    }

    @Override
    public Object invoke(Object object) {
        DialogBuilder.Builder builder = (DialogBuilder.Builder)object;
        builder.setTitle(R.string.pref_show_battery);
        ClockWidgetBinder clockWidgetBinder = ClockWidgetBinder.INSTANCE;
        builder.layoutId = R.layout.dialog_content_at_a_glance_preview;
        builder.contentView = clockWidgetBinder;
        ShareDialogState shareDialogState = this.host;
        // The toggle starts from the flag given at construction, not from a value read here.
        builder.applyToggleButton(shareDialogState.dialog.resolved, this.enabled, null, new BatteryToggleAction(shareDialogState));
        return Unit.INSTANCE;
    }
}
