/*
 * Counts taps on one button into tapCount, which a progress bar and a text view both show, and
 * lets the user pick the zakr from a popup menu. The chosen zakr's index is saved under
 * savezakrnumber/zakrnumber and restored in onCreate, while tapCount starts at zero each time the
 * screen is created. The reset action asks for confirmation, and its yes button is handed to
 * ResetClickListener.
 */
package com.brirodex.buttontocount;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.items.ResetClickListener;

/**
 * The electronic rosary: each tap counts one for the chosen zakr. A reset clears the count and
 * credits a round of 100 to that zakr's total (ResetClickListener).
 */
public class SabhaActivity extends AppCompatActivity {
    public int tapCount = 0;
    public ProgressBar progressBar;
    public TextView countText;
    /**
     * Index of the chosen zakr, in the order of the zakrnameforsabha menu.
     */
    public int savedCount;
    TextView zakrText;
    PopupMenu zakrMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_sabha);
        getSupportActionBar().setTitle("السبحة الألكترونية");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        progressBar = findViewById(R.id.Progress);
        countText = findViewById(R.id.textView);
        zakrText = findViewById(R.id.txt2);
        // Concatenation turns the int into text. Passing a bare int to setText would look it up as
        // a resource id instead.
        countText.setText("" + tapCount);

        findViewById(R.id.select_on_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tapCount++;
                // The bar's maximum comes from the layout. Past that maximum the bar stays full
                // while the count keeps rising.
                progressBar.setProgress(tapCount);
                countText.setText("" + tapCount);
            }
        });

        // The seven azkar come from their menu, whose order is the saved index.
        zakrMenu = new PopupMenu(this, zakrText);
        zakrMenu.getMenuInflater().inflate(R.menu.zakrnameforsabha, zakrMenu.getMenu());
        zakrMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Menu azkar = zakrMenu.getMenu();
                for (int i = 0; i < azkar.size(); i++) {
                    // The clicked item is one of this menu's own items, so comparing by identity
                    // finds its index; for example, the third item gives 2.
                    if (azkar.getItem(i) == item) {
                        savedCount = i;
                    }
                }
                SharedPreferences.Editor editor = getSharedPreferences("savezakrnumber", MODE_PRIVATE).edit();
                editor.putInt("zakrnumber", savedCount);
                // apply writes the preference in the background; the index already in savedCount
                // is used for the rest of this screen.
                editor.apply();
                zakrText.setText(item.getTitle());
                return true;
            }
        });
        // Falls back to 0, the first zakr in the menu, when no index has been saved yet.
        savedCount = getSharedPreferences("savezakrnumber", MODE_PRIVATE).getInt("zakrnumber", 0);
        zakrText.setText(zakrMenu.getMenu().getItem(savedCount).getTitle());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sabha, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.select_zakr) {
            zakrMenu.show();
        } else if (item.getItemId() == R.id.reset) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage("هل تريد تصفير العداد؟")
                    .setPositiveButton("نعم", null)
                    .setNegativeButton("لا", null)
                    .show();
            // The listener is set after show() because the dialog's buttons exist only once it is
            // shown. Setting it this way also leaves closing the dialog to ResetClickListener,
            // which receives the dialog.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ResetClickListener(this, dialog));
        } else if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // super still runs for every item, including after finish().
        return super.onOptionsItemSelected(item);
    }
}
