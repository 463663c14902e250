/*
 * Listens for system and app broadcasts that affect the launcher and routes each one to a
 * collaborator fetched lazily from Koin. The constructor builds six lazy lookups and then
 * registers the receiver. The main filter's actions depend on build flags, and shortcut installs
 * get a second registration guarded by a permission. onReceive switches on the action string.
 * Locale changes may rebuild labels and clear a weather preference, profile events refresh data or
 * update a user profile, and wallpaper events reapply wallpaper settings.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.UserHandle;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import timber.log.Timber;

public final class LauncherEventReceiver extends BroadcastReceiver
        implements KoinComponent {

    public static final Companion Companion = new Companion();

    /**
     * Context that both registrations are made on, so unregistering has to go through this same
     * context.
     */
    public final Context context;

    /**
     * True once the constructor has registered the receiver.
     */
    public boolean registered;

    /**
     * Resolves to AppScope, which supplies the context and shared preferences read on locale
     * change and is passed to the label and profile updaters.
     */
    public final Lazy scopeLazy;

    /**
     * DataRefresher whose refresh runs when a managed profile is added or removed.
     */
    public final Lazy refresherLazy;

    /**
     * ProfileRefresher whose context and scope feed the WeatherUpdater built on a profile add or
     * remove.
     */
    public final Lazy profileLazy;

    /**
     * ShortcutInstaller whose context serves as the coroutine scope for install tasks.
     */
    public final Lazy shortcutLazy;

    /**
     * WallpaperThemeManager used when the wallpaper or artwork changes.
     */
    public final Lazy wallpaperLazy;

    /**
     * PreferencesHolder whose preferences lose the weather language key after a locale change.
     */
    public final Lazy preferencesLazy;

    public LauncherEventReceiver(Context context) {
        this.context = context;

        // SYNCHRONIZED mode runs each resolver at most once, even if broadcasts arrive on several
        // threads. Nothing is fetched from Koin until an action first needs that collaborator.
        scopeLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
                new ScopeResolver(this, null, null));
        refresherLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
                new RefresherResolver(this, null, null));
        profileLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
                new ProfileResolver(this, null, null));
        shortcutLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
                new ShortcutResolver(this, null, null));
        wallpaperLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
                new WallpaperResolver(this, null, null));
        preferencesLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
                new PreferencesResolver(this, null, null));

        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }

        // Locale change and managed profile add and remove are always included. The other actions
        // depend on build flags, so a build without a flag never delivers those broadcasts here.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.LOCALE_CHANGED");

        // Wallpaper change is only listened for when the build has no native wallpaper, which
        // matches the check in onReceive.
        if (!BuildConfig.hasNativeWallpaper) {
            intentFilter.addAction("android.intent.action.WALLPAPER_CHANGED");
        }

        if (!BuildConfig.isLegacyLauncher) {
            intentFilter.addAction("com.google.android.apps.muzei.ACTION_ARTWORK_CHANGED");
        }

        intentFilter.addAction("android.intent.action.MANAGED_PROFILE_ADDED");
        intentFilter.addAction("android.intent.action.MANAGED_PROFILE_REMOVED");

        // Availability and unlock events are added only with managed profile support. The same
        // flag also makes the locale case read the full locale list.
        if (BuildConfig.hasManagedProfiles) {
            intentFilter.addAction("android.intent.action.MANAGED_PROFILE_AVAILABLE");
            intentFilter.addAction("android.intent.action.MANAGED_PROFILE_UNAVAILABLE");
            intentFilter.addAction("android.intent.action.MANAGED_PROFILE_UNLOCKED");
        }

        // Registered as exported because these actions are sent by the system or by other apps.
        ContextCompat.registerReceiver(context, this, intentFilter, ContextCompat.RECEIVER_EXPORTED);

        // Shortcut installs use a separate registration that requires the sender to hold the
        // install-shortcut permission, so they stay apart from the unguarded filter.
        if (!BuildConfig.isLegacyLauncher) {
            IntentFilter shortcutFilter = new IntentFilter();
            shortcutFilter.addAction("com.android.launcher.action.INSTALL_SHORTCUT");
            ContextCompat.registerReceiver(context, this, shortcutFilter,
                    "com.android.launcher.permission.INSTALL_SHORTCUT", null, ContextCompat.RECEIVER_EXPORTED);
        }

        registered = true;

        // Reading the static field makes sure the registry class is initialized.
        Timber.Forest refresherModules = Timber.Forest;
    }

    /**
     * Uses KoinComponent's default lookup. This class is not a KoinScopeComponent, so every
     * resolver takes the root scope of this Koin instance.
     */
    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without an action is ignored, which also keeps the string switch from
        // throwing on null.
        if (intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case "com.android.launcher.action.INSTALL_SHORTCUT": {
                ShortcutInstaller shortcutInstaller = (ShortcutInstaller)
                        shortcutLazy.getValue();

                // The install is launched as a coroutine on the installer's context with default
                // start, so onReceive returns before the shortcut is handled.
                BuildersKt.launch(shortcutInstaller.context, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new ShortcutInstallTask(
                                shortcutInstaller, intent, null));
                return;
            }
            case "android.intent.action.LOCALE_CHANGED": {

                AppScope appContext = getScope();

                // With managed profile support the key uses every configured locale as language
                // tags; otherwise it uses only the default locale.
                String language;
                if (BuildConfig.hasManagedProfiles) {
                    language = appContext.context.getResources()
                            .getConfiguration().getLocales().toLanguageTags();
                } else {
                    language = Locale.getDefault().toString();
                }

                // Labels are rebuilt only when the language-plus-SDK key differs from the stored
                // system state. A missing stored value reads as null, so it counts as a change
                // unless the built key is also null.
                if (!Intrinsics.areEqual(KeyBuilder.build(
                                new StringBuilder().append(language).append('-'),
                                Build.VERSION.SDK_INT, "-1"),
                        appContext.preferences.getString("dralalio.launcher.key.SYSTEM_STATE", null))) {
                    // Constructed only for its effect, asking for all labels.
                    new LabelsUpdater(getScope(), LabelsUpdater.Mode.ALL_LABELS, false, 4);

                    PreferencesHolder preferencesHolder =
                            (PreferencesHolder) preferencesLazy.getValue();

                    // The weather language key is removed only in the changed branch, and apply
                    // writes the change asynchronously.
                    SharedPreferences.Editor edit = preferencesHolder.appContext.preferences.edit();

                    edit.remove("dralalio.launcher.key.WEATHER_LANGUAGE");

                    edit.apply();
                }
                return;
            }
            // Adding or removing a profile first refreshes data, then builds a WeatherUpdater from
            // the profile refresher's context and scope.
            case "android.intent.action.MANAGED_PROFILE_ADDED":
            case "android.intent.action.MANAGED_PROFILE_REMOVED": {
                ((DataRefresher) refresherLazy.getValue()).refresh();

                ProfileRefresher profileRefresher =
                        (ProfileRefresher) profileLazy.getValue();
                new WeatherUpdater(profileRefresher.context,
                        profileRefresher.scope);
                return;
            }
            case "android.intent.action.MANAGED_PROFILE_AVAILABLE":
            case "android.intent.action.MANAGED_PROFILE_UNAVAILABLE":
            case "android.intent.action.MANAGED_PROFILE_UNLOCKED": {
                // Events without a user extra are dropped before any further check.
                UserHandle userHandle = intent.getParcelableExtra("android.intent.extra.USER");
                if (userHandle == null) {
                    return;
                }

                // Unlock passes the null check but stops here. Only the available and unavailable
                // actions build a UserProfileUpdater for that user.
                if (!Intrinsics.areEqual(
                        "android.intent.action.MANAGED_PROFILE_AVAILABLE", intent.getAction()) &&
                        !(Intrinsics.areEqual("android.intent.action.MANAGED_PROFILE_UNAVAILABLE",
                                intent.getAction()))) {
                    return;
                }

                new UserProfileUpdater(getScope(), userHandle);
                return;
            }
            case "android.intent.action.WALLPAPER_CHANGED":
            case "com.google.android.apps.muzei.ACTION_ARTWORK_CHANGED": {
                // Builds with native wallpaper fail this check and throw IllegalStateException.
                // Otherwise the wallpaper settings are reapplied with the flag set to true.
                if (BuildConfig.hasNativeWallpaper) {
                    throw new IllegalStateException("Check failed.");
                }
                ((WallpaperThemeManager) wallpaperLazy.getValue()).applyWallpaperSettings(true);
                return;
            }
            // Any other action is ignored.
            default:
                return;
        }
    }

    /**
     * Returns the AppScope, which is resolved on first call and then cached by scopeLazy.
     */
    public final AppScope getScope() {
        return (AppScope) scopeLazy.getValue();
    }

    public static final class Companion {

    }
}
