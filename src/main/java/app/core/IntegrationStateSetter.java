/*
 * A two-argument Kotlin function that ignores both arguments. It asks SesameFrontend to set the
 * integration state to false for the controller's context, passing an IntegrationCallback built
 * from false, the controller and the activity reference.
 */
package app.core;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import ninja.sesame.lib.bridge.v1.SesameFrontend;

public final class IntegrationStateSetter extends Lambda implements Function2 {
   /**
    * Held weakly, so this function does not keep the activity reachable.
    */
   public final WeakReference<LauncherBaseActivity> $activityRef;
   public final SesameIntegrationController $controller;

   public IntegrationStateSetter(SesameIntegrationController controller, WeakReference<LauncherBaseActivity> activityRef) {
      super(2);
      this.$controller = controller;
      this.$activityRef = activityRef;
   }

   @Override
   public Object invoke(Object host, Object view) {
      SesameIntegrationController controller = this.$controller;
      WeakReference<LauncherBaseActivity> activityRef = this.$activityRef;
      SesameFrontend.setIntegrationState(
              controller.context,
              false,
              new IntegrationCallback(false, controller, activityRef)
      );
      return Unit.INSTANCE;
   }
}
