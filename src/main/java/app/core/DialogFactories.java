/*
 * Decides when to show three kinds of prompts (an update prompt, a set-as-default-home prompt and
 * a chain of per-version changelog prompts) and builds their dialog items. The constructor
 * registers this object with the home lifecycle callbacks and the remote config observers, then
 * runs the changelog check at once. onStart throttles the update and default-home checks and
 * caches the update result in updateAvailable, which showUpdateDialog reads. Changelog entries are
 * PromptFactory objects posted to the event bus. Dismissing one stores its version code and
 * recomputes the next pending entry, so entries appear oldest first, one at a time.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;

import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.model.HomeActivityLifecycleCallbacks;
import dralalio.launcher.util.SwitchCaseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Drives the update, default-launcher and changelog prompts. It answers shouldShow and
 * createItem for the events it posts, and it rechecks when home starts.
 */
public final class DialogFactories implements ModelObserver, LifecycleListener, UpdateRefresher {
    public final Context context;
    public final EventBus eventBus;
    public final RemoteConfig remoteConfig;
    public final AppScope owner;
    /**
     * Wall-clock millis of the last onStart check; 0 until the first one, and used for the 24 h
     * throttle.
     */
    public long lastCheckTime;
    /**
     * Cached result of isUpdateRequired, written only by onStart and refreshUpdateState.
     */
    public boolean updateAvailable;

    public static final Companion Companion = new Companion(null);

    public DialogFactories(AppScope obj) {
        super();
        this.owner = obj;
        this.context = obj.context;
        this.eventBus = obj.eventBus;
        this.remoteConfig = obj.remoteConfig;
        HomeActivityLifecycleCallbacks lifecycleCallbacks = this.owner.lifecycleCallbacks;
        // The contains check keeps a repeated registration from adding this listener twice.
        if (!lifecycleCallbacks.listeners.contains(this)) {
            lifecycleCallbacks.listeners.add(this);
        }

        this.remoteConfig.observers.add(this);

        // Runs once at construction; later runs come from PromptFactory.onDismissed.
        this.showChangelogIfNeeded();
    }

