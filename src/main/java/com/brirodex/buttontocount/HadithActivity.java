/*
 * Loads every hadith from a string-array resource into hadiths, shows the list through
 * ItemAdapter, and narrows it from a SearchView in the action bar. A search never changes hadiths
 * itself. Each time, filter builds a new list from it and swaps that list, together with a
 * matching view-type array, into the adapter's public fields.
 */
package com.brirodex.buttontocount;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.items.ItemAdapter;
import app.items.ItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The hadiths on praying on the Prophet, with a search that keeps the rows holding its text.
 */
public class HadithActivity extends AppCompatActivity {
    RecyclerView rv;
    ItemAdapter adapter;
    List<ItemModel> hadiths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_hadith);
        getSupportActionBar().setTitle("أحاديث النبي");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        for (String hadith : getResources().getStringArray(R.array.hadith_texts)) {
            // Hadiths carry no repeat count, so the count field is an empty string.
            hadiths.add(new ItemModel(hadith, "", R.drawable.ic_share, R.drawable.ic_baseline_content_copy_24,
                    R.drawable.ic_favorite_black_24dp, R.drawable.ic_whatsapp, R.drawable.ic_messenger));
        }
        // A fresh int array is all zeros, one entry per hadith.
        adapter = new ItemAdapter(hadiths, new int[hadiths.size()], this);
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.hadith_search, menu);
        // The cast assumes the search item in the menu resource declares the androidx SearchView
        // as its action view.
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        // Filtering runs on submit and on every change to the text, so the rows follow each
        // keystroke.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filter(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filter(newText);
                return true;
            }
        });
        return true;
    }

    // Shows only the hadiths whose text holds the query; an empty query shows them all.
    void filter(String text) {
        List<ItemModel> found = new ArrayList<>();
        for (ItemModel hadith : hadiths) {
            // String.contains is an exact substring test with no trimming, so a stray space in the
            // query can leave fewer rows.
            if (hadith.title.contains(text)) {
                found.add(hadith);
            }
        }
        // found holds references to the same ItemModel objects as hadiths, not copies.
        adapter.items = found;
        // The view-type array is replaced along with the list, so both keep the same length.
        adapter.viewTypes = new int[found.size()];
        // Every row is redrawn, because the new list may differ from the old one at any position.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
