package com.prisanex.shane.wallpaerappbackup;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request codes must differ so onActivityResult can tell a gallery pick from a crop.
     */
    private static final int PICK_IMAGE = 100;
    private static final int CROP_IMAGE = 2;
    ImageView mycurrentimg;
    Uri imageUri;
    WallpaperManager wmanager;
    Drawable mdrawable;
    ImageView imgwall;
    BitmapDrawable bitmapDrawable;
    Bitmap bitmap1;
    DisplayMetrics displayMetrics;
    int width, height;
    AdView ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //call getdraw method
        getdraw();


        //==================ads block========================
        ad = findViewById(R.id.ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        ad.loadAd(adRequest);

        //ad completed

        // find view by ids
        //first image view for showing opened image before setting wallpaper
        mycurrentimg = findViewById(R.id.openedimage);
        //fabres is for resetting wallpaper
        FloatingActionButton fabres = findViewById(R.id.fabres);

        //imgwall is displaying current wallpaper
        imgwall = findViewById(R.id.imgwall);

        //fabcrop is for cropping image
        FloatingActionButton fabcrop = findViewById(R.id.fabcrop);

        //button onclick methods for displaying image and refreshing the wallpaper
        fabcrop.setOnClickListener(this);
        imgwall.setOnClickListener(this);
        fabres.setOnClickListener(this);

        //App turn off by using fab
        FloatingActionButton faboff = findViewById(R.id.faboff);

        faboff.setOnClickListener(this);

        //set wallpaper by using fab
        FloatingActionButton setwall = findViewById(R.id.setwallpaper);

        setwall.setOnClickListener(this);

        //fab to open gallery app so the user can choose any pic
        FloatingActionButton fabgal = findViewById(R.id.fabgal);

        fabgal.setOnClickListener(this);


        //call getdraw method again
        getdraw();


    }

    /**
     * Sets wmanager, which the reset and image view clicks use, so it must run before any click.
     */
    private void getdraw() {
        //get current wallpaper using wallpaper manager class
        wmanager = WallpaperManager.getInstance(getApplicationContext());
        //get drawable object from above wallpaper manager class so you can use it anywhere else
        mdrawable = wmanager.getDrawable();
    }

    @Override
    public void onClick(View v) {
        // Runs before the switch, so every button, even off and gallery, expects the opened image
        // view to already hold a BitmapDrawable.
        bitmapDrawable = (BitmapDrawable) mycurrentimg.getDrawable();
        bitmap1 = bitmapDrawable.getBitmap();
        switch (v.getId()) {
            case R.id.fabcrop:

                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // These extras ask the picker to crop and return the bitmap inline;
                // onActivityResult reads it under CROP_IMAGE.
                i.putExtra("crop", "true");
                i.putExtra("aspectX", 1);
                i.putExtra("aspectY", 1);
                i.putExtra("outputX", 100);
                i.putExtra("outputY", 200);
                i.putExtra("return-data", true);


                startActivityForResult(i, CROP_IMAGE);
                break;

            case R.id.fabgal:
                //fab to open gallery app
                opengal();
                break;

            case R.id.fabres:
                // reset drawable or display current image on screen
                try {
                    // Even if clearing fails, the toast shows and displaywallpaper still shows
                    // whatever wallpaper is current.
                    wmanager.clear();
                } catch (IOException e) {
                    Toast.makeText(this, "Unknown error", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
                displaywallpaper();
                break;

            case R.id.faboff:
                // turn off the app
                finish();
                break;
            case R.id.imgwall:
                //method to display current wallpaper
                displaywallpaper();
                break;

            case R.id.setwallpaper:
                // Must run before suggestDesiredDimensions, since width and height stay 0 until
                // this fills them.
                getscreenwidthheight();
                wmanager = WallpaperManager.getInstance(getApplicationContext());

                try {
                    wmanager.setBitmap(bitmap1);
                    Snackbar.make(v, "Wallpaper applied", Snackbar.LENGTH_LONG).show();
                } catch (IOException e) {
                    Toast.makeText(this, "Unknown error", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                    break;
                }
                // Suggests the full screen size, e.g. 1080 x 1920 on a 1080 x 1920 display.
                wmanager.suggestDesiredDimensions(width, height);
                break;


        }
    }

    private void displaywallpaper() {
        // Reads the wallpaper again rather than using mdrawable, so the view shows the result of a
        // clear.
        Drawable drawableWallpaper = wmanager.getDrawable();
        imgwall.setImageDrawable(drawableWallpaper);
        // First line is the minimum size, second the intrinsic size.
        Toast.makeText(this, drawableWallpaper.getMinimumWidth() + " x " + drawableWallpaper.getMinimumHeight() +
                "\n" + drawableWallpaper.getIntrinsicWidth() + " x " + drawableWallpaper.getIntrinsicHeight(), Toast.LENGTH_LONG).show();
    }

    private void getscreenwidthheight() {
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;

    }


    @Override
    protected void onActivityResult(int requestcode, int resultcode, Intent data) {
        super.onActivityResult(requestcode, resultcode, data);
        // Results count only when RESULT_OK, so a cancelled pick or crop leaves the shown image
        // unchanged.
        if (resultcode == RESULT_OK && requestcode == PICK_IMAGE) {
            imageUri = data.getData();
            mycurrentimg.setImageURI(imageUri);
        } else if (resultcode == RESULT_OK && requestcode == CROP_IMAGE) {


            if (data != null) {
                Bundle extras = data.getExtras();
                // A picker that ignores "return-data" sends only the image's Uri.
                if (extras == null) {
                    mycurrentimg.setImageURI(data.getData());
                    return;
                }
                // Else the cropped image arrives as a Bitmap in the "data" extra.
                Bitmap image = extras.getParcelable("data");
                mycurrentimg.setImageBitmap(image);
            }
        }
    }

    private void opengal() {
        // Opens the external image store, where the user's photos are.
        Intent opengallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(opengallery, PICK_IMAGE);

    }
}
