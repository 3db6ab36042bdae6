package android.app.wallpaper;

/**
 * An Android 16 type that Robolectric 4.18.1's WallpaperManager shadow names in its methods but
 * that SDK 35 lacks; with it there, WallpaperManager loads in the tests. Nothing uses it.
 */
public final class WallpaperDescription {
}