    @Override
    public boolean shouldShow(NotificationEvent event) {
        // Only UPDATE_LAUNCHER and SET_DEFAULT_LAUNCHER are handled here; CHANGELOG events are
        // posted with a PromptFactory as observer, and any other event reaching this switch throws
        // SwitchCaseException.
        switch (event) {
            case UPDATE_LAUNCHER:
                return this.isUpdateRequired();
            case SET_DEFAULT_LAUNCHER:
                Context context = this.owner.context;
                // Asks the package manager which activity would handle a HOME intent; we count as
                // default only if that activity's package equals our own package name.
                ResolveInfo info = context.getPackageManager().resolveActivity(new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME"), 0);
                boolean isDefaultLauncher;
                try {
                    isDefaultLauncher = info != null && info.activityInfo != null && Intrinsics.areEqual(context.getPackageName(), info.activityInfo.packageName);
                } catch (Exception e) {
                    CrashReporter.report(e, null);
                    // Any failure is treated as already being default, so an error suppresses the
                    // prompt instead of showing it.
                    isDefaultLauncher = true;
                }
                // Shown only when we are not default and the suppress flag, false when absent, has
                // not been set.
                return !isDefaultLauncher && !this.owner.preferences.getBoolean("dralalio.launcher.key.SUPPRESS_SET_LAUNCHER_PROMPT", false);
            default:
                throw new SwitchCaseException(event);
        }
    }

    @Override
    public NotificationDialogItem createItem(NotificationEvent event, NotificationDialogItem.Builder options) {
        NotificationDialogItem item;
        switch (event) {
            case UPDATE_LAUNCHER:
                item = new NotificationDialogItem(options, R.string.update_prompt_title, null, R.string.update_prompt_positive, null, R.drawable.ic_get_app_24dp, null, 0, (itemObj, viewObj) -> {
                    View view = (View) viewObj;
                    this.openDownloadLink(view);
                    return Unit.INSTANCE;
                }, 212);
                break;
            case SET_DEFAULT_LAUNCHER:
                SharedPreferences preferences = this.owner.preferences;
                Context context = this.context;
                // The title depends on how long ago FIRST_START_TIME was saved: under 86400000 ms
                // (24 h) gives the first-time text, and a missing value defaults to now, so the
                // difference is about 0 and that text is used too. For example, a value saved 3 h
                // ago gives 10800000 < 86400000.
                item = new NotificationDialogItem(options, System.currentTimeMillis() - preferences.getLong("dralalio.launcher.key.FIRST_START_TIME", System.currentTimeMillis()) < 86400000L ? R.string.select_home_first_time : R.string.select_home_again, null, R.string.button_sure, null, R.drawable.ic_home_24dp, null, 0, (itemObj, viewObj) -> {
                    NotificationDialogItem notificationDialogItem = (NotificationDialogItem) itemObj;
                    View view = (View) viewObj;
                    // The action runs only when canResolveHomeActivity is false. It then opens the
                    // home settings from the tapped view and launches SetDefaultLauncherBlock in
                    // the builder's coroutine scope.
                    if (!ActivityIntents.INSTANCE.canResolveHomeActivity(context)) {
                        ActivityIntents.INSTANCE.openHomeSettings(context, view);
                        BuildersKt.launch(options.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetDefaultLauncherBlock(this));
                    }
                    return Unit.INSTANCE;
                }, 212);
                break;
            default:
                throw new SwitchCaseException(event);
        }
        return item;
    }

    public final void requestDefaultLauncher() {
        // Always posts with this as observer; shouldShow decides whether the prompt appears.
        this.eventBus.post(NotificationEvent.SET_DEFAULT_LAUNCHER, this);
    }

    public final void showChangelogIfNeeded() {
        // 480 is both the default and the newest code in the list below, so with no saved value
        // the method returns before building any candidates.
        int code = this.owner.preferences.getInt("dralalio.launcher.key.CHANGELOG_VERSION_CODE", 480);
        if (code == 480) {
            return;
        }
        // Candidates are listed in ascending code order. One is pending only when its code is
        // above the saved code and its condition, evaluated on owner, is true. For example, with
        // 450 saved, 460, 470 and 480 qualify if their conditions hold, and 450 does not.
        Iterable prompts = CollectionsKt.listOf(new PromptFactory[]{new PromptFactory(450, Changelog450Condition.INSTANCE, new Changelog450Factory(this)), new PromptFactory(460, Changelog460Condition.INSTANCE, new Changelog460Factory(this)), new PromptFactory(470, Changelog470Condition.INSTANCE, new Changelog470Factory(this)), new PromptFactory(480, Changelog480Condition.INSTANCE, new Changelog480Factory(this))});
        Collection pending = new ArrayList();

        for (Object candidate : prompts) {
            PromptFactory receiver = ((PromptFactory) candidate);
            boolean matches;
            if (receiver.minVersionCode > code && ((Boolean) receiver.condition.convert(this.owner))) {
                matches = true;
            } else {
                matches = false;
            }

            if (matches) {
                pending.add(candidate);
            }
        }

        // Pick the pending changelog with the lowest version code
        Iterator iterator = ((Iterable) pending).iterator();
        Object element;
        if (!iterator.hasNext()) {
            element = null;
        } else {
            Object minElem = iterator.next();
            if (!iterator.hasNext()) {
                element = minElem;
            } else {
                int minVersion = ((PromptFactory) minElem).minVersionCode;

                do {
                    Object next = iterator.next();
                    int nextVersion = ((PromptFactory) next).minVersionCode;
                    // The strict comparison keeps the earlier of two entries with equal codes.
                    if (minVersion > nextVersion) {
                        minElem = next;
                        minVersion = nextVersion;
                    }
                } while (iterator.hasNext());

                element = minElem;
            }
        }

        PromptFactory pf = (PromptFactory) element;
        if (pf == null) {
            // With nothing pending, storing 480 makes later calls return early at the check above.
            this.saveChangelogVersion(480);
        } else {
            // Posts only the oldest pending entry; the next one is posted after onDismissed saves
            // this entry's code.
            this.owner.eventBus.post(NotificationEvent.CHANGELOG, pf);
        }
    }

    public final void openDownloadLink(View view) {
        // openStoreApp returns true once the store activity is found, even if starting it then
        // fails, so the browser fallback runs only when no such store handler exists.
        if (!this.openStoreApp(view)) {
            String value = this.owner.remoteConfig.getString("external_download_link");
            // Uses a fixed URL when remote config has no value for the key.
            String downloadLink = value != null ? value : "https://downloads.example/releases";
            BrowserUtils.openUrl(this.owner.context, downloadLink);
        }
    }

    /**
     * Reads the flag cached by onStart or refreshUpdateState; it does not run a fresh check.
     */
    public final boolean showUpdateDialog() {
        if (!this.updateAvailable) {
            return false;
        } else {
            // Shows the dialog that UpdateDialogConfigurer fills in, through the owner's dialog
            // manager.
            DialogManager.showDialog(this.owner.dialogManager, new DialogBuilder(this.context, true, UpdateDialogConfigurer.INSTANCE), false, 0, 6);
            return true;
        }
    }

    public final boolean isUpdateRequired() {
        boolean debuggable = LauncherApplication.debuggable;
        long now = System.currentTimeMillis();
        // Always required after this time
        if (now > 1646756144418L) {
            return true;
        } else {
            // A remote minimum above 480 forces the update. For example, min_version 490 returns
            // true, while 470 falls through to the blacklist check.
            Long minVersionCode = this.remoteConfig.getLong("min_version");
            if (minVersionCode == null) {
                // Without a remote minimum version, fall back to an earlier deadline
                if (now > 1638980144418L) {
                    return true;
                }
            } else if (480 < minVersionCode) {
                return true;
            }

            // Otherwise the update is required only if 480 appears in blacklisted_versions; a null
            // or empty list means it is not required.
            List<Integer> blacklisted = this.remoteConfig.getList("blacklisted_versions", null);
            if (blacklisted == null || blacklisted.isEmpty()) {
                return false;
            } else {
                return blacklisted.contains(480);
            }
        }
    }

    public final void saveChangelogVersion(int versionCode) {
        SharedPreferences.Editor editor = this.owner.preferences.edit();
        editor.putInt("dralalio.launcher.key.CHANGELOG_VERSION_CODE", versionCode);
        // apply writes to disk in the background, but the new value is visible at once to getInt.
        // onDismissed relies on this because it calls showChangelogIfNeeded right after saving.
        editor.apply();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onStart() {
        long now = System.currentTimeMillis();
        // Runs at most once per 24 h. lastCheckTime starts at 0, so the first home start always
        // checks. The default-launcher event is posted on every check, and shouldShow
        // decides whether anything appears.
        if (now > this.lastCheckTime + 86400000L) {
            this.lastCheckTime = now;
            // The cached flag is what showUpdateDialog reads until the next check.
            this.updateAvailable = this.isUpdateRequired();
            if (this.updateAvailable) {
                this.eventBus.post(NotificationEvent.UPDATE_LAUNCHER, this);
            }

            this.requestDefaultLauncher();
        }
    }

    @Override
    public void refreshUpdateState() {
        this.updateAvailable = this.isUpdateRequired();
        // Posts even when no update is needed, so shouldShow filters it.
        this.eventBus.post(NotificationEvent.UPDATE_LAUNCHER, this);
    }

    public final boolean openStoreApp(View sourceView) {
        // Builds a market intent for this app's package, then looks for the store handler among
        // the activities that resolve it.
        Intent marketIntent = PackageIntents.buildMarketIntent(this.context, "dralalio.launcher");

        for (ResolveInfo info : this.context.getPackageManager().queryIntentActivities(marketIntent, 0)) {
            // Only this one store package is accepted; other apps that resolve the intent are
            // skipped.
            if (Intrinsics.areEqual(info.activityInfo.applicationInfo.packageName, "com.android.vending")) {
                // Pinning the component sends startActivity straight to that activity instead of a
                // chooser.
                marketIntent.setComponent(new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name));
                LauncherUtilsKt.addTaskFlagsOptional(marketIntent, false, 1);
                // Bounds of the tapped view let the launch animate from it; they are null when no
                // view is given.
                marketIntent.setSourceBounds(sourceView == null ? null : ViewUtils.getViewBounds(sourceView));
                ActivityTransitions transitions = ActivityTransitions.INSTANCE;
                Bundle sceneOptions = transitions.makeSceneTransitionAnimation(sourceView);
                // Uses a scene transition when one can be made from the view, otherwise default
                // options.
                Bundle startOptions = sceneOptions == null ? transitions.createDefaultOptions(this.context) : sceneOptions;

                try {
                    this.context.startActivity(marketIntent, startOptions);
                } catch (ActivityNotFoundException e) {
                    ToastMessages.showToast(this.context, R.string.error_app_not_available, this.context, 0);
                } catch (Exception e) {
                    ErrorToasts.showErrorToast(this.context, R.string.error_unknown, this.context, 0, e, null);
                }

                // Returns true after any attempt, including a failed start already reported by
                // toast.
                return true;
            }
        }

        return false;
    }

    /**
     * One changelog entry: its version code, a condition on AppScope, and a factory that builds
     * its dialog item. It acts as the observer for its own CHANGELOG posts.
     */
    public final class PromptFactory implements ModelObserver {
        public final int minVersionCode;
        public final Converter<AppScope, Boolean> condition;
        public final Function2<PromptFactory, NotificationDialogItem.Builder, NotificationDialogItem> factory;

        public PromptFactory(int minVersionCode, Converter<? super AppScope, Boolean> condition, Function2<? super PromptFactory, ? super NotificationDialogItem.Builder, NotificationDialogItem> factory) {
            super();
            this.minVersionCode = minVersionCode;
            this.condition = (Converter<AppScope, Boolean>) condition;
            this.factory = (Function2<PromptFactory, NotificationDialogItem.Builder, NotificationDialogItem>) factory;
        }

        @Override
        public boolean shouldShow(NotificationEvent event) {
            boolean isChangelog;
            if (event == NotificationEvent.CHANGELOG) {
                isChangelog = true;
            } else {
                isChangelog = false;
            }

            boolean requirementMet;
            if (!isChangelog) {
                requirementMet = false;
            } else {
                requirementMet = true;
            }

            // Non-CHANGELOG events throw IllegalArgumentException above. An entry shows only while
            // its condition holds and its code exceeds the saved code, so once onDismissed saves
            // the code, the entry is no longer shown.
            if (requirementMet) {
                if (((Boolean) this.condition.convert(DialogFactories.this.owner)) && this.minVersionCode > DialogFactories.this.owner.preferences.getInt("dralalio.launcher.key.CHANGELOG_VERSION_CODE", 480)) {
                    return true;
                }

                return false;
            } else {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
        }

        @Override
        public NotificationDialogItem createItem(NotificationEvent event, NotificationDialogItem.Builder options) {
            boolean isChangelog;
            if (event == NotificationEvent.CHANGELOG) {
                isChangelog = true;
            } else {
                isChangelog = false;
            }

            boolean requirementMet;
            if (!isChangelog) {
                requirementMet = false;
            } else {
                requirementMet = true;
            }

            if (requirementMet) {
                // Delegates to the factory given at construction, such as a Changelog460Factory
                // built with the outer object.
                return (NotificationDialogItem) this.factory.invoke(this, options);
            } else {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
        }

        /**
         * The code is saved before showChangelogIfNeeded so that this entry is filtered out and
         * the next newer one is picked. When showDialog is set, half the time a listener is added
         * that shows RatingPrompt on the next home start.
         */
        public final void onDismissed(boolean showDialog) {
            DialogFactories.this.saveChangelogVersion(this.minVersionCode);
            // Posts this entry again after the save, so its shouldShow now compares against its
            // own code and returns false.
            DialogFactories.this.owner.eventBus.post(NotificationEvent.CHANGELOG, this);
            DialogFactories.this.showChangelogIfNeeded();
            if (showDialog && Math.random() < 0.5) {
                LifecycleListener testCallback = new LifecycleListener() {
                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onStart() {
                        RatingPrompt.show(DialogFactories.this.owner.hostActivity);
                        // Removes itself, so RatingPrompt is shown once per registration.
                        DialogFactories.this.owner.lifecycleCallbacks.listeners.remove(this);
                    }
                };
                HomeActivityLifecycleCallbacks lifecycleCallbacks = DialogFactories.this.owner.lifecycleCallbacks;
                // The listener is removed again in its own onStart, after RatingPrompt has been
                // shown.
                if (!lifecycleCallbacks.listeners.contains(testCallback)) {
                    lifecycleCallbacks.listeners.add(testCallback);
                }
            }

        }
    }

    /**
     * Holds no members; it only exists as the static Companion instance.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
