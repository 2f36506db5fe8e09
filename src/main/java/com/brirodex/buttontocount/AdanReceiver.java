/*
 * Handles each daily prayer alarm. On a broadcast it re-arms the same prayer one day later. Then,
 * unless a call is in progress, it raises the music stream, posts a silent notification and plays
 * the adan, either through a MediaPlayer or as a Ringtone as the "method" preference chooses. The
 * "pendingID" extra picks the notification text and the sound, and also serves as the
 * PendingIntent request code. The players sit in static fields so that a later broadcast can stop
 * one that is still sounding.
 */
package com.brirodex.buttontocount;

import android.app.AlarmManager;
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
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.AlarmManagerCompat;
import androidx.core.app.NotificationCompat;

public class AdanReceiver extends BroadcastReceiver
{
    /**
     * Shared with AlarmReceiver, so both kinds of notification post to one channel.
     */
    String NOTIFICATION_CHANNEL_ID="001";
    /**
     * Set on every broadcast and passed on to the notification and player helpers.
     */
    private static Context mContext;
    public static Ringtone ringtone;
    /**
     * Static so that the player started by one broadcast can be found and stopped by the next; it
     * is nulled when its sound completes.
     */
    public static MediaPlayer mediaPlayerAdan;
    /**
     * Any stored value other than 1 or 3 leaves the alarm with only a notification and no sound.
     */
    int methodSound ;

    /**
     * Notification texts indexed by the "pendingID" extra, so that extra must lie in 0 to 5; the
     * order matches the prayer indices used by playMusic and ringMusic.
     */
    String[] txt={"حان الآن موعد آذان الفجر","صلاة الشروق","حان الآن موعد آذان الظهر","حان الآن موعد آذان العصر","حان الآن موعد آذان المغرب","حان الآن موعد آذان العشاء"};


