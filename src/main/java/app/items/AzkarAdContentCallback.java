package app.items;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.brirodex.buttontocount.moreActivity;

/**
 * Full-screen callback of the "more" screen's azkarInterstitial: when the ad closes,
 * the azkar app opens, as the tap on an installed app does without an ad.
 */
public class AzkarAdContentCallback extends FullScreenContentCallback {

    public final moreActivity activity;

    public AzkarAdContentCallback(moreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.brirodex.azkarmuslim");
        if (launchIntent != null) {
            activity.startActivity(launchIntent);
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Cleared as soon as the ad appears, so it is not shown a second time.
        activity.azkarInterstitial = null;
        Log.d("TAG", "The ad was shown.");
    }
}
