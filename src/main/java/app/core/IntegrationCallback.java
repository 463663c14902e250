/*
 * Handles the result of asking the integration to switch on or off. On success it records the
 * permission question as seen (only when enabling), refreshes the connection, asks for the
 * permission prompt and reloads home, in that order. On failure it shows a short error toast.
 */
package app.core;

import android.widget.Toast;

import java.lang.ref.WeakReference;

import dralalio.launcher.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Hears whether Sesame took the integration state the dialog asked for. Once it did, the permission
 * question counts as answered (when enabling), the connection follows and home shows or drops the
 * Sesame tiles; if it did not, the activity that showed the dialog, while still there, says so.
 */
public final class IntegrationCallback extends Lambda implements Function1 {
    public final boolean enabled;
    public final SesameIntegrationController controller;
    public final WeakReference<LauncherBaseActivity> activityRef;

    public IntegrationCallback(boolean enabled, SesameIntegrationController controller, WeakReference<LauncherBaseActivity> activityRef) {
        super(1);
        this.enabled = enabled;
        this.controller = controller;
        this.activityRef = activityRef;
    }

    @Override
    public Object invoke(Object result) {
        // The result must be a Boolean: a null or any other type throws here.
        if ((Boolean) result) {
            if (this.enabled) {
                // Marking the question as seen before the prompt request lets that request see it
                // already answered.
                PrefsUtils.putBoolean(this.controller.host.prefs, "dralalio.launcher.key.SESAME_PERMISSION_SEEN", true);
            }
            this.controller.updateConnection();
            this.controller.requestPermissionPrompt();
            // The reload comes last, so home rebuilds with the updated connection.
            this.controller.host.home.reload();
        } else {
            // The activity is held only weakly, so the callback does not keep it alive. If it is
            // gone, the failure is not shown.
            LauncherBaseActivity activity = this.activityRef != null ? this.activityRef.get() : null;
            if (activity != null) {
                Toast.makeText(activity, R.string.error_unknown, Toast.LENGTH_SHORT).show();
            }
        }
        // The result is Unit in either case.
        return Unit.INSTANCE;
    }
}
