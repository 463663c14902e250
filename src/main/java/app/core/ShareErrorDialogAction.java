/*
 * Singleton one-argument function that fills a dialog builder with a share-error-reports title, a
 * restart-device message and an okay button, then returns Unit.
 */
package app.core;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class ShareErrorDialogAction extends Lambda implements Converter {
  public static final ShareErrorDialogAction INSTANCE = new ShareErrorDialogAction();

  public ShareErrorDialogAction() {
    // Arity 1 matches the single builder argument that convert receives.
    super(1);
  }

  @Override
  public Object convert(Object object) {
    DialogBuilder.Builder builder = (DialogBuilder.Builder) object;
    builder.setTitle(R.string.share_error_and_usage_reports);
    DialogBuilder.Builder.setMessageChecked$default(builder, R.string.restart_device_to_apply_changes, false, 2);
    DialogBuilder.Builder.setButtons$default(builder, R.string.button_okay, 0, 0, null, 14);
    return Unit.INSTANCE;
  }
}
