package app.items;

import android.content.Intent;
import android.util.Log;

import com.brirodex.buttontocount.MainActivity;
import com.brirodex.buttontocount.setting;

public class SettingAdCallback  extends d.b.b.b.a.k {
    public final MainActivity.SettingAdHandler owner;

    public SettingAdCallback(MainActivity.SettingAdHandler owner) {
        this.owner = owner;
    }

    /**
     * The settings screen opens only after the ad closes. b() only logs, so a failed show does not
     * navigate.
     */
    @Override
    public void a() {
        Intent intent = new Intent(owner.activity, setting.class);
        owner.activity.startActivity(intent);
    }

    @Override
    public void b(d.b.b.b.a.a adError) {
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");
    }

    /**
     * notifyAd is cleared as soon as the ad appears, not when it closes.
     */
    @Override
    public void c() {
        // Called when fullscreen content is shown.
        // Make sure to set your reference to null so you don't
        // show it a second time.
        owner.activity.notifyAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}
