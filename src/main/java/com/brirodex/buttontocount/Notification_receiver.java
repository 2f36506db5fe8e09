package com.brirodex.buttontocount;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.AlarmManagerCompat;
import androidx.core.app.NotificationCompat;


/**
 * Handles both the boot broadcast and the alarm broadcast. Any intent that is not BOOT_COMPLETED
 * is treated as an alarm, whatever its action.
 */
public class Notification_receiver extends BroadcastReceiver {
    public static Context context;
    public String channelId = "001";
    public static MediaPlayer mediaPlayer;

    @Override
    public void onReceive(Context mcontext, Intent intent) {
        // The static field is overwritten on every broadcast, and the preference reads and
        // MediaPlayer.create calls below go through it.
        context =mcontext;
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Intent serviceIntent = new Intent(mcontext, MyService.class);
            mcontext.startService(serviceIntent);
        }else {
            // WakeLocker releases a lock left from an earlier broadcast before it takes a new one.
            // The bright-screen lock with ACQUIRE_CAUSES_WAKEUP turns the screen on when the alarm
            // fires, and ON_AFTER_RELEASE keeps it lit for a short time after the release at the
            // end of this method.
            WakeLocker.acquire(mcontext);

            // Each alarm fires once, exactly, so the next one is armed here after the saved
            // minutes (1 when none were saved), with the request code the settings use.
            int minutes = context.getSharedPreferences("savemin", Context.MODE_PRIVATE).getInt("alarmMinute", 1);
            AlarmManagerCompat.setExactAndAllowWhileIdle((AlarmManager) mcontext.getSystemService(Context.ALARM_SERVICE), AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + minutes * 60000L, PendingIntent.getBroadcast(mcontext.getApplicationContext(), 100,
                            new Intent(mcontext, Notification_receiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

            AudioManager audioManager = (AudioManager) mcontext.getSystemService(Context.AUDIO_SERVICE);
            // check if android is in "in call"
            boolean isInCall = audioManager.getMode() == AudioManager.MODE_IN_CALL;
            // only play notification sound if the phone is not in call
            if (!isInCall) {
                // Only a player that is still playing is stopped and released before a new one is
                // created; a finished one was released when it completed.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }
                SharedPreferences preferences = context.getSharedPreferences("soundselect", context.MODE_PRIVATE);
                // The default is 1 when nothing has been saved. Values 1 to 6 map to the same raw
                // resources as setting.soundselect. Any other value creates no new player.
                int audiosource = preferences.getInt("soundname", 1);
                if (audiosource == 1) {
                    mediaPlayer = MediaPlayer.create(context, R.raw.type_4);
                } else if (audiosource == 2) {
                    mediaPlayer = MediaPlayer.create(context, R.raw.type_1);
                }  else if (audiosource == 3) {
                    mediaPlayer = MediaPlayer.create(context, R.raw.type_2);
                }  else if (audiosource == 4) {
                    mediaPlayer = MediaPlayer.create(context, R.raw.type_3);
                }  else if (audiosource == 5) {
                    mediaPlayer = MediaPlayer.create(context, R.raw.startme);
                } else if (audiosource == 6) {
                    mediaPlayer = MediaPlayer.create(context, R.raw.type_5);
                }

                SharedPreferences preferences2 = context.getSharedPreferences("soundvlume", context.MODE_PRIVATE);
                // The volume is saved as 0 to 100 by the settings seek bar and scaled to 0.0 to
                // 1.0 for both channels. For example, 40 gives 0.4.
                int volume = preferences2.getInt("sound", 100);
                float fvl = volume;
                mediaPlayer.setVolume(fvl / 100, fvl / 100);

                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // A finished player no longer plays, so it is released whatever its state.
                        if (mp != null) {
                            mp.stop();
                            mp.reset();
                            mp.release();
                            mediaPlayer = null;
                        }
                    }
                });
            }

            // Posts a notification in the notification bar.
            // If the user click notification bar, it will show MainActivity page

            Toast.makeText(mcontext, "اللهم صل وسلم علي سيدنا محمد", Toast.LENGTH_SHORT).show();
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Create an explicit content Intent that starts
            // MainActivity.
            Intent notificationIntent = new Intent(context, MainActivity.class);
            // If MainActivity is already in the task, the activities above it are closed and
            // it comes to the front.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            PendingIntent notificationPendingIntent =
                    PendingIntent.getActivity(context, 100, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is low importance with no sound and vibration disabled, so the
                // notification itself is silent. The audible part comes only from the MediaPlayer
                // above.
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "My Notifications", importance);
                notificationChannel.setDescription("Channel description");
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                notificationChannel.enableVibration(false);
                notificationChannel.setSound(null, null);
                notificationChannel.enableLights(false);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);

            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(null);
            notificationBuilder.setDefaults(0);
            notificationBuilder.setContentIntent(notificationPendingIntent);
            notificationBuilder.setWhen(System.currentTimeMillis());
            notificationBuilder.setColor(Color.WHITE);
            notificationBuilder.setSmallIcon(R.drawable.mohamed);
            notificationBuilder.setTicker("السلام عليكم");
            notificationBuilder.setContentTitle("صلى على محمد");
            notificationBuilder.setContentText("اللهم صلى و سلم على سيدنا محمد");
            notificationBuilder.setContentInfo("Info");

            // The fixed id 1 makes each alarm replace the previous notification instead of
            // stacking another.
            mNotificationManager.notify(1, notificationBuilder.build());
            // Released here, so the next broadcast starts from no lock.
            WakeLocker.release();

        }

    }




}
