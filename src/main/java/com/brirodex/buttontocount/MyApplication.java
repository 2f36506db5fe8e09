package com.brirodex.buttontocount;

import android.app.Application;

import androidx.work.Configuration;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Application entry point. It runs before any activity, so the ads SDK starts once per process
 * here. WorkManager asks it for its configuration when it is first used.
 */
public class MyApplication extends Application implements Configuration.Provider {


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

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
