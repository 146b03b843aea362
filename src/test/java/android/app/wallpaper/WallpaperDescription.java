package android.app.wallpaper;

/**
 * Stand-in for a class of Android 16 that android-all 15 lacks: Robolectric's WallpaperManager
 * shadow names it, so WallpaperManager.getInstance needs it on the test class path.
 */
public final class WallpaperDescription {
}
