/*
 * Settings screen that stores the reminder choices in SharedPreferences for Notification_receiver
 * and workMang to read: the repeat minutes under "savemin", the sound code under "soundselect",
 * the volume (0 to 100) under "soundvlume" and the reminder switch under "aswitch". Picking an
 * interval saves it and arms the first exact alarm through scheduleAlarm, and each firing arms the
 * next. The switch enqueues or cancels a periodic workMang request that arms the alarm again on
 * every run. Every alarm is built with request code 100 and an explicit intent to
 * Notification_receiver, so the close view's cancel matches the alarm set here, by the receiver or
 * by the worker.
 */
package com.brirodex.buttontocount;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class setting extends AppCompatActivity {
    public AdView adView;
    /**
     * Text view whose click cancels the pending alarm and all of the app's WorkManager work.
     */
    public TextView closeReminderView;
    /**
     * Player for the sound chosen in soundselect; kept apart from volumePreviewPlayer, so a sound
     * preview and a volume preview can play at the same time.
     */
    public MediaPlayer mediaPlayer;
    public MediaPlayer volumePreviewPlayer;
    public Context context;
    public Switch switchreminder;
    public WorkManager workManager;
    /**
     * Built once in onCreate from the saved interval and enqueued each time the switch is turned
     * on.
     */
    public PeriodicWorkRequest workRequest;
    /**
     * Set by scheduleAlarm each time an interval button is pressed; the close view builds its own
     * matching intent instead of reading these fields.
     */
    public PendingIntent alarmIntent;
    public AlarmManager alarmManager;
    public SeekBar volumeSeekBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The action bar from the activity theme is used directly; a theme without one would make
        // getSupportActionBar return null here.
        getSupportActionBar().setTitle("الضبط");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Loads a banner ad into the layout's AdView on each creation of the screen.
        adView =findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        context=this;

        workManager = WorkManager.getInstance(context);
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        // Every constraint is turned off, so the periodic work is never held back by idle state,
        // charging, network, battery or storage.
        constraintsBuilder.setRequiresDeviceIdle(false);
        constraintsBuilder.setRequiresCharging(false);
        constraintsBuilder.setRequiredNetworkType(NetworkType.NOT_REQUIRED);
        constraintsBuilder.setRequiresBatteryNotLow(false);
        constraintsBuilder.setRequiresStorageNotLow(false);
        Constraints constraints = constraintsBuilder.build();
        SharedPreferences preferences = getSharedPreferences("saveINT", context.MODE_PRIVATE);
        // The interval is in milliseconds; the default 60 * 15 * 1000 = 900000 ms is 15 minutes,
        // which is WorkManager's minimum period for periodic work.
        int  value = preferences.getInt("INTOFALERT", 60 * 15 * 1000);

        // Each workMang run reads "alarmMinute" and arms one exact alarm that many minutes later,
        // so the alarm chain restarts even if a firing was missed.
        PeriodicWorkRequest.Builder requestBuilder = new PeriodicWorkRequest.Builder(workMang.class, value, TimeUnit.MILLISECONDS);
        requestBuilder.setConstraints(constraints);
        workRequest = requestBuilder.build();

        switchreminder=findViewById(R.id.switchreminder);
        SharedPreferences sharedPreferences=getSharedPreferences("aswitch", context.MODE_PRIVATE);
        boolean value_rem=sharedPreferences.getBoolean("switch",false);

        // The switch is restored before its listener is attached, so setting the saved state here
        // enqueues or cancels nothing.
        if (value_rem){
            switchreminder.setChecked(true);
        }else {
            switchreminder.setChecked(false);
        }
        switchreminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor;
                if (isChecked) {
                    // The request object built in this onCreate is handed to WorkManager; the
                    // switch flag is saved in "aswitch" so the next visit shows the same state.
                    workManager.enqueue(workRequest);

                    editor = getSharedPreferences("aswitch", context.MODE_PRIVATE).edit();
                    editor.putBoolean("switch", true);

                } else {
                    WorkManager workManager = WorkManager.getInstance(context) ;

                    // Cancels the workMang work enqueued on any visit (WorkManager tags each
                    // request with its worker's class name), on WorkManager's task executor.
                    workManager.cancelAllWorkByTag(workMang.class.getName());


                    editor = getSharedPreferences("aswitch", context.MODE_PRIVATE).edit();
                    editor.putBoolean("switch", false);

                }
                // Both branches share this write, so the stored flag always follows the switch's
                // new state.
                editor.apply();
                editor.commit();
            }
        });


        Button button = findViewById(R.id.custom_btn);
        context=this;
        closeReminderView = findViewById(R.id.close_app_reminder);
        // The flag in "aswitch" is left as it is, so the switch may still show on after this
        // cancel.
        closeReminderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Intent of the alarm broadcast to Notification_receiver
                Intent intent = new Intent(context, Notification_receiver.class);
                // cancel the alarm
                PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // AlarmManager matches alarms by their PendingIntent; the same request code 100
                // and the same target class as scheduleAlarm, workMang and Notification_receiver
                // make this cancel remove whichever of them set the alarm last.
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(alarmIntent);
                // cancel worker
                // Runs on the same task executor as the switch's cancel.
                workManager.cancelAllWork();
                Toast.makeText(context, "تم إيقاف التنبيهات", Toast.LENGTH_SHORT).show();
            }
        });



        // Progress maps straight to the saved volume percentage; for example progress 40 is stored
        // as 40 and played at 40 / 100 = 0.4 on both channels.
        volumeSeekBar = findViewById(R.id.seek_sound_volume);
        SharedPreferences prefs = context.getSharedPreferences("soundvlume", context.MODE_PRIVATE);
        int selectvolume = prefs.getInt("sound", 100);

