package dralalio.launcher.shortcut;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.AppInfoSource;
import app.core.CoroutineBuilders;
import app.core.DialogHost;
import app.core.Function2;
import app.core.Lambda;
import dralalio.launcher.shortcut.ShortcutPreviewData;
import app.core.Unit;

import dralalio.launcher.R;

/**
 * Fills the shortcut preview dialog content. The label is set right away, and the icon loads in a
 * coroutine launched on the activity.
 */
public final class ShortcutPreviewSetup extends Lambda implements Function2 {
    public final AddItemActivity activity;

    @Override
    public Object invoke(Object obj, Object obj2) {
        DialogHost host = (DialogHost) obj;
        View view = (View) obj2;
        AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.icon_image_view);
        TextView textView = (TextView) view.findViewById(R.id.content_text_view);
        // finishOnDismiss is copied by value when the content is bound, so later changes to the
        // field do not reach the preview data.
        ShortcutPreviewData preview = new ShortcutPreviewData(host.owner, host.owner.finishOnDismiss, this.activity.pinItemRequest.getShortcutInfo());
        // The label is set synchronously, so the text appears before the icon has loaded.
        textView.setText(AppInfoSource.Companion.labelOf(preview));
        CoroutineBuilders.launch(this.activity, null, 0, new ShortcutPreviewLoader(appCompatImageView, host, preview, null), 3, null);
        return Unit.INSTANCE;
    }

    public ShortcutPreviewSetup(AddItemActivity addItemActivity) {
        super(2);
        this.activity = addItemActivity;
    }
}
