/*
 * Schedules a one-time wake-up alarm that broadcasts to Notification_receiver a saved number of
 * minutes from now. Each handled intent reads the minute count from the "savemin" preferences,
 * adds it to the current time, and hands a broadcast PendingIntent to AlarmManager using the most
 * exact call the API level allows.
 */
package com.brirodex.buttontocount;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Calendar;

public class MyService extends IntentService {

    //Initialize AlarmManager
    public AlarmManager alarmManager;
    public PendingIntent alarmIntent;

    public MyService() {

        super("MyService");

    }

    @Override
    public void onHandleIntent(Intent intent) {

        SharedPreferences sp = getApplicationContext().getSharedPreferences("savemin", MODE_PRIVATE);
        // Falls back to 1 minute when nothing is saved; a stored 15 at 10:00 gives 10:15.
        int value = sp.getInt("alarmMinute", 1);

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, value);

        Intent myIntent = new Intent(MyService.this, Notification_receiver.class);
        // The fixed request code 100 and the same intent yield the same PendingIntent, so
        // rescheduling replaces any pending alarm instead of adding one.
        alarmIntent = PendingIntent.getBroadcast(MyService.this.getApplicationContext(), 100, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager = (AlarmManager) this
                .getSystemService(Context.ALARM_SERVICE);

        // From API 23 this call still fires in Doze; from KitKat, plain set() may be delivered
        // late, hence setExact().
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);

        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
        }

        // The alarm fires once, exactly; Notification_receiver arms the next one from there.
    }
}
