/*
 * Fills the widget preview dialog. It fetches the provider info from the pin request and hands it,
 * together with the icon and text views, to WidgetPreviewLoader. That job runs in the activity's
 * lifecycle scope, so unlike the shortcut case both the label and the icon are set asynchronously.
 */
package dralalio.launcher.shortcut;

import android.appwidget.AppWidgetProviderInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.DialogHost;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.LifecycleOwnerKt;

import dralalio.launcher.R;

public final class WidgetPreviewSetup extends Lambda implements Function2 {
    public final AddItemActivity activity;

    @Override
    public Object invoke(Object obj, Object obj2) {
        DialogHost host = (DialogHost) obj;
        View view = (View) obj2;
        AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.icon_image_view);
        TextView textView = (TextView) view.findViewById(R.id.content_text_view);
        AddItemActivity addItemActivity = this.activity;
        // For a request that is not an app-widget request, this Android call returns null.
        AppWidgetProviderInfo item = addItemActivity.pinItemRequest.getAppWidgetProviderInfo(addItemActivity);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WidgetPreviewLoader(this.activity, item, host, appCompatImageView, textView, null));
        return Unit.INSTANCE;
    }

    public WidgetPreviewSetup(AddItemActivity addItemActivity) {
        super(2);
        this.activity = addItemActivity;
    }
}
