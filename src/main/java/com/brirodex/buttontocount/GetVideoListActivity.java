/*
 * Lists video titles from a string-array resource in a plain ListView. A tap starts
 * ShowVideoActivity and passes the address at the same index as the videoUrl extra. The Up button
 * finishes the screen.
 */
package com.brirodex.buttontocount;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

/**
 * Lists the biography videos. A tap plays that video in ShowVideoActivity.
 */
public class GetVideoListActivity extends AppCompatActivity {
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_get_video);
        getSupportActionBar().setTitle("السيرة النبوية");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Titles and addresses share one order, so a row's position is its address's index.
        final String[] urls = getResources().getStringArray(R.array.video_urls);
        listView = findViewById(R.id.rv);
        // simple_list_item_1 shows each title in a single text line; the rows are in the same
        // order as the titles array.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.video_titles)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes urls directly, so video_urls needs at least as many entries as
                // video_titles.
                Intent intent = new Intent(GetVideoListActivity.this, ShowVideoActivity.class);
                // The address reaches ShowVideoActivity only through this extra key, videoUrl.
                intent.putExtra("videoUrl", urls[position]);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes this screen, and super still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
