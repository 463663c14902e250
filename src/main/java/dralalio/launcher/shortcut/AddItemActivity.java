/*
 * Turns an incoming launcher pin request into an add-to-home-screen confirmation dialog. onCreate
 * reads the request from the intent and keeps it only if it is a shortcut or app-widget request;
 * otherwise it shows an error toast and finishes. A kept request goes into pinItemRequest, which
 * the dialog helpers read. ShortcutPreviewSetup or WidgetPreviewSetup fills the dialog,
 * PinAcceptAction runs on OK, and DismissAction runs when the dialog closes. The finishOnDismiss
 * flag is shared state: PinAcceptAction clears it for widgets, so closing the dialog then leaves
 * the activity alive.
 */
package dralalio.launcher.shortcut;

import android.content.pm.LauncherApps;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import app.core.Converter;
import app.core.DialogBuilder;
import app.core.ImmersiveActivity;
import app.core.LauncherUtilsKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Lambda;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.util.SwitchCaseException;
import dralalio.launcher.widget.WidgetManager;

public final class AddItemActivity extends ImmersiveActivity implements WidgetManager.WidgetHost {
    /**
     * Read by DismissAction when the dialog closes; true means closing also finishes the activity.
     */
    public boolean finishOnDismiss = true;
    public boolean finishOnPause;
    public LauncherApps.PinItemRequest pinItemRequest;
    public Bundle pendingOptions;
    public ViewGroup rootView;

    @Override
    public int getColumnSpan() {
        return 4;
    }

    /**
     * Returns the container found in onCreate, or null when onCreate rejected the request and
     * never set the layout.
     */
    @Override
    public ViewGroup getRootView() {
        ViewGroup viewGroup = this.rootView;
        if (viewGroup != null) {
            return viewGroup;
        }
        return null;
    }

    @Override
    public int getSystemUiFlags() {
        return View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Parcelable parcelableExtra = getIntent().getParcelableExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST);
        // The type test turns a missing or wrong-typed extra into null, so the cast below cannot
        // throw ClassCastException.
        boolean isPinRequest = parcelableExtra instanceof LauncherApps.PinItemRequest;
        LauncherApps.PinItemRequest validRequest = null;
        if (!isPinRequest) {
            parcelableExtra = null;
        }
        LauncherApps.PinItemRequest extraRequest = (LauncherApps.PinItemRequest) parcelableExtra;
        // Only shortcut (1) and widget (2) pin requests are handled
        if (extraRequest != null && CollectionsKt.listOf(new Integer[]{LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT, LauncherApps.PinItemRequest.REQUEST_TYPE_APPWIDGET}).contains(Integer.valueOf(extraRequest.getRequestType()))) {
            validRequest = extraRequest;
        }
        if (validRequest != null) {
            // Must be stored before the dialog is built, because DialogParamsSetup and the preview
            // binders read this field.
            this.pinItemRequest = validRequest;
            setTheme(R.style.DetailsTheme);
            setContentView(R.layout.empty_activity);
            this.rootView = (ViewGroup) findViewById(R.id.root_view);

            // Configures the confirmation dialog for the pending pin request
            final class DialogParamsSetup extends Lambda implements Converter {
                /**
                 * Arity 1 matches the single builder argument that convert receives.
                 */
                public DialogParamsSetup() {
                    super(1);
                }

                @Override
                public Object convert(Object obj) {
                    DialogBuilder.Builder params = (DialogBuilder.Builder) obj;
                    params.setTitle(R.string.app_options_add_to_home_screen);
                    DialogBuilder.Builder.setButtons$default(params, R.string.button_okay, 0, 0, new PinAcceptAction(AddItemActivity.this), 6);
                    // Cancel has no action of its own beyond closing the dialog.
                    params.setNegativeButton(R.string.button_cancel, null);
                    params.setOnDialogClosed(new DismissAction(AddItemActivity.this));
                    // The request type picks both the dialog layout and the binder that fills it;
                    // for example, a shortcut request gets the shortcut preview layout and
                    // ShortcutPreviewSetup.
                    int requestType = AddItemActivity.this.pinItemRequest.getRequestType();
                    if (requestType == LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT) {
                        params.layoutId = R.layout.dialog_content_shortcut_preview;
                        params.contentView = new ShortcutPreviewSetup(AddItemActivity.this);
                    } else if (requestType == LauncherApps.PinItemRequest.REQUEST_TYPE_APPWIDGET) {
                        params.layoutId = R.layout.dialog_content_widget_preview;
                        params.contentView = new WidgetPreviewSetup(AddItemActivity.this);
                    } else {
                        throw new SwitchCaseException(Integer.valueOf(AddItemActivity.this.pinItemRequest.getRequestType()));
                    }
                    return Unit.INSTANCE;
                }
            }

            DialogBuilder dialogBuilder = new DialogBuilder(this, true, new DialogParamsSetup());
            DialogManager.showDialog(getAppComponent().dialogManager, dialogBuilder, false, 4, 2);
            return;
        }
        // Reached when the extra is missing, is not a PinItemRequest, or has a request type other
        // than shortcut or widget.
        LauncherUtilsKt.showErrorToast(new RuntimeException("Pin item request null"), this, null, 2);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the shared dialog here so it does not stay up after this activity is gone.
        this.getAppComponent().dialogManager.dismiss(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.finishOnPause) {
            finish();
        }
    }

    @Override
    public boolean isPinRequestValid() {
        if (this.pinItemRequest.isValid()) {
            return true;
        }
        LauncherUtilsKt.showErrorToast(new RuntimeException("Pin request invalid"), this, null, 2);
        finish();
        return false;
    }

}
