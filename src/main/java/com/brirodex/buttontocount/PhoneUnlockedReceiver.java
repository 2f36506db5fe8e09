package com.brirodex.buttontocount;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On each unlock (ACTION_USER_PRESENT), while the unlock reminder ("open"/"phone") is on, gives the
 * same reminder as the repeating alarm, with the same quiet-hours and call rules.
 */
public class PhoneUnlockedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())
                && context.getSharedPreferences("open", Context.MODE_PRIVATE).getBoolean("phone", false)) {
            new AlarmReceiver().onReceive(context, intent);
        }
    }
}
