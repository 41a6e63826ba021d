package android.app.wallpaper;

/**
 * For the host only: Robolectric 4.18.1's wallpaper shadow names this Android 16 class, which the
 * Android 15 jar lacks, so without it no wallpaper can be set under Robolectric.
 */
public final class WallpaperDescription {
}
