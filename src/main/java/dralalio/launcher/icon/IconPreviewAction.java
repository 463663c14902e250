package dralalio.launcher.icon;

import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.CoroutineBuilders;
import app.core.Function2;
import app.core.Lambda;
import app.core.Unit;

import dralalio.launcher.R;

/**
 * Fills the preview content. It finds the icon and text views and starts loading the pack's
 * preview into them.
 */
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

    // Loading runs in a coroutine launched on the activity, so this returns before the views are
    // filled.
    CoroutineBuilders.launch(activity, null, 0,
            new IconLoader(contentTextView, iconImageView, info, activity, null), 3, null);
    return Unit.INSTANCE;
  }

  public final ApplyIconPackActivity activity;
  public final ApplicationInfo info;
}
