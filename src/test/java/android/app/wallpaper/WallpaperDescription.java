package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this Android 16 class in a method signature, and
 * Android 15, which the tests run on, lacks it: without this empty class WallpaperManager cannot
 * load under the tests.
 */
public final class WallpaperDescription {
}