// Set maximum volume
        volumeSeekBar.setMax(100);

// Set current/initial volume
        // Set before the listener is attached, so restoring the saved volume (default 100) plays
        // no preview.
        volumeSeekBar.setProgress(selectvolume);

// Listen to progress change
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Runs for each step of a drag, so each step saves the new volume and starts a fresh
            // preview of the currently selected sound.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Apply change to volume

                float fvl = progress;
                // Stops a preview that is still playing so quick drags do not overlap sounds; a
                // finished one was released when it completed.
                if (volumePreviewPlayer != null && volumePreviewPlayer.isPlaying()) {
                    volumePreviewPlayer.stop();
                    volumePreviewPlayer.reset();
                    volumePreviewPlayer.release();
                }
                // The value is saved before the preview plays, so Notification_receiver uses it on
                // its next firing even if the preview fails.
                SharedPreferences prefs = context.getSharedPreferences("soundvlume", context.MODE_PRIVATE);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putInt("sound", progress);
                edit.apply();
                edit.commit();
                // change source
                SharedPreferences preferences = context.getSharedPreferences("soundselect", context.MODE_PRIVATE);
                // The code-to-sound mapping here is the same as in soundselect and
                // Notification_receiver, so the preview is the sound the alarm will play; default
                // 1 is type_4.
                int audiosource = preferences.getInt("soundname", 1);
                if (audiosource == 1) {
                    volumePreviewPlayer = MediaPlayer.create(setting.this, R.raw.type_4);
                } else if (audiosource == 2) {
                    volumePreviewPlayer = MediaPlayer.create(setting.this, R.raw.type_1);
                }  else if (audiosource == 3) {
                    volumePreviewPlayer = MediaPlayer.create(setting.this, R.raw.type_2);
                }  else if (audiosource == 4) {
                    volumePreviewPlayer = MediaPlayer.create(setting.this, R.raw.type_3);
                }  else if (audiosource == 5) {
                    volumePreviewPlayer = MediaPlayer.create(setting.this, R.raw.startme);
                } else if (audiosource == 6) {
                    volumePreviewPlayer = MediaPlayer.create(setting.this, R.raw.type_5);
                }
                    // Play the selected sound at the new volume.
                    volumePreviewPlayer.setVolume(fvl / 100, fvl / 100);
                    // The listener is attached after start, so it covers the preview's completion
                    // and releases it.
                    volumePreviewPlayer.start();
                    volumePreviewPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // A finished preview no longer plays, so it is released whatever
                            // its state.
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                                mediaPlayer.reset();
                                mediaPlayer.release();
                                volumePreviewPlayer = null;
                            }
                        }
                    });
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

    }

    /**
     * Bound as a click handler by the layout (it has the View parameter onClick handlers need).
     */
    public void gotoabout(View view) {
        startActivity(new Intent(this, aboutapp.class));
    }

    @Override
    public void onBackPressed() {
        // Closes this screen rather than doing the default back handling.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            // Home is the up arrow enabled in onCreate; it closes the screen like the back key,
            // and the call then still goes to the superclass.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Click handler for the interval buttons: saves the minutes under "alarmMinute" and arms the
     * first alarm; for example R.id.onehour stores 60, the alarm fires 60 minutes from now, and
     * Notification_receiver then re-arms it every 60 minutes. An unknown view id falls to default
     * and saves nothing.
     */
    public void repeatafter(View v) {
        SharedPreferences.Editor editor;
        // The editor is opened before the switch, so even the default case creates one, but it
        // only writes when a case matches.
        editor=getSharedPreferences("savemin",context.MODE_PRIVATE).edit();
        switch (v.getId()) {
            case R.id.two:
                    editor.putInt("alarmMinute",2);
                    editor.apply();
                    editor.apply();
                    scheduleAlarm(2);
                    Toast.makeText(context, "تم ضبط التكرار كل 2 دقيقة", Toast.LENGTH_SHORT).show();
                break;

            case R.id.five:
                    editor.putInt("alarmMinute", 5);
                    editor.apply();
                    editor.apply();
                    scheduleAlarm(5);

                    Toast.makeText(context, "تم ضبط التكرار كل 5 دقيقة", Toast.LENGTH_SHORT).show();
                break;

            case R.id.ten:
                    editor.putInt("alarmMinute", 10);
                    editor.apply();
                    editor.apply();
                    scheduleAlarm(10);

                    Toast.makeText(context, "تم ضبط التكرار كل 10 دقيقة", Toast.LENGTH_SHORT).show();
                break;

            case R.id.fifteen:
                    editor.putInt("alarmMinute",15);
                    editor.apply();
                    editor.apply();
                    scheduleAlarm(15);

                    Toast.makeText(context, "تم ضبط التكرار كل 15 دقيقة", Toast.LENGTH_SHORT).show();
                break;

            case R.id.twenty:
                    editor.putInt("alarmMinute", 20);
                    editor.apply();
                    editor.apply();
                    scheduleAlarm(20);

                    Toast.makeText(context, "تم ضبط التكرار كل 20 دقيقة", Toast.LENGTH_SHORT).show();
                break;

            case R.id.onehour:
                    editor.putInt("alarmMinute", 60);
                    editor.apply();
                    editor.apply();
                    scheduleAlarm(60);

                    Toast.makeText(context, "تم ضبط التكرار كل 1 ساعة", Toast.LENGTH_SHORT).show();
                break;

            case R.id.twohour:
                    editor.putInt("alarmMinute", 120);
                    editor.apply();
                    editor.apply();
                    scheduleAlarm(120);

                    Toast.makeText(context, "تم ضبط التكرار كل 2 ساعة", Toast.LENGTH_SHORT).show();
                break;

            case R.id.threehour:
                    editor.putInt("alarmMinute", 180);
                    editor.apply();
                    editor.apply();
                    scheduleAlarm(180);

                    Toast.makeText(context, "تم ضبط التكرار كل 3 ساعة", Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }

    }


    //soundselect

    public void soundselect(View v) {
        // Maps each sound button to a stored code from 1 to 6 and the raw resource that code
        // stands for, which Notification_receiver and the volume preview look up the same way.
        switch (v.getId()) {

            case R.id.sound1:
                playSound(1, R.raw.type_4);
                break;

            case R.id.sound2:
                playSound(2, R.raw.type_1);
                break;

            case R.id.sound3:
                playSound(3, R.raw.type_2);
                break;

            case R.id.sound4:
                playSound(4, R.raw.type_3);
                break;

            case R.id.sound5:
                playSound(5, R.raw.startme);
                break;

            case R.id.sound6:
                playSound(6, R.raw.type_5);
                break;

            default:
                break;
        }

    }

    /**
     * soundname is the code saved under "soundselect" and sound is the raw resource to preview;
     * the preview plays without the saved volume applied.
     */
    public void playSound(int soundname,int sound){
        // Stops only a preview that is still playing, so pressing buttons in quick succession does
        // not overlap sounds; a finished one was released by its completion listener.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        SharedPreferences.Editor editor = getSharedPreferences("soundselect", context.MODE_PRIVATE).edit();
        editor.putInt("soundname", soundname);
        editor.apply();
        editor.commit();

        // MediaPlayer.create prepares the player, so start can follow at once.
        mediaPlayer = MediaPlayer.create(setting.this, sound);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // A finished preview no longer plays, so it is released whatever its state.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    setting.this.mediaPlayer = null;
                }
            }
        });

    }

    /**
     * First fire is at now plus minute; each firing arms the next one the saved minutes later.
     */
    public void scheduleAlarm(int minute) {
        // The trigger time is wall-clock time plus the given minutes; for example at 10:58 with
        // minute 5 the alarm is set for 11:03 with RTC_WAKEUP, which wakes the device. From
        // Android M the alarm is exact even in idle mode, from KitKat it is exact, and older
        // versions use set.
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.MINUTE, minute);

        // Construct an intent that will execute the Notification_receiver
        Intent intent = new Intent(this, Notification_receiver.class);

        // Create a PendingIntent to be triggered when the alarm goes off
        alarmIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 100,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Set one alarm the given number of minutes from now
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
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

    }
}
