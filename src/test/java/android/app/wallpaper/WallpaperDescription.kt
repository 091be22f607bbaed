package android.app.wallpaper

/**
 * Stands in, for the tests only, for Android 16's android.app.wallpaper.WallpaperDescription: Robolectric
 * 4.18's ShadowWallpaperManager names it in its methods, and the SDK-35 android-all jar has no such class,
 * so WallpaperManager could not load under Robolectric without it. Nothing calls it.
 */
class WallpaperDescription
