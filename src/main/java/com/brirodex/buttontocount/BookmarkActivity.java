package com.brirodex.buttontocount;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.items.BookmarkLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The rows saved as favourites from the duas and hadiths, or the empty view when there are none.
 */
public class BookmarkActivity extends AppCompatActivity {
    public ArrayList<HashMap<String, String>> bookmarks = new ArrayList<>();
    public SimpleAdapter adapter;
    public ListView listView;
    public View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_bookmark);
        getSupportActionBar().setTitle("المفضلة");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        listView = findViewById(R.id.recycler_viewbookmark);
        emptyView = findViewById(R.id.emptyList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each return, so a favourite changed elsewhere shows at once.
        new LoadBookmarksTask(this).execute();
    }

    /**
     * Loads the saved favourites into the list through BookmarkLoader, on the main thread.
     */
    public static class LoadBookmarksTask {
        public final BookmarkActivity activity;

        public LoadBookmarksTask(BookmarkActivity activity) {
            this.activity = activity;
        }

        public void execute() {
            activity.runOnUiThread(new BookmarkLoader(this));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
