/*
 * Robolectric tests that drive MainActivity by clicking its views and feeding results back to it,
 * then check what the image views, toast, snackbar and wallpaper manager hold. JUnit makes a new
 * test object for each test, so the field initialisers give every test its own fully set-up
 * activity. The tap helper clicks a view and returns any intent the click started. That intent is
 * then passed back through receiveResult to play the picker or cropper's reply. The shown helper
 * reads the bitmap back from an image view for comparison.
 */
package com.prisanex.shane.wallpaerappbackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() takes the activity through create, start and resume, so its views are laid out and
     * its start-up code has already run.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final ShadowActivity shadowActivity = shadowOf(activity);
    private final WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);

    /**
     * Assumes the view's drawable is a BitmapDrawable; any other drawable fails the cast.
     */
    private Bitmap shown(int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        // Pops the next queued started intent; clicks that start nothing yield null, which callers
        // such as the wallpaper and reset taps ignore.
        return shadowActivity.getNextStartedActivity();
    }

    @Test
    public void startShowsEveryViewAndReadsTheWallpaper() {
        int[] ids = {R.id.ad, R.id.openedimage, R.id.imgwall, R.id.fabgal, R.id.fabcrop,
                R.id.setwallpaper, R.id.fabres, R.id.faboff};
        for (int id : ids) {
            assertTrue(activity.findViewById(id).isShown());
        }
        assertNotNull(activity.mdrawable);
    }

    @Test
    public void tappingTheWallpaperShowsItWithItsSizes() {
        tap(R.id.imgwall);
        Drawable d = ((ImageView) activity.findViewById(R.id.imgwall)).getDrawable();
        // The expected toast puts minimum size over intrinsic size; a 7 by 5 drawable would read
        // "7 x 5\n7 x 5".
        assertEquals(d.getMinimumWidth() + " x " + d.getMinimumHeight() + "\n" + d.getIntrinsicWidth()
                + " x " + d.getIntrinsicHeight(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryPickShowsThePickedImage() throws Exception {
        Intent pick = tap(R.id.fabgal);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        ContentResolver resolver = activity.getContentResolver();
        // Creates a real media row and writes a 7 by 5 PNG into it, so the activity decodes an
        // actual image from the returned URI.
        Uri image = resolver.insert(pick.getData(), new android.content.ContentValues());
        try (OutputStream out = resolver.openOutputStream(image)) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowActivity.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        // Width 7 can only come from the freshly written PNG, not from the image shown before.
        assertEquals(7, shown(R.id.openedimage).getWidth());
    }

    @Test
    public void cropPickShowsTheReturnedBitmap() {
        Intent crop = tap(R.id.fabcrop);
        assertEquals(Intent.ACTION_PICK, crop.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, crop.getData());
        assertEquals("true", crop.getStringExtra("crop"));
        assertTrue(crop.getBooleanExtra("return-data", false));
        Bitmap cropped = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        shadowActivity.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // assertSame proves the bitmap from the "data" extra is shown as is, not decoded or
        // copied.
        assertSame(cropped, shown(R.id.openedimage));
        // This reply has a URI but no "data" extra, so it checks the path that loads the image
        // from the URI instead.
        shadowActivity.receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.parse(
                "android.resource://" + activity.getPackageName() + "/drawable/placeholder")));
        assertEquals(32, shown(R.id.openedimage).getWidth());
    }

    @Test
    public void settingTheWallpaperAppliesTheOpenedImage() {
        tap(R.id.setwallpaper);
        assertTrue(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM).sameAs(shown(R.id.openedimage)));
        // Runs queued main-thread work so the snackbar's view exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Wallpaper applied", text.getText().toString());
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, activity.width);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, activity.height);
    }

    @Test
    public void resetClearsTheWallpaperAndShowsTheDefault() {
        // Sets a wallpaper first, so the reset has something to clear.
        tap(R.id.setwallpaper);
        tap(R.id.fabres);
        assertNull(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertTrue(shown(R.id.imgwall).sameAs(((BitmapDrawable) wallpaperManager.getDrawable()).getBitmap()));
    }

    @Test
    public void cancelledPickOrCropLeavesTheOpenedImage() {
        Bitmap before = shown(R.id.openedimage);
        // The reply carries both a URI and a bitmap, so if either the URI or the bitmap path ran
        // despite the cancel, the opened image would change.
        Intent result = new Intent().setData(Uri.parse("content://media/none"))
                .putExtra("data", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int id : new int[]{R.id.fabgal, R.id.fabcrop}) {
            shadowActivity.receiveResult(tap(id), Activity.RESULT_CANCELED, result);
        }
        assertSame(before, shown(R.id.openedimage));
    }

    @Test
    public void offFinishesTheActivity() {
        tap(R.id.faboff);
        assertTrue(activity.isFinishing());
    }
}
