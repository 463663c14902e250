package dralalio.launcher.shortcut;

import android.appwidget.AppWidgetProviderInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.CoroutineBuilders;
import app.core.DialogHost;
import app.core.Function2;
import app.core.Lambda;
import app.core.Unit;

import dralalio.launcher.R;

/**
 * Fills the widget preview dialog content by finding the icon and text views and loading the
 * provider's preview in the background.
 */
public final class WidgetPreviewSetup extends Lambda implements Function2 {
    public final AddItemActivity activity;

    @Override
    public Object invoke(Object obj, Object obj2) {
        DialogHost host = (DialogHost) obj;
        View view = (View) obj2;
        AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.icon_image_view);
        TextView textView = (TextView) view.findViewById(R.id.content_text_view);
        AddItemActivity addItemActivity = this.activity;
        // The provider info is resolved with the activity as its Context.
        AppWidgetProviderInfo item = addItemActivity.pinItemRequest.getAppWidgetProviderInfo(addItemActivity);
        // The loader is launched on the activity, so the dialog can show before the preview is
        // ready.
        CoroutineBuilders.launch(this.activity, null, 0, new WidgetPreviewLoader(this.activity, item, host, appCompatImageView, textView, null), 3, null);
        return Unit.INSTANCE;
    }

    public WidgetPreviewSetup(AddItemActivity addItemActivity) {
        super(2);
        this.activity = addItemActivity;
    }
}
