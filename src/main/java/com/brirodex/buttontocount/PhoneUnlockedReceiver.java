package com.brirodex.buttontocount;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On each unlock (ACTION_USER_PRESENT) gives the same reminder as the repeating alarm, with the
 * same quiet-hours and call rules.
 */
public class PhoneUnlockedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            new AlarmReceiver().onReceive(context, intent);
        }
    }
}
