/*
 * A two-argument Kotlin function used as a dialog button action. It ignores its host and view
 * arguments and asks SesameFrontend to enable the integration, passing an IntegrationCallback
 * built from the same controller and activity reference.
 */
package app.core;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import ninja.sesame.lib.bridge.v1.SesameFrontend;

/** The Sesame dialog's Enable button: asks Sesame to turn the integration on. */
public final class EnableClickListener extends Lambda implements Function2 {
    public final SesameIntegrationController controller;
    /**
     * A WeakReference keeps this listener from holding the activity in memory after it is gone.
     */
    public final WeakReference<LauncherBaseActivity> activityRef;

    public EnableClickListener(SesameIntegrationController controller, WeakReference<LauncherBaseActivity> activityRef) {
        // Declares arity 2 to Kotlin's Lambda base, matching Function2.
        super(2);
        this.controller = controller;
        this.activityRef = activityRef;
    }

    @Override
    public Object invoke(Object host, Object view) {
        SesameFrontend.setIntegrationState(this.controller.context, true, new IntegrationCallback(true, this.controller, this.activityRef));
        // Kotlin callers of a Unit-returning function type expect Unit.INSTANCE back.
        return Unit.INSTANCE;
    }
}
