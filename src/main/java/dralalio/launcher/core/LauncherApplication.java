/*
 * Sets up one app-wide AppScope and builds it only when first asked for. onCreate turns on debug
 * logging and StrictMode only when the app is debuggable, then calls initialize, which creates the
 * AppComponent factory. getComponent runs initialize if needed, builds the AppScope from that
 * factory, publishes it in the volatile field and drops the factory. onTerminate clears the scope,
 * stops Koin and resets the factory and the initialized flag, so this sequence can run again.
 */
package dralalio.launcher.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.StrictMode;

import app.core.AppComponent;
import app.core.AppScope;
import app.core.BuildConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.koin.core.context.GlobalContext;

import timber.log.Timber;

public final class LauncherApplication extends Application {
    /**
     * Read and written under the Companion's lock in initialize; set once a factory exists and
     * reset only by onTerminate.
     */
    public static boolean initialized;
    /**
     * Holds the factory from initialize until getComponent uses it, after which it is null again.
     */
    public static AppComponent componentFactory;
    public static final Companion Companion = new Companion(null);
    /**
     * Volatile so the unlocked first read in getComponent sees a fully built instance published by
     * another thread.
     */
    public static volatile AppScope component;
    /**
     * Set from the manifest flag in onCreate and false until then.
     */
    public static boolean debuggable;

    /** Kotlin callers' name for {@link Companion#getComponent}. */
    public static AppScope from(Context context) {
        return Companion.getComponent(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the debuggable bit of the flags is tested; any other flags set with it do not
        // matter.
        debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (debuggable) {
            // Plant the debug logging tree
            Timber.plant(new Timber.DebugTree());
            // Disk reads and writes are allowed on this thread; every other detected violation is
            // logged and also shown as a dialog.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectAll()
                    .permitDiskReads()
                    .permitDiskWrites()
                    .penaltyLog()
                    .penaltyDialog()
                    .build()
            );
            StrictMode.VmPolicy.Builder vmPolicyBuilder = new StrictMode.VmPolicy.Builder();
            vmPolicyBuilder.detectLeakedSqlLiteObjects();
            vmPolicyBuilder.detectActivityLeaks();
            vmPolicyBuilder.detectLeakedClosableObjects();
            vmPolicyBuilder.detectLeakedRegistrationObjects();
            vmPolicyBuilder.detectFileUriExposure();
            // These three VM checks are opt-in build constants, so each is added only when its
            // flag is true.
            if (BuildConfig.DETECT_CLEARTEXT_NETWORK)
                vmPolicyBuilder.detectCleartextNetwork();
            if (BuildConfig.DETECT_CONTENT_URI_WITHOUT_PERMISSION)
                vmPolicyBuilder.detectContentUriWithoutPermission();
            if (BuildConfig.DETECT_CREDENTIAL_PROTECTED)
                vmPolicyBuilder.detectCredentialProtectedWhileLocked();
            // VM violations are only logged, never shown as a dialog.
            StrictMode.setVmPolicy(vmPolicyBuilder.penaltyLog().build());
        }
        // Runs on every build, after any StrictMode setup, so the factory exists before anything
        // asks for the component.
        Companion.initialize(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        component = null;
        // Koin is stopped with the component, so a later getComponent starts both anew.
        GlobalContext.INSTANCE.stopKoin();
        // A factory never used goes too, so the next start may make its own.
        componentFactory = null;
        // Reset last, so the next initialize creates a fresh factory instead of returning early.
        initialized = false;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Double-checked locking: the fast path reads the volatile field without a lock, and only
         * callers that see null take the lock and read it again, so the AppScope is built once.
         * Any Context is accepted; one that is not the Application is replaced by its application
         * context before initializing.
         */
        public final AppScope getComponent(Context context) {
            AppScope component = LauncherApplication.component;
            if (component == null) {
                synchronized (this) {
                    component = LauncherApplication.component;
                    if (component == null) {
                        Context applicationcontext;
                        if (context instanceof Application)
                            applicationcontext = context;
                        else
                            applicationcontext = context.getApplicationContext();
                        LauncherApplication.Companion.initialize(applicationcontext);
                        AppComponent factory = LauncherApplication.componentFactory;
                        // Builds the scope from the factory that initialize stored, while still
                        // holding the same lock.
                        component = factory.create();
                        LauncherApplication.component = component;
                        // Dropping the factory after use means each factory builds at most one
                        // scope.
                        LauncherApplication.componentFactory = null;
                    }
                }
            }
            return component;
        }

        /**
         * Does nothing while initialized is true, so repeated calls from onCreate and getComponent
         * are harmless; it locks the same Companion as getComponent.
         */
        public final void initialize(Context context) {
            synchronized (this) {
                if (!initialized) {
                    AppComponent appComponent = LauncherApplication.componentFactory;
                    // The factory may only be created once
                    if (appComponent != null)
                        throw new IllegalArgumentException("Failed requirement.");
                    componentFactory = new AppComponent(context);
                    initialized = true;
                }
            }
        }
    }
}
