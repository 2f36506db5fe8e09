package app.items;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.brirodex.buttontocount.moreActivity;

/**
 * Full-screen callback of the "more" screen's first interstitial, which is loaded but never
 * shown by a tap: it only logs and clears the reference.
 */
public class HomeAdContentCallback extends FullScreenContentCallback {

    public final moreActivity activity;

    public HomeAdContentCallback(moreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Cleared as soon as the ad appears, so it is not shown a second time.
        activity.homeInterstitial = null;
        Log.d("TAG", "The ad was shown.");
    }
}
