package app.items;

import android.util.Log;

import com.brirodex.buttontocount.MainActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class ExitAdCallback extends FullScreenContentCallback {

    public final MainActivity.ExitAdHandler owner;

    public ExitAdCallback(MainActivity.ExitAdHandler owner) {
        this.owner =  owner;
    }

    /**
     * The activity finishes only after the ad closes. The failure callback only logs, so a failed
     * show does not exit.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        owner.activity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        // Make sure to set your reference to null so you don't
        // show it a second time.
        owner.activity.mainInterstitialAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}
