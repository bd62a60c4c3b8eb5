package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its methods, and the
 * SDK 35 jar lacks it, so WallpaperManager can't be shadowed without it. Only the name is needed.
 */
public final class WallpaperDescription {
}
