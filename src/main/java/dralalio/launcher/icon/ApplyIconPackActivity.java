/*
 * Shows a confirmation dialog for applying the icon pack named by the "packageName" extra.
 * onCreate checks the extra and looks up the package; if either is missing, it shows an error
 * toast and finishes. Otherwise it sets the theme and an empty layout and builds the dialog
 * through DialogContentLambda. IconPreviewAction fills the dialog content and the OK button runs
 * ApplyIconPackAction. When the dialog closes, FinishOnDismiss finishes the activity unless the
 * apply action has cleared the shared finishOnDismiss flag.
 */
package dralalio.launcher.icon;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.core.Converter;
import app.core.DialogBuilder;
import app.core.ImmersiveActivity;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ApplyIconPackActivity extends ImmersiveActivity {
  public ViewGroup rootView;

  public ViewGroup getRootView() {
    return rootView;
  }

  @Override
  public int getSystemUiFlags() {
    return View.SYSTEM_UI_FLAG_FULLSCREEN;
  }

  public int getImmersiveFlags() {
    return View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    String packageName = getIntent().getStringExtra("packageName");
    if (packageName == null) {
      Toast.makeText(this, getString(R.string.error_unknown), Toast.LENGTH_SHORT).show();
      finish();
      return;
    }

    ApplicationInfo info = null;

    try {
      PackageManager packageManager = getPackageManager();
      // An unknown package throws and leaves info null, which the check below handles like a
      // missing extra.
      info = packageManager.getPackageInfo(packageName, 0).applicationInfo;
    } catch (PackageManager.NameNotFoundException ignored) {}

    if (info == null) {
      Toast.makeText(this, getString(R.string.error_unknown), Toast.LENGTH_SHORT).show();
      finish();
      return;
    }

    // The theme is set only on the success path and before setContentView, so it applies to the
    // inflated layout.
    setTheme(R.style.DetailsTheme);
    setContentView(R.layout.empty_activity);
    rootView = findViewById(R.id.root_view);

    // Starts true so that Cancel or any other close finishes the activity; only
    // ApplyIconPackAction sets it to false.
    final Ref.BooleanRef finishOnDismiss = new Ref.BooleanRef();
    finishOnDismiss.element = true;

    // A final copy of info so the local class below can capture it.
    final ApplicationInfo pkgInfo = info;

    final class DialogContentLambda extends Lambda implements Converter {
      DialogContentLambda() {
        super(1);
      }

      @Override
      public Object convert(Object o) {
        DialogBuilder.Builder receiver = (DialogBuilder.Builder) o;
        receiver.setTitle(R.string.icon_pack_apply);
        IconPreviewAction iconPreviewAction = new IconPreviewAction(
                ApplyIconPackActivity.this, pkgInfo);
        receiver.layoutId = R.layout.dialog_content_shortcut_preview;
        receiver.contentView = iconPreviewAction;
        ApplyIconPackAction applyIconPackAction = new ApplyIconPackAction(
                finishOnDismiss, ApplyIconPackActivity.this, packageName, pkgInfo);
        DialogBuilder.Builder.setButtons$default(receiver, R.string.button_okay, 0, 0,
                applyIconPackAction, 6);
        // Cancel has no action of its own, so closing through it finishes the activity because the
        // flag is still true.
        receiver.setNegativeButton(R.string.button_cancel, null);
        receiver.setOnDialogClosed(new FinishOnDismiss(finishOnDismiss, ApplyIconPackActivity.this));
        return Unit.INSTANCE;
      }
    }
    DialogBuilder dialogBuilder = new DialogBuilder(this, true, new DialogContentLambda());
    DialogManager.showDialog(getAppComponent().dialogManager, dialogBuilder, false, 4, 2);
  }
}
