package com.brirodex.buttontocount;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Calendar;

/**
 * Periodic worker that re-arms the Notification_receiver alarm from the interval saved by the
 * settings screen.
 */
public class workMang extends Worker {

    public PendingIntent alarmIntent;
    public AlarmManager alarmManager;
    public static Context context;

    public workMang(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        // The static field is overwritten each time WorkManager constructs a worker.
        workMang.context=context;
    }



    @Override
    public ListenableWorker.Result doWork() {
        SharedPreferences preferences = context.getSharedPreferences("savemin", context.MODE_PRIVATE);
        // Falls back to 1 minute when no interval button has been pressed.
        int alarmMinute = preferences.getInt("alarmMinute", 1);

        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.MINUTE, alarmMinute);

        // Construct an intent that will execute the Notification_receiver
        Intent intent = new Intent(context, Notification_receiver.class);

        // Create a PendingIntent to be triggered when the alarm goes off
        alarmIntent = PendingIntent.getBroadcast(this.getApplicationContext(), 100,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Set one alarm the given number of minutes from now
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // First parameter is the type: ELAPSED_REALTIME, ELAPSED_REALTIME_WAKEUP, RTC_WAKEUP

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, instance.getTimeInMillis(),
                    alarmIntent);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, instance.getTimeInMillis(),
                    alarmIntent);
        else
            alarmManager.set(AlarmManager.RTC_WAKEUP, instance.getTimeInMillis(),
                    alarmIntent);
        // The alarm fires once, exactly; Notification_receiver arms the next one from there.




        // Always reports success.
        return ListenableWorker.Result.success();
    }
}
