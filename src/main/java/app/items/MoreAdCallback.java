package app.items;

import android.content.Intent;
import android.util.Log;

import com.brirodex.buttontocount.MainActivity;
import com.brirodex.buttontocount.moreActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class MoreAdCallback extends FullScreenContentCallback {

    public final MainActivity.MoreAdHandler owner;


    public MoreAdCallback(MainActivity.MoreAdHandler owner) {
        this.owner = owner;
    }

    /**
     * The next screen opens only after the ad closes. The failure callback only logs, so a failed
     * show leaves the user where they were.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        Intent intent = new Intent(owner.activity, moreActivity.class);
        owner.activity.startActivity(intent);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");
    }

    /**
     * moreAd is cleared as soon as the ad appears, not when it closes.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        // Make sure to set your reference to null so you don't
        // show it a second time.
        owner.activity.moreAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}
