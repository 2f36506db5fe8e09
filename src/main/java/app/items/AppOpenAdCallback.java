package app.items;

import com.brirodex.buttontocount.AppOpenManager;

 public class AppOpenAdCallback extends d.b.b.b.a.k {

     public  final AppOpenManager appOpenManager;

     public AppOpenAdCallback(AppOpenManager appOpenManager) {
         this.appOpenManager =appOpenManager;
     }

     @Override
     public void a() {
         // Called when fullscreen content is dismissed.
         // Don't forget to set the ad reference to null so you
         // don't show the ad a second time.
         appOpenManager.appOpenAd = null;
         // isShowingAd is static and shared by every instance. c() sets it and this clears it.
         AppOpenManager.isShowingAd = false;

         // Requests the next ad only after the old reference is dropped.
         appOpenManager.loadAd();
     }

     @Override
     public void b(d.b.b.b.a.a adError) {
         // Called when fullscreen content failed to show.
     }

     @Override
     public void c() {
         // Called when fullscreen content is shown.
         AppOpenManager.isShowingAd = true;
     }
 }
