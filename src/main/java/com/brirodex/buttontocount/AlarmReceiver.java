/*
 * Plays a reminder on each broadcast. When the "fromTo" switch is on, it first checks a
 * quiet-hours span. Then, unless the user asked to skip it during a call, during other audio or in
 * silent or vibrate ringer mode, it sets the music volume, posts a notification, plays one of
 * eight ring sounds and shows a toast. Settings come from several SharedPreferences files: "stop"
 * for the two switches, "from_hour" and "to_hour" for the span, "sound" for the volume, "screen"
 * for the wake lock and "ring" for the sound. onReceive stores the context in a static field that
 * the helpers read, so it must run first.
 */
package com.brirodex.buttontocount;

import android.app.Notification;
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
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Same channel id as AdanReceiver, and both notify with id 1, so each notification replaces
     * the other.
     */
    String NOTIFICATION_CHANNEL_ID="001";
    /**
     * Static so that a broadcast can stop a sound that a previous broadcast started.
     */
    private static MediaPlayer mediaPlayerNotify;
    private static Context mContext;
    @Override
    public void onReceive(Context context, Intent intent)
    {
        mContext =context;
        SharedPreferences stop = context.getSharedPreferences("stop",Context.MODE_PRIVATE);
        // When false, the reminder goes straight to codeOfAlarm without any time check.
        boolean fromTo = stop.getBoolean("fromTo",false);

        if (fromTo)
        {
            SharedPreferences fromHour = context.getSharedPreferences("from_hour",Context.MODE_PRIVATE);
            // Times are stored as "H:mm" strings; the defaults give a quiet span from 20:00 to
            // 8:00.
            String from = fromHour.getString("from","20:00");

            SharedPreferences toHour = context.getSharedPreferences("to_hour",Context.MODE_PRIVATE);
            String to = toHour.getString("to","8:00");

            Calendar current = Calendar.getInstance();
            int hour = current.get(Calendar.HOUR_OF_DAY);
            int minute = current.get(Calendar.MINUTE);

            SimpleDateFormat parser = new SimpleDateFormat("H:mm");
            Date fHour;
            Date eHour;
            Date cHour;
            // If either stored time cannot be parsed, the exception is swallowed and this
            // broadcast plays nothing.
            try {
                fHour = parser.parse(from);
                eHour = parser.parse(to);
                // The current time is rebuilt as text so that all three Dates are parsed the same
                // way before their hours are compared.
                cHour = parser.parse(hour + ":"+ minute);

                // Only the hours are compared, inclusively. Example: from 10:00 to 14:30 suppresses
                // every minute of hours 10 through 14. A span whose end comes before its start runs
                // over midnight: from 20:00 to 8:00 suppresses hours 20 through 23 and 0 through 8.
                if (!((cHour.getHours() >= fHour.getHours() && cHour.getHours() <= eHour.getHours()) || (fHour.getHours() > eHour.getHours() && (cHour.getHours() >= fHour.getHours() || cHour.getHours() <= eHour.getHours()))))
                    codeOfAlarm(context);

            } catch (Exception ignored) {}

        }else {codeOfAlarm(context);}

    }



    /**
     * Runs the reminder. When "during" is true (the default), it stays quiet while a call is
     * active, other audio is playing, or the ringer is silent or on vibrate, and in those cases it
     * only logs. Volume is read through mContext, so onReceive must have set it first.
     */
    public void codeOfAlarm(Context context)
    {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // The volume level comes from "sound", default 100, and is applied only when the reminder
        // plays.
        SharedPreferences sound = mContext.getSharedPreferences("sound",Context.MODE_PRIVATE);
        int level = sound.getInt("level",100);

        SharedPreferences state = context.getSharedPreferences("stop",Context.MODE_PRIVATE);
        boolean during = state.getBoolean("during",true);

        // if stop during call , music , ringing(silent)
        if (during)
        {
            // The checks run in this order, so a call is the reason logged even when music is also
            // active.
            if(isCallActive(context)) {
                Log.d("inCall","yes");
            }else if (audioManager.isMusicActive()) {
                Log.d("playingMusic","yes");
            }else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT
                    || audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                Log.d("silent mode","yes");
            }else
            {
                SharedPreferences screenOnOff = context.getSharedPreferences("screen",Context.MODE_PRIVATE);
                // On by default; when set, the wake lock brackets the volume change, notification,
                // playback start and toast.
                boolean on = screenOnOff.getBoolean("onoff",true);
                if (on) WakeLocker.acquire(context);
                // Flag 0 changes the volume without showing the volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,level,0);
                showNotification(mContext);
                playMusic(mContext);
                Toast.makeText(context,  "اللهم صل وسلم علي سيدنا محمد" ,Toast.LENGTH_SHORT).show();
                if (on) WakeLocker.release();
            }

        }else
        {
            // The same steps as the quiet-check branch, run here without any check.
            SharedPreferences screenOnOff = context.getSharedPreferences("screen",Context.MODE_PRIVATE);
            boolean on = screenOnOff.getBoolean("onoff",true);
            if (on) WakeLocker.acquire(context);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,level,0);
            showNotification(mContext);
            playMusic(mContext);
            Toast.makeText(context,  "اللهم صل وسلم علي سيدنا محمد" ,Toast.LENGTH_SHORT).show();
            if (on) WakeLocker.release();
        }

    }





    /**
     * Posts the reminder notification, which opens MainActivity when tapped. Its PendingIntent
     * uses request code 100, so it does not collide with AdanReceiver's prayer-index codes.
     */
    public void showNotification(Context context)
    {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent=null;
        int number=100;
        // FLAG_IMMUTABLE exists only from API 23.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
        pendingIntent = PendingIntent.getActivity(context, number , intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }else{
            pendingIntent = PendingIntent.getActivity(context, number , intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

        }

        // The channel settings match AdanReceiver's, with vibration, lights and channel sound all
        // off.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;  //Set the importance level

            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Notifications", importance);
            mChannel.setDescription("Channel description");

            mChannel.setLightColor(Color.RED);
            mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            mChannel.enableVibration(false);
            mChannel.setSound(null,null);
            mChannel.enableLights(false);

            mNotificationManager.createNotificationChannel(mChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);

        Notification notification = builder.setAutoCancel(true)
                .setSound(null)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_HIGH)
                .setSmallIcon(R.drawable.mohamed)
                .setTicker("السلام عليكم")
                .setContentTitle("عطر فمك بالصلاة علي النبي")
                .setContentText("اللهم صلى و سلم على سيدنا محمد")
                .setContentInfo("Info").build();

        mNotificationManager.notify(1, notification);
    }


    /**
     * True only for MODE_IN_CALL.
     */
    public boolean isCallActive(Context context){
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return manager.getMode() == AudioManager.MODE_IN_CALL;
    }

    /**
     * Plays the ring sound stored as "name" in "ring", default 0; that index must lie in 0 to 7 to
     * fit list.
     */
    public static void playMusic(Context context){
        int[] list = new int[]{R.raw.ring_1, R.raw.ring_2,R.raw.ring_3,R.raw.ring_4,R.raw.ring_5,R.raw.ring_6,R.raw.ring_7,R.raw.ring_8};

        // Stops a reminder that is still sounding before starting the new one; a finished one was
        // already released by its completion listener.
        if (mediaPlayerNotify != null && mediaPlayerNotify.isPlaying())
        {
                mediaPlayerNotify.stop();
                mediaPlayerNotify.reset();
                mediaPlayerNotify.release();
        }

        SharedPreferences ring = context.getSharedPreferences("ring",Context.MODE_PRIVATE);
        int name = ring.getInt("name",0);
        mediaPlayerNotify = MediaPlayer.create(context, list[name]);

        // Full gain, so loudness follows the music stream level set in codeOfAlarm.
        mediaPlayerNotify.setVolume(1f, 1f);
        mediaPlayerNotify.start();

        mediaPlayerNotify.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A finished player no longer plays, so it is released whatever its state.
                if (mp != null)
                {
                    mp.stop();
                    mp.reset();
                    mp.release();
                    mediaPlayerNotify = null;
                }
            }
        });

    }

}
