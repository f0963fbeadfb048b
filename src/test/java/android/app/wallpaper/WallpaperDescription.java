package android.app.wallpaper;

/**
 * Part of the host, not of the app: Robolectric 4.18.1's wallpaper shadow names this Android 16 class, which SDK 35
 * lacks, so WallpaperManager cannot load there without it. Nothing calls it.
 */
public final class WallpaperDescription {
}
