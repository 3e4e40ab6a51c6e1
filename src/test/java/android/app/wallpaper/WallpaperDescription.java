// Stand-in for an Android 16 (SDK 36) class that android-all 35 lacks: Robolectric 4.18.1's
// ShadowWallpaperManager names it in method signatures, so without it WallpaperManager cannot load
// at SDK 35 (NoClassDefFoundError). Only the SDK 36 methods use it; here it is never instantiated.
package android.app.wallpaper;

public final class WallpaperDescription {
}
