/*
 * Shows a list of ringtone titles and, when an item's download control is tapped, copies the
 * matching raw audio resource into the public Downloads folder as file_N.mp3. A download tap
 * records the item position in pos. It then either shows an interstitial ad or goes straight to
 * the permission step. The ad's dismissal callback and onRequestPermissionsResult read pos later
 * to finish the copy through getFile. Ads load only while the "purchase" preference is false, and
 * leaving the screen stops the adapter's shared static media player.
 */
package com.brirodex.buttontocount;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.brirodex.buttontocount.adapter.RingsAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RingsActivity extends AppCompatActivity {
    /**
     * Titles shown by the adapter; index i here must match index i in ringArray, since one
     * position selects both the title and the resource.
     */
    List<String> ring = new ArrayList<>();
    RecyclerView rv;
    Context context;
    /**
     * Raw audio resource ids, one per title in ring, in the same order (11 of each).
     */
    int[] ringArray = new int[]{
            R.raw.file_1,
            R.raw.file_2,
            R.raw.file_3,
            R.raw.file_4,
            R.raw.file_5,
            R.raw.file_6,
            R.raw.file_7,
            R.raw.file_8,
            R.raw.file_9,
            R.raw.file_10,
            R.raw.file_11
    };
    /**
     * Download target directory, resolved once when the activity object is created; getFile
     * creates it if it does not exist.
     */
    File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    /**
     * Position of the last tapped download, kept so the asynchronous ad and permission callbacks
     * know which file to copy.
     */
    int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces light mode for the app regardless of the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_rings);
        context = this;
        getSupportActionBar().setTitle("رنات إسلامية");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Starts ad loading early so an interstitial may be ready by the first download tap.
        loadAllAds();

        // The titles are added before showList so the adapter is built with the full list.
        ring.add("هل صليت اليوم عليه");
        ring.add("تفداك عيني");
        ring.add("\u0627\u0644\u064a \u0627\u0644\u0644\u0647 \u0646\u0645\u0636\u064a \u064a\u0627 \u0647\u0646\u064a\u064a\u0654\u0627 \u0644\u0645\u0646 \u0633\u0628\u0642\u2665\uFE0F\uD83C\uDF3F");
        ring.add("بكت عيني");
        ring.add("\u062a\u0627\u0654\u0645\u0644\u062a \u0648\u0627\u0644\u062f\u0646\u064a\u0627 \u0628\u0647\u0627 \u0627\u0644\u0639\u064f\u062c\u0628 \u0648\u0627\u0644\u0639\u064e\u062c\u0628");
        ring.add("توكلت في رزقي على الله خالقي");
        ring.add("\u064a\u0627\u0631\u0628\u064a \u0627\u0655\u0646 \u0639\u0638\u0645\u062a \u0630\u0646\u0648\u0628\u064a");
        ring.add("طاهر القلب نقي الروح");
        ring.add("اقبل قمرك بعد غياب \u2665\uFE0F");
        ring.add("أمهات المؤمنين\u2665\uFE0F");
        ring.add("حسبي ربي جل الله\u2665\uFE0F");

        showList();

    }

    /**
     * Attaches a vertical list to the rv view and routes download taps into the ad, permission and
     * copy sequence.
     */
    public void showList() {
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));

        RingsAdapter adapter = new RingsAdapter(context, ring, new RingsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        }, new RingsAdapter.OnItemDownloadListener() {
            @Override
            public void onItemDownload(View view, int pos) {
                // Stored before any branch, because every path may finish later in a callback that
                // reads pos.
                RingsActivity.this.pos = pos;

                // With an ad loaded, the download continues only from
                // onAdDismissedFullScreenContent after the user closes it.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show((Activity) context);
                } else {
                    // From API 23, write access is requested at runtime, and the copy continues in
                    // onRequestPermissionsResult under request code 52.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 52);
                    } else {
                        // Same name getFile writes, so position 2 checks Downloads/file_3.mp3; an
                        // existing file only shows a toast instead of copying again.
                        String pathEnd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/file_" + (pos + 1) + ".mp3";
                        File filepath = new File(pathEnd);
                        if (filepath.exists()) {
                            Toast.makeText(context, "تم التنزيل بالفعل", Toast.LENGTH_SHORT).show();
                        } else {
                            getFile(pos);
                        }
                    }
                }
            }
        });
        rv.setAdapter(adapter);
    }

    // Copies the raw ringtone resource into the public Downloads folder.
    public File getFile(int index) {
        Toast.makeText(context, "جاري التنزيل", Toast.LENGTH_SHORT).show();
        if (!path.exists()) {
            path.mkdirs();
        }

        // An android.resource URI made of the package name and the numeric resource id, which the
        // content resolver can open as a file descriptor.
        Uri ringNote = Uri.parse("android.resource://com.brirodex.buttontocount/" + ringArray[index]);

        // The file number is one more than the list index, so index 0 writes file_1.mp3.
        File filepath = new File(path, "file_" + (index + 1) + ".mp3");
        ContentResolver resolver = context.getContentResolver();
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            assetFileDescriptor = resolver.openAssetFileDescriptor(ringNote, "r");
        } catch (FileNotFoundException e) {

        }

        // Both streams are closed however the copy ends; closing the input closes the descriptor
        // too.
        try (FileInputStream in = assetFileDescriptor.createInputStream();
             FileOutputStream out = new FileOutputStream(filepath)) {
            byte[] buffer = new byte[1024];

            // Copies in chunks of up to 1024 bytes until read returns -1 at end of stream, writing
            // only the bytes actually read.
            int read = in.read(buffer);

            while (read != -1) {
                out.write(buffer, 0, read);
                read = in.read(buffer);
            }
        } catch (IOException e) {

            Log.e("ConstraintLayoutStates", "io exception" + e);
            // A failed copy returns null with no success toast shown.
            return null;
        }
        Toast.makeText(context, "تم الحفظ، اذهب إلى إعدادات الهاتف، وضعها كنغمة رنين", Toast.LENGTH_SHORT).show();
        // The success toast is shown only after the whole stream has been written.
        return filepath;
    }

    /**
     * Finishes a download after the runtime permission dialog, using the position saved in pos.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for request code 52 with at least one entry are handled, and only the first
        // permission and result are checked.
        if (requestCode == 52 && grantResults.length > 0) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Same existence check as the pre-API-23 branch, so a file already on disk is
                    // not copied twice.
                    String pathstring = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/file_" + (pos + 1) + ".mp3";
                    File file = new File(pathstring);
                    if (file.exists()) {
                        Toast.makeText(context, "تم التنزيل بالفعل", Toast.LENGTH_SHORT).show();
                    } else {
                        getFile(pos);
                    }
                } else {
                    Toast.makeText(this, "لا يمكن التنزيل بدون أذن الوصول إلي الوسائط، ادخل إلي إعدادات الهاتف لتفعيله", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * The loaded interstitial, or null when none is ready; it is cleared once shown or when it
     * fails, so each ad shows at most once.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Reads the private "purchases" preferences, where a missing "purchase" key counts as not
     * purchased.
     */
    public void loadAllAds() {
        SharedPreferences preferences = context.getSharedPreferences("purchases", MODE_PRIVATE);
        // Ads load only when the flag is false; a true value skips loading, so downloads go
        // straight to the permission or copy step.
        Boolean notPurchased = !(preferences.getBoolean("purchase", false));
        if (notPurchased) {
            loadAds();
        }
    }

    /**
     * Requests an interstitial for the ad unit id in R.string.admob_init_rings; the result arrives
     * asynchronously through the callback.
     */
    public void loadAds() {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, context.getResources().getString(R.string.admob_init_rings), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // From here on, a download tap shows this ad instead of going straight to
                        // the permission step.
                        mInterstitialAd = interstitialAd;
                        Log.i("TAG", "onAdLoaded");
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Runs the same permission or copy step as the no-ad branch in
                                // showList, for the position saved before the ad was shown.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 52);
                                } else {
                                    String pathstring = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/file_" + (pos + 1) + ".mp3";
                                    File file = new File(pathstring);
                                    if (file.exists()) {
                                        Toast.makeText(context, "تم التنزيل بالفعل", Toast.LENGTH_SHORT).show();
                                    } else {
                                        getFile(pos);
                                    }
                                }
                                // Requests the next ad so a later download can show one again.
                                loadAds();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show. The ad is let go
                                // and the download goes on as after a dismissed ad.
                                Log.d("TAG", "The ad failed to show.");
                                mInterstitialAd = null;
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // On failure mInterstitialAd stays null, so download taps skip the ad
                        // until a later load succeeds.
                        Log.i("TAG", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });

    }

    /**
     * Stops and resets the adapter's shared player if it is still playing, so audio does not
     * continue after leaving the screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The null check covers the case where nothing has been played yet.
        if (RingsAdapter.mediaPlayer != null && RingsAdapter.mediaPlayer.isPlaying()) {
            RingsAdapter.mediaPlayer.stop();
            RingsAdapter.mediaPlayer.reset();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar up arrow stops playback the same way as the back button and then closes
        // the activity.
        if (item.getItemId() == android.R.id.home) {
            if (RingsAdapter.mediaPlayer != null && RingsAdapter.mediaPlayer.isPlaying()) {
                RingsAdapter.mediaPlayer.stop();
                RingsAdapter.mediaPlayer.reset();
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
