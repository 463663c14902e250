package dralalio.launcher.icon;

import app.core.BooleanHolder;
import app.core.Function2;
import app.core.Lambda;
import app.core.Unit;

/**
 * Runs when the dialog closes. It finishes the activity only if the shared flag is still true,
 * meaning OK was not pressed.
 */
public final class FinishOnDismiss extends Lambda implements Function2 {
  public final BooleanHolder finishOnDismiss;
  public final ApplyIconPackActivity activity;

  @Override
  public Object invoke(Object host, Object result) {
    if (this.finishOnDismiss.value) {
      this.activity.finish();
    }
    return Unit.INSTANCE;
  }

  public FinishOnDismiss(BooleanHolder finishOnDismiss, ApplyIconPackActivity activity) {
    super(2);
    this.finishOnDismiss = finishOnDismiss;
    this.activity = activity;
  }
}
