package android.app.wallpaper;

/**
 * Stands in for Android 16's wallpaper description, which the SDK 35 runtime lacks: Robolectric
 * 4.18.1's ShadowWallpaperManager names it in its methods and cannot be read without it.
 */
public final class WallpaperDescription {
}
