/*
 * Receives the result of an interstitial load started by moreActivity and writes it into that
 * activity's homeInterstitial field, or null on failure, so the activity can test the field for a
 * ready ad.
 */
package com.brirodex.buttontocount;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import app.items.HomeAdContentCallback;

public class AdLoadCallback extends InterstitialAdLoadCallback {
    private final moreActivity activity;

    public AdLoadCallback(moreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("TAG", loadAdError.getMessage());
        activity.homeInterstitial = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd loadedAd) {
        activity.homeInterstitial = loadedAd;
        Log.i("TAG", "onAdLoaded");
        // The content callback can only be attached once the loaded instance exists, so it is set
        // here and not when the load starts.
        activity.homeInterstitial.setFullScreenContentCallback(new HomeAdContentCallback(activity));
    }
}
