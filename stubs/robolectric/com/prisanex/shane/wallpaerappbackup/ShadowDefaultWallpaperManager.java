package com.prisanex.shane.wallpaerappbackup;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

/**
 * Stand-in for the phone's wallpaper service under Robolectric: getDrawable() gives the wallpaper
 * that was set, else the system's default one, and clear() goes back to the default.
 */
@Implements(WallpaperManager.class)
public class ShadowDefaultWallpaperManager extends ShadowWallpaperManager {

    @Implementation
    protected Drawable getDrawable() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap bitmap = getBitmap(WallpaperManager.FLAG_SYSTEM);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeStream(
                    WallpaperManager.openDefaultWallpaper(context, WallpaperManager.FLAG_SYSTEM));
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    @Implementation
    protected void clear() {
        setBitmap(null, null, false, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
    }
}
