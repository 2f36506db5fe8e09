package app.items;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.brirodex.buttontocount.HadithActivity;
import com.brirodex.buttontocount.moreActivity;

/**
 * Full-screen callback of the "more" screen's merasInterstitial: when the ad closes,
 * HadithActivity opens, as the hadiths cell does without an ad.
 */
public class MerasAdContentCallback extends FullScreenContentCallback {

    public final moreActivity activity;

    public MerasAdContentCallback(moreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        activity.startActivity(new Intent(activity, HadithActivity.class));
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Cleared as soon as the ad appears, so it is not shown a second time.
        activity.merasInterstitial = null;
        Log.d("TAG", "The ad was shown.");
    }
}
