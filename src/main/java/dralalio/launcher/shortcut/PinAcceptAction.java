package dralalio.launcher.shortcut;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.os.Bundle;
import android.view.View;

import app.core.AppScope;
import app.core.DialogHost;
import app.core.InstallShortcutJob;
import app.core.LauncherUtilsKt;
import app.core.PendingOptionsAction;
import app.core.ShortcutInstaller;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import dralalio.launcher.util.SwitchCaseException;

/**
 * Positive-button action. A shortcut is accepted and installed at once, and the user is sent home.
 * A widget is passed on to PendingOptionsAction.
 */
public final class PinAcceptAction extends Lambda implements Function2 {
    public final AddItemActivity activity;

    @Override
    public Object invoke(Object obj, Object obj2) {
        DialogHost host = (DialogHost) obj;
        View view = (View) obj2;
        LauncherApps.PinItemRequest pinItemRequest = this.activity.pinItemRequest;
        if (pinItemRequest == null) {
            pinItemRequest = null;
        }
        int requestType = pinItemRequest.getRequestType();
        if (requestType == 1) {
            ShortcutInstaller shortcutInstaller = this.activity.getAppComponent().shortcutInstaller;
            LauncherApps.PinItemRequest shortcutRequest = this.activity.pinItemRequest;
            if (shortcutRequest == null) {
                shortcutRequest = null;
            }
            AppScope appScope = this.activity.getAppComponent();
            // The request is checked again because it can stop being valid while the dialog is
            // open. An invalid request only shows a toast, and the home intent below still runs.
            if (!shortcutRequest.isValid()) {
                LauncherUtilsKt.showErrorToast(new RuntimeException("Pin request invalid"), shortcutInstaller.app.context, null, 2);
            } else {
                // The request is accepted before the install job is launched.
                shortcutRequest.accept();
                // The job is launched on the installer's app object, not on the activity.
                BuildersKt.launch(shortcutInstaller.app, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InstallShortcutJob(shortcutInstaller, shortcutRequest, appScope, null));
            }
            // Return to the launcher's home screen in a new task
            this.activity.startActivity(new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME").setPackage(this.activity.getPackageName()).setFlags(268435456), ActivityOptions.makeCustomAnimation(this.activity, 0, 17432577).toBundle());
        } else if (requestType == 2) {
            // Keeps the activity open when the dialog closes, since widget placement goes on in
            // PendingOptionsAction.
            this.activity.finishOnDismiss = false;
            // A new options bundle for this placement replaces any earlier one.
            this.activity.pendingOptions = new Bundle();
            BuildersKt.launch(this.activity.getAppComponent(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PendingOptionsAction(this.activity, null));
        } else {
            LauncherApps.PinItemRequest unknownRequest = this.activity.pinItemRequest;
            if (unknownRequest == null) {
                unknownRequest = null;
            }
            // Only types 1 and 2 pass onCreate, so this throw is not reached for accepted
            // requests.
            throw new SwitchCaseException(Integer.valueOf(unknownRequest.getRequestType()));
        }
        return Unit.INSTANCE;
    }

    public PinAcceptAction(AddItemActivity addItemActivity) {
        super(2);
        this.activity = addItemActivity;
    }
}
