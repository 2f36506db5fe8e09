package com.brirodex.buttontocount;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

/**
 * Keeps the app running in the foreground, so that the PhoneUnlockedReceiver that the screens
 * register stays, while the unlock reminder ("open"/"phone") is on. It registers nothing itself.
 */
public class ForegroundService extends Service {
    static final String CHANNEL_ID = "foreground";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(2, notification(this, "التذكير عند فتح الهاتف مفعل"));
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The quiet, ongoing notification a foreground service of the app shows.
     */
    static Notification notification(Service service, String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) service.getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "الخدمة", NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(R.drawable.mohamed)
                .setContentTitle(service.getString(R.string.app_name))
                .setContentText(text)
                .setOngoing(true)
                .build();
    }
}
