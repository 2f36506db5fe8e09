package com.brirodex.buttontocount;

import android.util.Log;

import d.b.b.b.a.a0.a;
import d.b.b.b.a.a0.b_2;
import d.b.b.b.a.l;
import app.items.HomeAdContentCallback;

/**
 * Load callback for homeInterstitial: stores the loaded result on the activity, or clears it on
 * failure.
 */
public class AdLoadCallback extends b_2 {
    private final moreActivity activity;

    public AdLoadCallback(moreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(l loadAdError) {
        Log.i("TAG", loadAdError.b);
        // Cleared so a failed load leaves no earlier result in place.
        activity.homeInterstitial = null;
    }

    @Override
    public void b(Object loadedAd) {
        a interstitialAd = (a) loadedAd;
        activity.homeInterstitial = interstitialAd;
        Log.i("TAG", "onAdLoaded");
        activity.homeInterstitial.b(new HomeAdContentCallback(this));
    }
}
