/*
 * A one-argument Kotlin function that ignores its argument and launches a ViewClickLaunchBlock
 * coroutine built from the captured scope, source tag, usage entry, callback and dialog state.
 */
package app.core;

import dralalio.launcher.usage.activity.UsageActivityEntry;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ViewClickLauncher extends Lambda implements Function1 {
   public final ShareDialogState $tintHelper;
   public final CoroutineScope $scope;
   public final String $sourceTag;
   public final UsageActivityEntry $usage;
   public final LaunchCallback $callback;

   public ViewClickLauncher(
           ShareDialogState tintHelper,
           CoroutineScope scope,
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
      // Launches in the coroutine scope held by tintHelper.context, adding nothing to its context,
      // and schedules the block at once under CoroutineStart.DEFAULT. The returned Job is not
      // kept, so this code cannot cancel the launch.
      BuildersKt.launch(
              tintHelper.context, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (new ViewClickLaunchBlock(
                      $scope, $sourceTag, $usage, $callback, tintHelper, null)));
      return Unit.INSTANCE;
   }
}
