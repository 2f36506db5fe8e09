/*
 * Tests AppOpenManager's show-once flow. The manager shows its loaded ad when an activity starts
 * and sets the static isShowingAd flag while the ad is up. It skips a second start while that flag
 * is set, and on dismissal it clears both the ad and the flag. LoadedAd subclasses AppOpenAd to
 * record where it was shown and to report the show to the callback the manager installs.
 */
package com.brirodex.buttontocount;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    /** An ad as a loaded one would be: it reports being shown to its callback. */
    static class LoadedAd extends AppOpenAd {
        FullScreenContentCallback callback;
        Activity shownOn;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shownOn = activity;
            callback.onAdShowedFullScreenContent();
        }
    }

    @Test
    public void loadedAdShowsOnceWhenAScreenStartsAndIsDroppedWhenDismissed() {
        // isShowingAd is static, so it is reset first; a value left by an earlier test would block
        // the show.
        AppOpenManager.isShowingAd = false;
        AppOpenManager manager = new AppOpenManager((MyApplication) RuntimeEnvironment.getApplication());
        LoadedAd ad = new LoadedAd();
        manager.appOpenAd = ad;

        Activity screen = Robolectric.buildActivity(WallpapersActivity.class).setup().get();
        assertSame(screen, ad.shownOn);
        assertTrue(AppOpenManager.isShowingAd);

        // While it is on screen, another start shows nothing more.
        ad.shownOn = null;
        // Because shownOn was cleared, any second show would leave it non-null.
        Robolectric.buildActivity(GetVideoListActivity.class).setup();
        assertNull(ad.shownOn);

        ad.callback.onAdDismissedFullScreenContent();
        assertNull(manager.appOpenAd);
        assertFalse(AppOpenManager.isShowingAd);
    }
}
