/*
 * Plays one video full screen with ExoPlayer and interrupts it with an interstitial ad after every
 * 60 seconds of actual playback. onCreate resolves the source from the videoUrl extra, preferring
 * a same-named file already in the external download folder, then builds, prepares and starts the
 * player. A player listener shows the progress bar while buffering and copies the playing flag
 * into isStarted, which the one-second timer loop reads to decide whether to count down. When the
 * count reaches zero the loop shows the ad held in mInterstitialAd, if one has loaded, and the
 * ad's dismiss callback resumes the video and loads the next ad.
 */
package com.brirodex.buttontocount;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;

public class ShowVideoActivity extends AppCompatActivity {
    PlayerView playerView;
    ProgressBar progressBar;
    String videoString;
    Uri videoUrl;
    ExoPlayer player;
    LinearLayout showAdsLayout;
    TextView counterShow;
    Runnable timerRunnable;
    /**
     * True only while the player is actually playing, so the timer counts playback seconds and not
     * wall-clock time.
     */
    boolean isStarted;
    /**
     * Seconds of playback left before the next ad; it runs from 60 down to 0 and is set back to 60
     * after each attempt.
     */
    public int counter = 60;
    /**
     * Created with no looper argument, so it posts to the thread that builds the activity,
     * normally the main thread, which lets the loop touch views.
     */
    Handler timerHandler = new Handler();
    /**
     * The most recently loaded interstitial, or null while none is loaded or after one has been
     * shown or has failed to show; the timer checks it before showing.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces the light theme whatever the system night setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_show_video);
        /* Screen Always On */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        playerView = findViewById(R.id.player_view);
        progressBar = findViewById(R.id.progress_bar);
        showAdsLayout = findViewById(R.id.showAdsLayout);
        counterShow = findViewById(R.id.txtCounter);

        // The completion callback is empty, and ad loading below does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The ad request starts before the countdown, so it has the first 60 playing seconds to
        // arrive; startTimer ticks once at once but counts nothing until isStarted becomes true.
        loadAllAds();
        startTimer();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Only warns with a toast; setup continues either way, so a local copy can still play
        // offline.
        checkConnect();
        videoString = getIntent().getStringExtra("videoUrl");
        // The activity needs the videoUrl extra, because Uri.parse throws on a null string.
        Uri uri = Uri.parse(videoString);
        String lastSegment = uri.getLastPathSegment();
        // Example: for an extra ending in /media/clip.mp4 the last segment is clip.mp4, so the
        // code looks for clip.mp4 in the download folder of external storage and plays that path
        // if it exists.
        String path = Environment.getExternalStorageDirectory().getPath() + "/download/" + lastSegment;
        File file = new File(path);
        if (file.exists()) {
            videoUrl = Uri.parse(path);
        } else {
            videoUrl = Uri.parse(videoString);
        }
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        MediaItem mediaItem = MediaItem.fromUri(videoUrl);
        player.setMediaItem(mediaItem);
        // prepare() loads asynchronously, and play() sets play-when-ready so the video starts as
        // soon as it is ready.
        player.prepare();
        player.play();

        player.addListener(new Player.Listener() {
            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                Player.Listener.super.onTimelineChanged(timeline, reason);
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                Player.Listener.super.onPlaybackStateChanged(state);
                // Only buffering and ready change the spinner; idle and ended states leave it as
                // it was.
                if (state == Player.STATE_BUFFERING) {
                    progressBar.setVisibility(View.VISIBLE);
                } else if (state == Player.STATE_READY) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Player.Listener.super.onIsPlayingChanged(isPlaying);
                // Any pause, buffering stall, end of media or ad interruption stops the countdown
                // until playback resumes.
                isStarted = isPlaying;
            }
        });
    }

    private void pausePlayer() {
        // Clearing play-when-ready keeps the loaded media and position, so startPlayer continues
        // from the same point.
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    // Resume playback
    private void startPlayer() {
        player.setPlayWhenReady(true);
        player.getPlaybackState();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops the player and the countdown loop however the screen goes, so no more runnables
        // touch released views.
        super.onDestroy();
        player.release();
        timerHandler.removeCallbacks(timerRunnable);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Requests one interstitial with the ad unit id from the string resources. On success it is
     * stored together with a callback that loads a replacement and resumes the video when the ad
     * is dismissed.
     */
    public void loadAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.admob_interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // Keep the loaded ad and set up the callback to be notified when it is shown or closed.
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                        Log.d(TAG, "Ad was clicked.");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        Log.d(TAG, "Ad dismissed fullscreen content.");
                        // Cleared first, so the timer cannot show this used ad again while the
                        // replacement loads.
                        mInterstitialAd = null;
                        loadAds();
                        startPlayer();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        Log.e(TAG, "Ad failed to show fullscreen content.");
                        // Cleared so the timer's null check treats the ad as unavailable and
                        // requests a new one at the next zero.
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        Log.d(TAG, "Ad recorded an impression.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        Log.d(TAG, "Ad showed fullscreen content.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(TAG, loadAdError.toString());
                mInterstitialAd = null;
                // Each load failure starts another request straight away.
                loadAds();
            }
        });
    }

    /**
     * Builds a runnable that reposts itself every 1000 ms. Example: if the video plays without
     * interruption from 60, the counter reaches 5 after 55 seconds and the banner appears, and at
     * the sixtieth second the counter reaches 0 and the ad is shown.
     */
    public void startTimer() {
        timerRunnable = new Runnable() {
            public void run() {
                if (isStarted) {
                    counter--;
                    // The banner shows only for the values 5 down to 1, with the remaining seconds
                    // in its text.
                    if (counter < 6 && counter > 0) {
                        showAdsLayout.setVisibility(View.VISIBLE);
                        String x = "سوف يظهر إعلان بعد "+counter + " ثواني";
                        counterShow.setText(x);
                    } else if (counter == 0) {
                        showAdsLayout.setVisibility(View.GONE);
                        if (mInterstitialAd != null) {
                            pausePlayer();
                            // Pausing before the ad shows keeps the video from running behind it;
                            // the dismiss callback resumes it.
                            mInterstitialAd.show(ShowVideoActivity.this);
                            timerHandler.removeCallbacks(timerRunnable);
                            // The loop posts itself again below, so after the ad another 60
                            // playback seconds lead to the next one.
                            counter = 60;
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                            // With no ad ready, the next chance comes only after another full 60
                            // playing seconds, and a fresh request starts now.
                            counter = 60;
                            loadAds();
                        }
                    }
                }
                // Posted on every tick, even while paused, so only the removeCallbacks in
                // onDestroy ends the loop.
                timerHandler.postDelayed(this, 1000);
            }
        };
        // Calling run directly makes the first tick immediate, and that tick schedules the rest.
        timerRunnable.run();
    }

    // check the internet
    void checkConnect() {
        NetworkInfo mobile = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // The device counts as online when either the mobile or the Wi-Fi network reports
        // CONNECTED; other network types are not checked.
        if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)
                || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
        } else {
            Toast.makeText(this, "لا يتوفر اتصال بالانترنت", Toast.LENGTH_SHORT).show();
        }
    }

    public void loadAllAds() {
        // Skip ads if the user has purchased
        SharedPreferences prefs = getSharedPreferences("purchases", MODE_PRIVATE);
        // A flag missing from the purchases preferences counts as false, so ads load until the
        // flag is stored as true.
        Boolean hasPurchased = prefs.getBoolean("purchase", false);


        if (!hasPurchased) {
            loadAds();
        }

    }
}
