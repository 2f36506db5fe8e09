/*
 * Toggles the row's title text in the favourites kept as two parallel JSON arrays in
 * "PREFERENCES_NAME", which BookmarkLoader reads back. "links" stores the title text and "title"
 * stores the row's count text at the time it was added. A snackbar reports whether the entry was
 * added or removed.
 */
package app.items;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class FavoriteClickListener  implements View.OnClickListener {

    public final ItemViewHolder holder;

    public FavoriteClickListener(ItemAdapter adapter, ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String findText = holder.titleView.getText().toString();
        SharedPreferences sharedPreferences = v.getContext().getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);
        String links = sharedPreferences.getString("links",null);
        String titles = sharedPreferences.getString("title",null);
        String msg = "تم الإضافة إلي المفضلة";
        // Both keys must be present to edit the existing lists. Otherwise fresh one-entry lists
        // are written, and any single list that was stored is replaced.
        if (links != null && titles != null ) {
            Gson gson = new Gson();
            ArrayList<String> links_ = gson.fromJson(links, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList<String> titles_ = gson.fromJson(titles, new TypeToken<ArrayList<String>>() {
            }.getType());
            // Matching is on exact text. indexOf returns the first match, so only one duplicate is
            // removed per click.
            if (links_.contains(findText)) {
                msg = "تم الإزالة من المفضلة";
                // links and titles are parallel lists, remove the entry at the same index
                int index = links_.indexOf(findText);
                links_.remove(index);
                // The bound check keeps a shorter titles list from throwing, at the cost of
                // leaving the two lists at different lengths.
                if (index < titles_.size()) {
                    titles_.remove(index);
                }
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("links", new Gson().toJson(links_));
                editor.putString("title", new Gson().toJson(titles_));
                editor.apply();
            } else {
                links_.add(findText);
                // An empty count text is stored as "", which BookmarkLoader shows as "Bookmark n".
                titles_.add(holder.countView.getText().toString());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("links", new Gson().toJson(links_));
                editor.putString("title", new Gson().toJson(titles_));
                editor.apply();
            }
        } else {
            ArrayList<String> links_ = new ArrayList<>();
            ArrayList<String> titles_ = new ArrayList<>();
            links_.add(findText);
            titles_.add(holder.countView.getText().toString());
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("links", new Gson().toJson(links_));
            editor.putString("title", new Gson().toJson(titles_));
            editor.apply();

        }

        Snackbar snackbar = Snackbar.make(v.getRootView(), msg, Snackbar.LENGTH_LONG);
        snackbar.show();

    }
}
