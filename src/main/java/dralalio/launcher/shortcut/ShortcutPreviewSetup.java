/*
 * Fills the shortcut preview dialog from the inflated content view. It sets the label right away
 * and starts ShortcutPreviewLoader to load the icon. That job runs in the activity's lifecycle
 * scope, so it is cancelled when the activity is destroyed.
 */
package dralalio.launcher.shortcut;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.AppInfoSource;
import app.core.DialogHost;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.LifecycleOwnerKt;

import dralalio.launcher.R;

public final class ShortcutPreviewSetup extends Lambda implements Function2 {
    public final AddItemActivity activity;

    @Override
    public Object invoke(Object obj, Object obj2) {
        DialogHost host = (DialogHost) obj;
        View view = (View) obj2;
        // Both ids must exist in dialog_content_shortcut_preview; otherwise findViewById returns
        // null and the casts or calls below fail.
        AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.icon_image_view);
        TextView textView = (TextView) view.findViewById(R.id.content_text_view);
        ShortcutPreviewData preview = new ShortcutPreviewData(this.activity, this.activity.finishOnDismiss, this.activity.pinItemRequest.getShortcutInfo());
        textView.setText(AppInfoSource.DefaultImpls.labelOf(preview));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShortcutPreviewLoader(appCompatImageView, host, preview, null));
        return Unit.INSTANCE;
    }

    public ShortcutPreviewSetup(AddItemActivity addItemActivity) {
        super(2);
        this.activity = addItemActivity;
    }
}
