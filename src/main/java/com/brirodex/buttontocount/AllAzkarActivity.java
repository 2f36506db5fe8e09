/*
 * Shows the azkar section titles from a string-array resource in a vertical RecyclerView. A tap on
 * a row opens a dialog with that section's title and its full text, taken from a second array at
 * the same index. The Up button closes the screen.
 */
package com.brirodex.buttontocount;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirodex.buttontocount.adapter.AllAzkarAdapter;

import java.util.Arrays;

/**
 * The azkar sections. A tap shows that section's azkar.
 */
public class AllAzkarActivity extends AppCompatActivity {
    RecyclerView rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets light mode as the default for the whole app, not only this screen, each time the
        // screen is created.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_all_azkar);
        getSupportActionBar().setTitle("الأذكار كاملة");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // A section's title and its text share one position.
        final String[] titles = getResources().getStringArray(R.array.azkar_titles);
        // texts needs at least as many entries as titles, or a tap on a later row throws
        // ArrayIndexOutOfBoundsException.
        final String[] texts = getResources().getStringArray(R.array.azkar_texts);
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Only the titles go to the adapter. Both arrays are final so that the click callback can
        // capture them.
        rv.setAdapter(new AllAzkarAdapter(this, Arrays.asList(titles), new AllAzkarAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // NO_POSITION (-1) comes while the row is not bound; there is nothing to show.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                new AlertDialog.Builder(AllAzkarActivity.this)
                        .setTitle(titles[pos])
                        .setMessage(texts[pos])
                        .setPositiveButton("حسنا", null)
                        .show();
            }
        }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes this screen and returns to the one below, and the call to super
        // still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
