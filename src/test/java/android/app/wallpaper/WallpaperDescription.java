package android.app.wallpaper;

/**
 * Test-environment stand-in: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 type in
 * its method signatures, and the SDK 35 android-all jar the tests run on lacks it, so WallpaperManager
 * could not load under Robolectric without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
