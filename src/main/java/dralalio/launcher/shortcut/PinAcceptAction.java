/*
 * OK-button handler for the confirmation dialog, chosen by the type of the activity's
 * pinItemRequest. A shortcut request is re-checked, accepted and then installed by an
 * InstallShortcutJob on the installer's app scope, and the launcher home is brought up whether or
 * not the request was valid. A widget request clears finishOnDismiss, so the activity survives the
 * dialog closing, and starts PendingOptionsAction with a fresh pendingOptions bundle.
 */
package dralalio.launcher.shortcut;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.os.Bundle;

import app.core.AppScope;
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

public final class PinAcceptAction extends Lambda implements Function2 {
    public final AddItemActivity activity;

    @Override
    public Object invoke(Object obj, Object obj2) {
        int requestType = this.activity.pinItemRequest.getRequestType();
        if (requestType == LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT) {
            ShortcutInstaller shortcutInstaller = this.activity.getAppComponent().shortcutInstaller;
            LauncherApps.PinItemRequest shortcutRequest = this.activity.pinItemRequest;
            AppScope appScope = this.activity.getAppComponent();
            // onCreate never called isValid, so validity is first checked here, at acceptance
            // time.
            if (!shortcutRequest.isValid()) {
                // The toast uses the installer's app context rather than the activity.
                LauncherUtilsKt.showErrorToast(new RuntimeException("Pin request invalid"), shortcutInstaller.app.context, null, 2);
            } else {
                shortcutRequest.accept();
                // Launched on the installer's own scope, not the activity's lifecycle scope, so
                // the install is not tied to this activity's lifetime.
                BuildersKt.launch(shortcutInstaller.app, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InstallShortcutJob(shortcutInstaller, shortcutRequest, appScope, null));
            }
            // Return to the launcher's home screen in a new task
            this.activity.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(this.activity.getPackageName()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), ActivityOptions.makeCustomAnimation(this.activity, 0, android.R.anim.fade_out).toBundle());
        } else if (requestType == LauncherApps.PinItemRequest.REQUEST_TYPE_APPWIDGET) {
            // Cleared first so that DismissAction, if it runs when the dialog closes, leaves the
            // activity open for the widget job.
            this.activity.finishOnDismiss = false;
            this.activity.pendingOptions = new Bundle();
            BuildersKt.launch(this.activity.getAppComponent(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PendingOptionsAction(this.activity, null));
        } else {
            LauncherApps.PinItemRequest unknownRequest = this.activity.pinItemRequest;
            throw new SwitchCaseException(Integer.valueOf(unknownRequest.getRequestType()));
        }
        return Unit.INSTANCE;
    }

    public PinAcceptAction(AddItemActivity addItemActivity) {
        super(2);
        this.activity = addItemActivity;
    }
}
