package android.app.wallpaper;

/**
 * Stand-in for the host: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class,
 * which the SDK 35 runtime lacks. On a device the system's own class is used.
 */
public final class WallpaperDescription {
}
