/*
 * Dialog-closed callback that finishes the activity only if the shared flag is still true, meaning
 * apply was not chosen; both arguments are ignored.
 */
package dralalio.launcher.icon;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class FinishOnDismiss extends Lambda implements Function2 {
  public final Ref.BooleanRef finishOnDismiss;
  public final ApplyIconPackActivity activity;

  @Override
  public Object invoke(Object host, Object result) {
    if (this.finishOnDismiss.element) {
      this.activity.finish();
    }
    return Unit.INSTANCE;
  }

  public FinishOnDismiss(Ref.BooleanRef finishOnDismiss, ApplyIconPackActivity activity) {
    super(2);
    this.finishOnDismiss = finishOnDismiss;
    this.activity = activity;
  }
}
