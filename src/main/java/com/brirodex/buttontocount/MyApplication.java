package com.brirodex.buttontocount;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Application entry point. It runs before any activity, so the ads SDK starts once per process
 * here.
 */
public class MyApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The app-open ad manager gets the application at process start.
        AppOpenManager appOpenAdManager = new AppOpenManager(MyApplication.this);

    }
}
