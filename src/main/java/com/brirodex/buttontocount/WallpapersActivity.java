/*
 * Shows the pictures in ShowWallActivity.myimage as a grid, with each cell's image loaded by
 * Glide. A tap does not put the chosen position in the intent. It saves the position to
 * preferences first and then starts ShowWallActivity, so that screen finds the pick in storage.
 * The up arrow in the action bar finishes the screen.
 */
package com.brirodex.buttontocount;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.bumptech.glide.Glide;

/**
 * A grid of the bundled wallpapers. A tap opens the tapped one in ShowWallActivity.
 */
public class WallpapersActivity extends AppCompatActivity {
    GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This sets the app-wide default night mode, not only this screen's, and it runs before
        // the layout inflates so the grid draws in the day theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_wallpapers);
        getSupportActionBar().setTitle("خلفيات إسلامية");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        gridView = findViewById(R.id.wallGridView);
        // The cells follow ShowWallActivity.myimage, so a cell's position is the index it shows.
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return ShowWallActivity.myimage.length;
            }

            @Override
            public Object getItem(int position) {
                return ShowWallActivity.myimage[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The grid hands back recycled cells, so a cell is inflated only once and later
                // binds just reload its image.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.wallpaper, parent, false);
                }
                ImageView imageView = convertView.findViewById(R.id.wall);
                // Glide is bound to this activity, so its loads follow the activity's lifecycle.
                Glide.with(WallpapersActivity.this).load(ShowWallActivity.myimage[position]).into(imageView);
                return convertView;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ShowWallActivity reads the index from "show" under "num".
                SharedPreferences.Editor editor = getSharedPreferences("show", MODE_PRIVATE).edit();
                // apply writes to disk later, but the in-memory value is visible at once within
                // this process, so the screen started next reads the new index.
                editor.putInt("num", position);
                editor.apply();
                startActivity(new Intent(WallpapersActivity.this, ShowWallActivity.class));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here; every item still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
