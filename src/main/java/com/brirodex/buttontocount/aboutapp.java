/*
 * Builds the whole screen in code as one centred TextView. It shows the app name and, on the next
 * line, the installed version name read from the package manager.
 */
package com.brirodex.buttontocount;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * About the app: its name and version.
 */
public class aboutapp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("عن التطبيق");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // If the package lookup fails, version stays empty and the screen still shows the name and
        // the label with nothing after it.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView about = new TextView(this);
        about.setGravity(Gravity.CENTER);
        about.setTextSize(22);
        about.setText(getString(R.string.app_name) + "\nالإصدار " + version);
        setContentView(about);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the screen; other items go on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
