/*
 * Rebuilds the bookmark list of the owning activity from two JSON string arrays in the
 * "PREFERENCES_NAME" store. "links" and "title" are parallel lists, and FavoriteClickListener
 * writes the same pair. Each index becomes one map with the keys "title" and "link", which a
 * SimpleAdapter binds to the row layout. The loader touches views, so it must run on the main
 * thread.
 */
package app.items;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.SimpleAdapter;

import com.brirodex.buttontocount.BookmarkActivity;
import com.brirodex.buttontocount.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public class BookmarkLoader implements Runnable {
    public final BookmarkActivity.LoadBookmarksTask owner;

    public BookmarkLoader(BookmarkActivity.LoadBookmarksTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SharedPreferences sharedPreferences = owner.activity.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);
        String links = sharedPreferences.getString("links",null);
        String titles = sharedPreferences.getString("title",null);

        // The list is replaced on every run, so stale entries never pile up. When nothing is
        // stored, no new adapter is set and the ListView keeps whatever adapter it already had.
        owner.activity.bookmarks = new ArrayList<>();

        if (links != null && titles != null ) {
            Gson gson = new Gson();
            ArrayList<String> links_ = gson.fromJson(links, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList<String> titles_ = gson.fromJson(titles, new TypeToken<ArrayList<String>>() {
            }.getType());


            for (int x=0; x<links_.size(); x++) {
                HashMap<String, String> bookmark = new HashMap<>();
                // Each title is read by the same index as its link. An empty stored title shows a
                // numbered default, so the third entry with "" becomes "Bookmark 3".
                bookmark.put("title" , titles_.get(x).length() == 0 ? "Bookmark " + (x+1) : titles_.get(x) );
                bookmark.put("link" , links_.get(x));
                owner.activity.bookmarks.add(bookmark);
            }

            owner.activity.adapter = new SimpleAdapter (owner.activity,owner.activity.bookmarks, R.layout.bookmark_list_row, new String[]{"title","link"}, new int[] { R.id.title,R.id.link});
            owner.activity.listView.setAdapter(owner.activity.adapter);
        }

        // ListView shows the empty view only while its adapter is null or empty, so this is safe
        // to set even when bookmarks were loaded.
        owner.activity.emptyView.setVisibility(View.VISIBLE);
        owner.activity.listView.setEmptyView(owner.activity.emptyView);
    }
}
