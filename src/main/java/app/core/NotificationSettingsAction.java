/*
 * Fills the dialog builder it receives with two toggle rows. Row 0 controls notification previews
 * and is checked from the dots-enabled setting. Row 1 controls the notification summary, and its
 * subtitle appends text from the running listener's cached icon when there is one. The summary row
 * shows as checked only when a listener instance exists and the summary preference is on.
 */
package app.core;

import dralalio.launcher.R;
import dralalio.launcher.notification.NotificationListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NotificationSettingsAction extends Lambda implements Function1 {
    public final ShareDialogState host;

    public NotificationSettingsAction(ShareDialogState shareDialogState) {
        super(1);
        this.host = shareDialogState;
    }

    @Override
    public Object invoke(Object object) {
        DialogBuilder.Builder builder = (DialogBuilder.Builder)object;
        builder.setTitle(R.string.notifications);
        Function1 function1 = ShareDialogState.iconFor(this.host, R.drawable.ic_message_24dp);
        ShareDialogState shareDialogState = this.host;
        boolean bl = shareDialogState.scope.notifications.getDotsEnabled();
        Integer integer = 0;
        NotificationPreviewsToggleAction previewsToggleAction = new NotificationPreviewsToggleAction(shareDialogState);
        String string2 = null;
        DialogBuilder.Builder.setRow(builder, integer, R.string.pref_notification_previews, null, R.string.notification_onboarding_title, null, function1, previewsToggleAction, bl, 20, null);
        NotificationListener listener = NotificationListener.Companion.instance();
        // With no listener running, the icon is null, so the subtitle falls back to the plain
        // description and the summary row shows unchecked.
        CachedAppIcon cachedAppIcon = listener == null ? null : listener.icon;
        bl = NotificationSummaryToggleAction.isEnabled(this.host.scope.prefs);
        String string3 = cachedAppIcon == null ? string2 : cachedAppIcon.getText();
        // For example, icon text "3 new" yields the summary description and "3 new" joined by the
        // concatenation_dot format.
        String string4 = string3 != null ? this.host.context.getString(R.string.concatenation_dot, this.host.context.getString(R.string.notification_summary_description), string3) : this.host.context.getString(R.string.notification_summary_description);
        Function1 summaryIcon = ShareDialogState.iconFor(this.host, R.drawable.ic_inbox_niagara_mid_blue);
        // The row's checked state needs both a live listener icon and the stored preference. The
        // toggle action is still given the raw preference value.
        boolean bl2 = cachedAppIcon != null && bl;
        NotificationSummaryToggleAction summaryToggleAction = new NotificationSummaryToggleAction(bl, this.host);
        DialogBuilder.Builder.setRow(builder, 1, R.string.notification_summary, null, 0, string4, summaryIcon, summaryToggleAction, bl2, 12, null);
        return Unit.INSTANCE;
    }
}
