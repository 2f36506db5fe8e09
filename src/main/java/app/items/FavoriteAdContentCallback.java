package app.items;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.brirodex.buttontocount.BookmarkActivity;
import com.brirodex.buttontocount.moreActivity;

/**
 * Full-screen callback of the "more" screen's favoriteInterstitial: when the ad closes,
 * BookmarkActivity opens, as the favourite menu item does without an ad.
 */
public class FavoriteAdContentCallback extends FullScreenContentCallback {

    public final moreActivity activity;

    public FavoriteAdContentCallback(moreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        activity.startActivity(new Intent(activity, BookmarkActivity.class));
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Cleared as soon as the ad appears, so it is not shown a second time.
        activity.favoriteInterstitial = null;
        Log.d("TAG", "The ad was shown.");
    }
}
