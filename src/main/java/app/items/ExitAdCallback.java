package app.items;

import android.util.Log;

import com.brirodex.buttontocount.MainActivity;

public class ExitAdCallback extends d.b.b.b.a.k {

    public final MainActivity.ExitAdHandler owner;

    public ExitAdCallback(MainActivity.ExitAdHandler owner) {
        this.owner =  owner;
    }

    /**
     * The activity finishes only after the ad closes. b() only logs, so a failed show does not
     * exit.
     */
    @Override
    public void a() {
        owner.activity.finish();
    }

    @Override
    public void b(d.b.b.b.a.a adError) {
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void c() {
        // Called when fullscreen content is shown.
        // Make sure to set your reference to null so you don't
        // show it a second time.
        owner.activity.mainInterstitialAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}
