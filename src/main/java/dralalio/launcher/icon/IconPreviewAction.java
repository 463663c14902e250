/*
 * Fills the preview dialog's content. Given the inflated content view, it finds the icon image
 * view and the content text view, then launches IconLoader in the activity's lifecycle scope to
 * fill them for the package's ApplicationInfo. The host argument is ignored.
 */
package dralalio.launcher.icon;

import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.LifecycleOwnerKt;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class IconPreviewAction extends Lambda implements Function2 {
  public IconPreviewAction(ApplyIconPackActivity activity, ApplicationInfo info) {
    super(2);
    this.activity = activity;
    this.info = info;
  }

  @Override
  public Object invoke(Object host, Object content) {
    View it = (View) content;
    AppCompatImageView iconImageView = it.findViewById(R.id.icon_image_view);
    TextView contentTextView = it.findViewById(R.id.content_text_view);
    ApplyIconPackActivity activity = this.activity;

    // Running in the lifecycle scope means the load is cancelled if the activity is destroyed
    // before it finishes.
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            new IconLoader(contentTextView, iconImageView, info, activity, null));
    return Unit.INSTANCE;
  }

  public final ApplyIconPackActivity activity;
  public final ApplicationInfo info;
}
