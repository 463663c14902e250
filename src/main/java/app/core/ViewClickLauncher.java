package app.core;

import dralalio.launcher.usage.activity.UsageActivityEntry;

public final class ViewClickLauncher extends Lambda implements Function1 {
   public final ShareDialogState $tintHelper;
   public final LaunchScope $scope;
   public final String $sourceTag;
   public final UsageActivityEntry $usage;
   public final LaunchCallback $callback;

   public ViewClickLauncher(
           ShareDialogState tintHelper,
           LaunchScope scope,
           String sourceTag,
           UsageActivityEntry usage,
           LaunchCallback callback
   ) {
      super(1);
      this.$tintHelper = tintHelper;
      this.$scope = scope;
      this.$sourceTag = sourceTag;
      this.$usage = usage;
      this.$callback = callback;
   }

   @Override
   public Object invoke(Object view) {
      ShareDialogState tintHelper = this.$tintHelper;
      CoroutineBuilders.launch(
              tintHelper.context, null, 0, (new ViewClickLaunchBlock(
                      $scope, $sourceTag, $usage, $callback, tintHelper, null)), 3, null);
      return Unit.INSTANCE;
   }
}
