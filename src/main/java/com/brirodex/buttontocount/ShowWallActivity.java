/*
 * Shows one of ten bundled wallpaper images full screen and applies it as the device wallpaper on
 * request. onCreate reads the chosen index from the show preferences, and Glide loads the matching
 * drawable from myimage into the image view. setWall, a click handler, decodes the same resource,
 * stretches it to the display's pixel size and passes it to WallpaperManager.
 */
package com.brirodex.buttontocount;

import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;

public class ShowWallActivity extends AppCompatActivity {

    ImageView imageView;

    /**
     * Index 0 is wall_1 and index 9 is wall_0, so stored indexes follow this order and not the
     * digits in the names.
     */
    public static int[] myimage =
            {
                    R.drawable.wall_1,
                    R.drawable.wall_2,
                    R.drawable.wall_3,
                    R.drawable.wall_4,
                    R.drawable.wall_5,
                    R.drawable.wall_6,
                    R.drawable.wall_7,
                    R.drawable.wall_8,
                    R.drawable.wall_9,
                    R.drawable.wall_0,
            };
    // index of the selected wallpaper
    int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_show_wall);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        imageView = findViewById(R.id.show);
        SharedPreferences prefsVideo = getSharedPreferences("show", MODE_PRIVATE);
        // The stored index must be from 0 to 9; a missing key gives 0, the first image.
        position = prefsVideo.getInt("num", 0);
        Glide.with(this).load(myimage[position]).into(imageView);
    }

    // set wallpaper
    public void setWall(View view) {
        InputStream in = getResources().openRawResource(myimage[position]);
        Bitmap bsrc = BitmapFactory.decodeStream(in);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // Scales to exactly the display's width and height, so an image with another aspect ratio
        // is stretched; on a 1080 by 2400 screen, for example, every image becomes 1080 by 2400.
        Bitmap bdest = Bitmap.createScaledBitmap(bsrc, width, height, true);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        try {
            // The image's stream is done with once decoded.
            in.close();
            wallpaperManager.setBitmap(bdest);
            // From API 24 the lock screen is also set explicitly with FLAG_LOCK.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                wallpaperManager.setBitmap(bdest, null, true, WallpaperManager.FLAG_LOCK);
            }
            wallpaperManager.suggestDesiredDimensions(width, height);
            Toast.makeText(this, "تم ضبط الخلفية بنجاح", Toast.LENGTH_SHORT).show();


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void exit(View view) {
        finish();
    }
}
