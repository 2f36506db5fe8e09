package app.items;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.brirodex.buttontocount.MainActivity;
import com.brirodex.buttontocount.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class ToggleAdCallback extends FullScreenContentCallback {
    public final MainActivity.TotalZakrAdHandler owner ;
    public ToggleAdCallback(MainActivity.TotalZakrAdHandler owner) {
        this.owner = owner;
    }
    /**
     * Counters are redrawn on every close, whichever way the panel toggles.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        owner.activity.displayCounters();
        Animation animation ;
        int visibility = View.GONE;
        // GONE becomes VISIBLE with slide_up. Any other state, including INVISIBLE, becomes GONE
        // with slide_bottom.
        if(owner.activity.totalZakrLayout.getVisibility() == View.GONE ) {
            visibility = View.VISIBLE;
            owner.activity.totalZakrLayout.setVisibility(View.VISIBLE);
            animation = AnimationUtils.loadAnimation(owner.activity.getApplicationContext(), R.anim.slide_up);
        } else {
            owner.activity.totalZakrLayout.setVisibility(View.GONE);
            animation = AnimationUtils.loadAnimation(owner.activity.getApplicationContext(), R.anim.slide_bottom);
        }
        owner.activity.totalZakrLayout.startAnimation(animation);
        // This repeats the visibility chosen above and must match the branch taken.
        owner.activity.totalZakrLayout.setVisibility(visibility);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");
    }

    /**
     * Only the ad reference is cleared here. The panel toggles only on dismissal, so a failed show
     * leaves it unchanged.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        // Make sure to set your reference to null so you don't
        // show it a second time.
        owner.activity.totalZakrAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}
