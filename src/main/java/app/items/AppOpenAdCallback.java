package app.items;

import com.brirodex.buttontocount.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

 public class AppOpenAdCallback extends FullScreenContentCallback {

     public  final AppOpenManager appOpenManager;

     public AppOpenAdCallback(AppOpenManager appOpenManager) {
         this.appOpenManager =appOpenManager;
     }

     @Override
     public void onAdDismissedFullScreenContent() {
         // Called when fullscreen content is dismissed.
         // Don't forget to set the ad reference to null so you
         // don't show the ad a second time.
         appOpenManager.appOpenAd = null;
         // isShowingAd is static and shared by every instance. onAdShowedFullScreenContent() sets it
         // and this clears it.
         AppOpenManager.isShowingAd = false;

         // Requests the next ad only after the old reference is dropped.
         appOpenManager.loadAd();
     }

     @Override
     public void onAdFailedToShowFullScreenContent(AdError adError) {
         // Called when fullscreen content failed to show.
     }

     @Override
     public void onAdShowedFullScreenContent() {
         // Called when fullscreen content is shown.
         AppOpenManager.isShowingAd = true;
     }
 }
