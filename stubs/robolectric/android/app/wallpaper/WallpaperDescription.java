package android.app.wallpaper;

/** Stand-in for SDK 36's class, which Robolectric's ShadowWallpaperManager names and SDK 35 lacks. */
public class WallpaperDescription {
}
