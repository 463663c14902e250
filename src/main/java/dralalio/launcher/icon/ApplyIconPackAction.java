/*
 * Handler for the apply button. When called with the dialog host, it clears the shared
 * finishOnDismiss flag, then launches InstallIconPack in the activity's lifecycle scope with the
 * package name, host and app info. The second argument is ignored.
 */
package dralalio.launcher.icon;

import android.content.pm.ApplicationInfo;

import androidx.lifecycle.LifecycleOwnerKt;

import app.core.DialogHost;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ApplyIconPackAction extends Lambda implements Function2 {
  public final Ref.BooleanRef finishOnDismiss;
  public final ApplyIconPackActivity activity;
  public final String packageName;
  public final ApplicationInfo info;

  @Override
  public Object invoke(Object hostObject, Object it) {
    DialogHost host = (DialogHost) hostObject;
    // Cleared before the launch so that FinishOnDismiss, which shares this ref, does not finish
    // the activity when the dialog closes. Finishing would cancel the install, because its
    // coroutine runs in the lifecycle scope.
    this.finishOnDismiss.element = false;
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InstallIconPack(this.packageName, host, this.activity, this.info, null));
    return Unit.INSTANCE;
  }

  public ApplyIconPackAction(Ref.BooleanRef finishOnDismiss, ApplyIconPackActivity activity, String packageName, ApplicationInfo info) {
    super(2);
    this.finishOnDismiss = finishOnDismiss;
    this.activity = activity;
    this.packageName = packageName;
    this.info = info;
  }
}
