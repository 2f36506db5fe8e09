package com.brirodex.buttontocount;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started before the adan alarms are set: keeps the app in the foreground so the alarms are
 * delivered on time.
 */
public class ForegroundServiceForAdan extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(3, ForegroundService.notification(this, "الآذان مفعل"));
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