    @Override
    public void onReceive(Context context, final Intent intent)
    {
        // Held for the whole handler and released at its end, which comes after playback has been
        // started, not after it has finished.
        WakeLocker.acquire(context);
        mContext =context;

        SharedPreferences method = context.getSharedPreferences("adan_sound_method",Context.MODE_PRIVATE);
        methodSound = method.getInt("method",1); // 1 -> media player, 3 -> ringtone

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        Bundle bundle = intent.getExtras();
        // Without any extras index 1 is used; with extras but no "pendingID" key, getInt yields 0.
        int number=1;
        if (bundle!=null)
            number=bundle.getInt("pendingID");

        // Each adan alarm fires once, exactly, so the same prayer is armed here a day after the
        // time it was armed for.
        long at = intent.getLongExtra("at", System.currentTimeMillis());
        // Steps forward whole days until the time lies in the future, so a late or missed delivery
        // still keeps the prayer's clock time. Example: an alarm armed for 2.5 days ago moves on 3
        // days, to half a day from now; with no "at" extra the result is now plus one day.
        do { at += AlarmManager.INTERVAL_DAY; } while (at <= System.currentTimeMillis());
        Intent next = new Intent(context, AdanReceiver.class).putExtra("pendingID", number).putExtra("at", at);
        // The request code is the prayer index and extras are not part of PendingIntent matching,
        // so with FLAG_UPDATE_CURRENT this replaces the prayer's pending alarm instead of adding a
        // second one.
        AlarmManagerCompat.setExactAndAllowWhileIdle((AlarmManager) context.getSystemService(Context.ALARM_SERVICE), AlarmManager.RTC_WAKEUP, at,
                PendingIntent.getBroadcast(context, number, next, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

        // During a call nothing is shown or played, but the next day's alarm has already been
        // armed above.
        if(!isCallActive(context))
        {
            // Flag 0 changes the music stream volume without showing the volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,100,0);
            showNotification(mContext,number);
            if (methodSound ==1)
                playMusic(mContext,number);
            else if (methodSound ==3)
                ringMusic(mContext,number);
        }



        WakeLocker.release();

    }




    /**
     * Posts a high-priority notification with the text txt[number] that opens MainActivity when
     * tapped. It uses notification id 1, the same as AlarmReceiver, so an adan notification and a
     * reminder notification replace each other.
     */
    public void showNotification(Context context ,int number)
    {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent=null;
        // FLAG_IMMUTABLE exists only from API 23, so older releases pass FLAG_UPDATE_CURRENT
        // alone.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(context, number , intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }else{
            pendingIntent = PendingIntent.getActivity(context, number , intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

        }

        // Channels exist only from API 26; this one is created with vibration, lights and sound
        // turned off, so the notification stays silent while the adan plays separately.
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

        builder.setAutoCancel(true)
                .setDefaults(0)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_HIGH)
                .setSmallIcon(R.drawable.mohamed)
                .setContentTitle("اقم صلاتك")
                .setContentText(txt[number])
                .setContentInfo("Info");
        // No defaults and no sound keep the notification silent, without vibration, on devices
        // without channels too.
        builder.setSound(null);
        Notification notification = builder.build();

        mNotificationManager.notify(1, notification);
    }



    /**
     * True only for MODE_IN_CALL; any other audio mode counts as no call.
     */
    public boolean isCallActive(Context context){
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return manager.getMode() == AudioManager.MODE_IN_CALL;
    }


    /**
     * Picks a sound from list by the "adan_sound" reciter preference and the prayer index. Reciter
     * 0 uses entries 0 to 2 and any other reciter uses entries 3 to 5. Within each set, index 0
     * takes the first entry, index 1 the second, and every other index the third. Example: reciter
     * 1 with index 4 plays list[5].
     */
    public static void playMusic(Context context , int num){

        int[] list = new int[]{R.raw.azan_hjaj_fajr, R.raw.birds,R.raw.azan_hjaj,R.raw.azan_mashary_fajr, R.raw.birds,R.raw.azan_mashary};
        // Only a player that is still playing is stopped and released before being replaced; a
        // finished one was released when it completed.
        if (mediaPlayerAdan != null && mediaPlayerAdan.isPlaying())
        {
            mediaPlayerAdan.stop();
            mediaPlayerAdan.reset();
            mediaPlayerAdan.release();
            mediaPlayerAdan = null;
        }

        SharedPreferences adan_reciter = context.getSharedPreferences("adan_sound",Context.MODE_PRIVATE);
        int reciter = adan_reciter.getInt("num",0);

        if (reciter==0)
        {
            if(num==0) // Fajr
                mediaPlayerAdan = MediaPlayer.create(context, list[0]);
            else if(num==1)
                mediaPlayerAdan = MediaPlayer.create(context, list[1]);
            else
                mediaPlayerAdan = MediaPlayer.create(context, list[2]);
        }
        else
        {
            if(num==0)
                mediaPlayerAdan = MediaPlayer.create(context, list[3]);
            else if(num==1)
                mediaPlayerAdan = MediaPlayer.create(context, list[4]);
            else
                mediaPlayerAdan = MediaPlayer.create(context, list[5]);
        }

        // Both channels play at full gain, so loudness follows the music stream volume set in
        // onReceive.
        mediaPlayerAdan.setVolume(1f, 1f);
        mediaPlayerAdan.start();

        mediaPlayerAdan.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A finished player no longer plays, so it is released whatever its state.
                if (mp != null)
                {
                    mp.stop();
                    mp.reset();
                    mp.release();
                    mediaPlayerAdan = null;

                }
            }
        });
    }



    /**
     * Plays the same choice of sounds as playMusic, by reciter and prayer index. Here the sounds
     * are addressed as android.resource URIs built from the raw resource names and played through
     * a Ringtone kept in the static field.
     */
    public static void ringMusic(Context context , int num){

        try
        {
            SharedPreferences adan_reciter = context.getSharedPreferences("adan_sound",Context.MODE_PRIVATE);
            Uri path;
            int reciter = adan_reciter.getInt("num",0);
            if (reciter==0)
            {
                if (num==0)
                {
                    path=Uri.parse("android.resource://"+context.getPackageName()+"/raw/"+"azan_hjaj_fajr");
                } else if (num==1) {
                    path=Uri.parse("android.resource://"+context.getPackageName()+"/raw/"+"birds");
                }else
                    path=Uri.parse("android.resource://"+context.getPackageName()+"/raw/"+"azan_hjaj");
            }else
            {
                if (num==0)
                    path=Uri.parse("android.resource://"+context.getPackageName()+"/raw/"+"azan_mashary_fajr");
                else if (num==1)
                    path=Uri.parse("android.resource://"+context.getPackageName()+"/raw/"+"birds");
                else
                    path=Uri.parse("android.resource://"+context.getPackageName()+"/raw/"+"azan_mashary");
            }

            // If getRingtone returns null, nothing plays; any exception along the way is only
            // printed.
            ringtone = RingtoneManager.getRingtone(context, path);
            if (ringtone != null)
                ringtone.play();

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

}
