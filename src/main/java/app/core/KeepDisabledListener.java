/*
 * Handles the integration dialog's Keep disabled button. Whether the gesture is enabled decides
 * which prompt is marked answered, and the matching prompt request then sees that it is answered.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * The Sesame dialog's Keep disabled button. With Pro it answers the permission question, without it
 * it dismisses the Pro promotion; either way that prompt does not come back.
 */
public final class KeepDisabledListener extends Lambda implements Function2 {
    public final boolean gestureEnabled;
    public final SesameIntegrationController controller;

    public KeepDisabledListener(boolean gestureEnabled, SesameIntegrationController controller) {
        super(2);
        this.gestureEnabled = gestureEnabled;
        this.controller = controller;
    }

    @Override
    public Object invoke(Object host, Object view) {
        // The host and view arguments are not read.
        if (this.gestureEnabled) {
            // The flag is stored before the connection refresh and the prompt request, so both of
            // them see it already set.
            PrefsUtils.putBoolean(this.controller.host.prefs, "dralalio.launcher.key.SESAME_PERMISSION_SEEN", true);
            this.controller.updateConnection();
            this.controller.requestPermissionPrompt();
        } else {
            // The dismissal is stored before the promotion request, so that request sees it as
            // dismissed.
            PrefsUtils.putBoolean(this.controller.host.prefs, "dralalio.launcher.key.SESAME_PROMOTION_DISMISSED", true);
            SesameIntegrationController.requestProPromotion(this.controller);
        }
        // Always returns Unit, whichever branch ran.
        return Unit.INSTANCE;
    }
}
