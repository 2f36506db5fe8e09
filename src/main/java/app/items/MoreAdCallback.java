package app.items;

import android.content.Intent;
import android.util.Log;

import com.brirodex.buttontocount.MainActivity;
import com.brirodex.buttontocount.moreActivity;

public class MoreAdCallback extends d.b.b.b.a.k {

    public final MainActivity.MoreAdHandler owner;


    public MoreAdCallback(MainActivity.MoreAdHandler owner) {
        this.owner = owner;
    }

    /**
     * The next screen opens only after the ad closes. b() only logs, so a failed show leaves the
     * user where they were.
     */
    @Override
    public void a() {
        Intent intent = new Intent(owner.activity, moreActivity.class);
        owner.activity.startActivity(intent);
    }

    @Override
    public void b(d.b.b.b.a.a adError) {
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");
    }

    /**
     * moreAd is cleared as soon as the ad appears, not when it closes.
     */
    @Override
    public void c() {
        // Called when fullscreen content is shown.
        // Make sure to set your reference to null so you don't
        // show it a second time.
        owner.activity.moreAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}
