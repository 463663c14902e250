package dralalio.launcher.icon;

import android.content.pm.ApplicationInfo;

import app.core.BooleanHolder;
import app.core.CoroutineBuilders;
import app.core.DialogHost;
import app.core.Function2;
import app.core.Lambda;
import app.core.Unit;

/**
 * Positive-button action. It keeps the activity alive past the dialog and starts installing the
 * pack asynchronously.
 */
public final class ApplyIconPackAction extends Lambda implements Function2 {
  public final BooleanHolder finishOnDismiss;
  public final ApplyIconPackActivity activity;
  public final String packageName;
  public final ApplicationInfo info;

  @Override
  public Object invoke(Object hostObject, Object it) {
    DialogHost host = (DialogHost) hostObject;
    // This is cleared first, so when the dialog closes FinishOnDismiss leaves the activity running
    // for InstallIconPack.
    this.finishOnDismiss.value = false;
    CoroutineBuilders.launch(this.activity, null, 0, new InstallIconPack(this.packageName, host, this.activity, this.info, null), 3, null);
    return Unit.INSTANCE;
  }

  public ApplyIconPackAction(BooleanHolder finishOnDismiss, ApplyIconPackActivity activity, String packageName, ApplicationInfo info) {
    super(2);
    this.finishOnDismiss = finishOnDismiss;
    this.activity = activity;
    this.packageName = packageName;
    this.info = info;
  }
}
