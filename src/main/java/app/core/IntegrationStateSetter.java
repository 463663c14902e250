package app.core;

import java.lang.ref.WeakReference;

import ninja.sesame.lib.bridge.v1.SesameFrontend;

public final class IntegrationStateSetter extends Lambda implements Function2 {
   public final WeakReference<HostActivity> $activityRef;
   public final SesameIntegrationController $controller;

   public IntegrationStateSetter(SesameIntegrationController controller, WeakReference<HostActivity> activityRef) {
      super(2);
      this.$controller = controller;
      this.$activityRef = activityRef;
   }

   @Override
   public Object invoke(Object host, Object view) {
      SesameIntegrationController controller = this.$controller;
      WeakReference<HostActivity> activityRef = this.$activityRef;
      SesameFrontend.setIntegrationState(
              controller.context,
              false,
              new IntegrationCallback(false, controller, activityRef)
      );
      return Unit.INSTANCE;
   }
}
