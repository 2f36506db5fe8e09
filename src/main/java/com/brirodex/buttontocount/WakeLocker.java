/*
 * Keeps at most one app-wide wake lock, held in a static field, that turns the screen on bright;
 * acquire replaces any lock still held, and release drops it.
 */
package com.brirodex.buttontocount;

import android.content.Context;
import android.os.PowerManager;

public abstract class WakeLocker {
    private static PowerManager.WakeLock wakeLock;

    public static void acquire(Context context) {
        // A timed-out lock is no longer held and must not be released again
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();

        PowerManager pm = (PowerManager) context.getSystemService(
                Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                        PowerManager.ACQUIRE_CAUSES_WAKEUP |
                        PowerManager.ON_AFTER_RELEASE,
                "SalyOnMohamed:WAKE_LOCK_TAG");

        // The 600000 ms timeout makes the lock lapse after ten minutes even if release is never
        // called.
        wakeLock.acquire(600000);
    }

    public static void release() {
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
        // Clearing the field makes any further release call do nothing.
        wakeLock = null;
    }
}
