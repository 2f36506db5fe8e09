/*
 * Builds one list item per dua from two parallel string-array resources, the dua text and its
 * count, and shows the items through ItemAdapter in a vertical RecyclerView. Every item gets the
 * same five action icons. The Up button finishes the screen.
 */
package com.brirodex.buttontocount;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.items.ItemAdapter;
import app.items.ItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The Prophet's duas. A dua said several times shows its count, which taps count down.
 */
public class DoaaActivity extends AppCompatActivity {
    RecyclerView rv;
    ItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_doaa);
        getSupportActionBar().setTitle("أدعية النبي");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // A dua and its count share one position; an empty count means it is said once.
        String[] duas = getResources().getStringArray(R.array.doaa_texts);
        // counts[i] is read for every dua, so this array needs at least as many entries as duas.
        String[] counts = getResources().getStringArray(R.array.doaa_counts);
        List<ItemModel> items = new ArrayList<>();
        // Each dua gets exactly one row, including those whose count entry is empty.
        for (int i = 0; i < duas.length; i++) {
            // Only the text and the count differ between items; the five icon resources are passed
            // in the same order every time.
            items.add(new ItemModel(duas[i], counts[i], R.drawable.ic_share, R.drawable.ic_baseline_content_copy_24,
                    R.drawable.ic_favorite_black_24dp, R.drawable.ic_whatsapp, R.drawable.ic_messenger));
        }
        // Every row is content (view type 0).
        adapter = new ItemAdapter(items, new int[items.size()], this);
        // The adapter is built before the view lookup; only setAdapter makes the rows appear.
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
