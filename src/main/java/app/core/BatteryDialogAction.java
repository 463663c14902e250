package app.core;

import dralalio.launcher.R;

/**
 * Builds the battery row of the share dialog. The builder is always enabled, while the toggle
 * starts from the flag captured here.
 */
public final class BatteryDialogAction extends Lambda implements Function1 {
    public final ShareDialogState host;
    public final boolean enabled;

    public BatteryDialogAction(ShareDialogState shareDialogState, boolean bl) {
        this.host = shareDialogState;
        this.enabled = bl;
        super(1);
    }

    @Override
    public Object invoke(Object object) {
        EnableToggleDialog.Builder builder = (EnableToggleDialog.Builder)object;
        builder.setTitle(R.string.pref_show_battery);
        builder.enabled = true;
        ClockWidgetBinder clockWidgetBinder = ClockWidgetBinder.instance;
        builder.layoutId = R.layout.dialog_content_at_a_glance_preview;
        builder.contentView = clockWidgetBinder;
        ShareDialogState shareDialogState = this.host;
        // The toggle state comes from the host's resolved value and the captured flag. Flips go
        // through BatteryToggleAction on the same host.
        builder.applyToggleButton(shareDialogState.dialog.resolved, this.enabled, null, new BatteryToggleAction(shareDialogState));
        return Unit.INSTANCE;
    }
}
