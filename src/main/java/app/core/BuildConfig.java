package app.core;

import android.os.Build;

/** Build switches and the platform features the running Android version has. */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean DETECT_CLEARTEXT_NETWORK = false;
    public static final boolean DETECT_CONTENT_URI_WITHOUT_PERMISSION = false;
    public static final boolean DETECT_CREDENTIAL_PROTECTED = false;
    public static final boolean DISABLE_LOCK_SCREEN_WORKAROUND = false;
    public static final boolean SHORTCUTS_ENABLED = Build.VERSION.SDK_INT >= 25;
    public static final boolean isLegacyLauncher = false;
    public static final boolean hasManagedProfiles = Build.VERSION.SDK_INT >= 24;
    public static final boolean hasNativeWallpaper = false;
    public static final boolean hasMessagingSupport = Build.VERSION.SDK_INT >= 24;
    public static final boolean hasActionSupport = Build.VERSION.SDK_INT >= 24;
    public static final boolean hasLargeIconSupport = Build.VERSION.SDK_INT >= 23;
    public static final boolean personSupported = Build.VERSION.SDK_INT >= 28;
    public static final boolean showAvatars = Build.VERSION.SDK_INT >= 28;
    public static final boolean supportsNotificationBadging = Build.VERSION.SDK_INT >= 26;
    public static final boolean supportsRequestRebind = Build.VERSION.SDK_INT >= 24;

    private BuildConfig() {
    }
}
