/*
 * Flags computed once from the running SDK level: dark theme support from level 29, and following
 * the system from level 28.
 */
package app.core;

import android.os.Build;

/** What the running Android version offers for night mode. */
public final class DeviceInfo {
    /** Android 10 has a system-wide dark theme. */
    public static final boolean systemDarkModeSupported = Build.VERSION.SDK_INT >= 29;
    /** Night mode can follow the system's setting (Android 9 and later). */
    public static final boolean nightFollowsSystem = Build.VERSION.SDK_INT >= 28;

    private DeviceInfo() {
    }
}
