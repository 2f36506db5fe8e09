/*
 * Settings screen for a repeating reminder. A master switch schedules or cancels a repeating
 * AlarmManager broadcast to AlarmReceiver, and the other controls edit values kept in several
 * private SharedPreferences files. onCreate builds the pending intent and reads each saved value
 * to set the starting switch, text and card state. It then attaches listeners that write each
 * change back. The interval buttons reschedule through start, the volume and ring buttons preview
 * a bundled sound through playTestMusic, and the unlock switch registers a PhoneUnlockedReceiver
 * and starts or stops ForegroundService.
 */
package com.brirodex.buttontocount;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

/**
 * Views and the pending intent are bound in onCreate, and the later handlers use them, so no
 * handler may run before onCreate has finished.
 */
public class ActivateNotificationActivity extends AppCompatActivity {
    /**
     * Six cards shown or hidden together with the master switch, plus the time-window card, which
     * also depends on its own switch.
     */
    CardView layout_1, layout_2, layout_3, layout_4, layout_5, layout_6, stopAlarmFromTo_Layout;
    SwitchCompat switchCompat, switchCompatStopDuringCall, switchCompatScreenOnOff, switchCompatPhoneOpen, switchCompatStopAlarmFromTo;
    /**
     * txtShowRepeat shows the interval in minutes, txtShowSoundLevel the volume step, and fromTxt
     * and toTxt the saved window ends as hour:minute strings.
     */
    TextView txtShowRepeat, txtShowSoundLevel, fromTxt, toTxt;
    /**
     * Current preview player: null before the first preview and after a preview completes,
     * otherwise the player that playTestMusic made last.
     */
    MediaPlayer mediaPlayer;
    // The unlock receiver this screen registered, or null; it goes with switch off or the screen.
    PhoneUnlockedReceiver phoneUnlockedReceiver;
    /**
     * Broadcast to AlarmReceiver with request code 100, built in onCreate; start schedules it and
     * cancel removes it, so both need it set first.
     */
    private PendingIntent pendingIntent;
    /**
     * Banner view, looked up only when no ad-removal purchase is saved.
     */
    AdView mAdView;

    /**
     * The order matters here: views are bound first, the pending intent is built before any
     * listener can call start or cancel, and each switch is set from its preference before its
     * listener is attached, so restoring state fires no handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets light mode for the app's AppCompat UI before the layout is inflated.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_activate_notification);

        getSupportActionBar().setTitle("تفعيل الإشعارات");
        // The up arrow enabled here is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        txtShowRepeat = findViewById(R.id.txtShowRepeat);
        txtShowSoundLevel = findViewById(R.id.txtShowSoundLevel);
        fromTxt = findViewById(R.id.txt_from_hour);
        toTxt = findViewById(R.id.txt_to_hour);
        layout_1 = findViewById(R.id.layout_1);
        layout_2 = findViewById(R.id.layout_2);
        layout_3 = findViewById(R.id.layout_3);
        layout_4 = findViewById(R.id.layout_4);
        layout_5 = findViewById(R.id.layout_5);
        layout_6 = findViewById(R.id.layout_6);
        stopAlarmFromTo_Layout = findViewById(R.id.layout_stopAlarm);

        // Runs after setContentView because it looks up the ad view in the inflated layout.
        loadAllAds();


        // On Android 12 and above, this opens the system screen where exact alarms can be allowed
        // when the app lacks that permission; onCreate does not wait for the user's choice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            if (!alarmManager.canScheduleExactAlarms()) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                startActivity(intent);
            }
        }


        // Rebuilt on each creation with the same target and request code, so the system returns a
        // PendingIntent that matches one scheduled earlier; this lets cancel remove an alarm set
        // by an earlier instance of this screen.
        Intent myIntent = new Intent(this, AlarmReceiver.class);
        // FLAG_IMMUTABLE exists only from API 23, so older versions use FLAG_UPDATE_CURRENT
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getBroadcast(this, 100, myIntent, PendingIntent.FLAG_IMMUTABLE);

        } else {
            pendingIntent = PendingIntent.getBroadcast(this, 100, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        }

        // Show saved repeat amount...
        SharedPreferences storeChoosing = getSharedPreferences("time", MODE_PRIVATE);
        // Defaults to 5 minutes when nothing is saved, which is also the floor kept by
        // decreaseTime.
        int repeatAmount = storeChoosing.getInt("repeatAmount", 5);
        txtShowRepeat.setText(repeatAmount + "");

        // Show saved switch Layout...
        SharedPreferences switch_ = getSharedPreferences("switch", MODE_PRIVATE);
        Boolean statusSwitch = switch_.getBoolean("status", false);
        // Found here, not with the other views, because the restore block below needs it first.
        switchCompat = findViewById(R.id.switchNotify);

        // setChecked runs before the listener is attached, so restoring the switch neither
        // reschedules the alarm nor rewrites the preference.
        if (statusSwitch) {
            switchCompat.setChecked(true);
            layout_1.setVisibility(View.VISIBLE);
            layout_2.setVisibility(View.VISIBLE);
            layout_3.setVisibility(View.VISIBLE);
            layout_4.setVisibility(View.VISIBLE);
            layout_5.setVisibility(View.VISIBLE);
            layout_6.setVisibility(View.VISIBLE);

            // The time-window card is shown only when both the master flag and the window flag are
            // saved as true.
            SharedPreferences st = getSharedPreferences("stop", MODE_PRIVATE);
            Boolean stopAlarmFromTo = st.getBoolean("fromTo", false);
            if (stopAlarmFromTo) {
                stopAlarmFromTo_Layout.setVisibility(View.VISIBLE);
            }
        } else {
            switchCompat.setChecked(false);
            layout_1.setVisibility(View.GONE);
            layout_2.setVisibility(View.GONE);
            layout_3.setVisibility(View.GONE);
            layout_4.setVisibility(View.GONE);
            layout_5.setVisibility(View.GONE);
            layout_6.setVisibility(View.GONE);
            stopAlarmFromTo_Layout.setVisibility(View.GONE);

        }
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Turning on reads the saved interval again and schedules at once, so the first
                // broadcast is due right away.
                if (b) {

                    SharedPreferences storeChoosing = getSharedPreferences("time", MODE_PRIVATE);
                    int repeatAmount = storeChoosing.getInt("repeatAmount", 5);
                    start(repeatAmount);
                    // --------------------------------------------------------------
                    SharedPreferences storeChoosing2 = getSharedPreferences("switch", MODE_PRIVATE);
                    // The "switch"/"status" flag is what restores this switch and the cards on the
                    // next onCreate.
                    SharedPreferences.Editor editor = storeChoosing2.edit();
                    editor.putBoolean("status", true);
                    editor.apply();
                    editor.commit();
                    // --------------------------------------------------------------
                    layout_1.setVisibility(View.VISIBLE);
                    layout_2.setVisibility(View.VISIBLE);
                    layout_3.setVisibility(View.VISIBLE);
                    layout_4.setVisibility(View.VISIBLE);
                    layout_5.setVisibility(View.VISIBLE);
                    layout_6.setVisibility(View.VISIBLE);

                    SharedPreferences st = getSharedPreferences("stop", MODE_PRIVATE);
                    Boolean stopAlarmFromTo = st.getBoolean("fromTo", false);
                    if (stopAlarmFromTo) {
                        stopAlarmFromTo_Layout.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Turning off only cancels the alarm and hides the cards; the interval, sound
                    // and window settings stay saved and return when the switch is turned on.
                    cancel();
                    // --------------------------------------------------------------
                    SharedPreferences storeChoosing2 = getSharedPreferences("switch", MODE_PRIVATE);
                    SharedPreferences.Editor editor = storeChoosing2.edit();
                    editor.putBoolean("status", false);
                    editor.apply();
                    editor.commit();
                    // --------------------------------------------------------------
                    layout_1.setVisibility(View.GONE);
                    layout_2.setVisibility(View.GONE);
                    layout_3.setVisibility(View.GONE);
                    layout_4.setVisibility(View.GONE);
                    layout_5.setVisibility(View.GONE);
                    layout_6.setVisibility(View.GONE);
                    stopAlarmFromTo_Layout.setVisibility(View.GONE);
                }
            }
        });


        // when call is active stop alarm...
        switchCompatStopDuringCall = findViewById(R.id.switchStopDuringCall);
        // Shares the "stop" file with the time-window flag "fromTo"; "during" defaults to true, so
        // the option starts on.
        SharedPreferences st = getSharedPreferences("stop", Context.MODE_PRIVATE);
        Boolean stopAlarm = st.getBoolean("during", true);
        if (stopAlarm) {
            switchCompatStopDuringCall.setChecked(true);
        } else {
            switchCompatStopDuringCall.setChecked(false);
        }
        switchCompatStopDuringCall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the "during" flag is written; nothing else in this class reads it
                // afterwards.
                if (b) {
                    // --------------------------------------------------------------
                    SharedPreferences storeChoosing2 = getSharedPreferences("stop", MODE_PRIVATE);
                    SharedPreferences.Editor editor = storeChoosing2.edit();
                    editor.putBoolean("during", true);
                    editor.apply();
                    editor.commit();
                    // --------------------------------------------------------------

                } else {
                    // --------------------------------------------------------------
                    SharedPreferences storeChoosing2 = getSharedPreferences("stop", MODE_PRIVATE);
                    SharedPreferences.Editor editor = storeChoosing2.edit();
                    editor.putBoolean("during", false);
                    editor.apply();
                    editor.commit();
                    // --------------------------------------------------------------
                }
            }
        });


        // screen on/off setting...
        switchCompatScreenOnOff = findViewById(R.id.switchOnscreenOff);
        SharedPreferences storeChoosingScreen = getSharedPreferences("screen", Context.MODE_PRIVATE);
        // Defaults to true when nothing has been saved.
        Boolean isOnOff = storeChoosingScreen.getBoolean("onoff", true);
        if (isOnOff) {
            switchCompatScreenOnOff.setChecked(true);
        } else {
            switchCompatScreenOnOff.setChecked(false);
        }
        switchCompatScreenOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Stores the flag only; no other code in this class acts on it.
                if (b) {
                    // --------------------------------------------------------------
                    SharedPreferences storeChoosing2 = getSharedPreferences("screen", MODE_PRIVATE);
                    SharedPreferences.Editor editor = storeChoosing2.edit();
                    editor.putBoolean("onoff", true);
                    editor.apply();
                    editor.commit();
                    // --------------------------------------------------------------

                } else {
                    // --------------------------------------------------------------
                    SharedPreferences storeChoosing2 = getSharedPreferences("screen", MODE_PRIVATE);
                    SharedPreferences.Editor editor = storeChoosing2.edit();
                    editor.putBoolean("onoff", false);
                    editor.apply();
                    editor.commit();
                    // --------------------------------------------------------------
                }
            }
        });


        // notify when phone open...
        SharedPreferences open = getSharedPreferences("open", Context.MODE_PRIVATE);
        // Defaults to false, so on a first run no receiver is registered and the service is not
        // started.
        Boolean phoneOpen = open.getBoolean("phone", false);
        switchCompatPhoneOpen = findViewById(R.id.switchNotifyWhenPhoneOpen);
        // When the saved flag is on, each creation of this activity registers a new
        // PhoneUnlockedReceiver on this activity, unregistered at onDestroy, and starts
        // ForegroundService again.
        if (phoneOpen) {

            switchCompatPhoneOpen.setChecked(true);
            phoneUnlockedReceiver = new PhoneUnlockedReceiver();
            registerReceiver(phoneUnlockedReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
            Intent serviceIntent = new Intent(this, ForegroundService.class);
            startService(serviceIntent);

        } else {
            switchCompatPhoneOpen.setChecked(false);
        }
        switchCompatPhoneOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // The flag is written before registering, so a later onCreate sees it and repeats
                // the registration and service start.
                if (b) {
                    SharedPreferences open = getSharedPreferences("open", MODE_PRIVATE);
                    SharedPreferences.Editor editor = open.edit();
                    editor.putBoolean("phone", true);
                    editor.apply();
                    editor.commit();

                    // A new receiver instance is created on every enable, and it listens for
                    // ACTION_USER_PRESENT until the switch is turned off.
                    phoneUnlockedReceiver = new PhoneUnlockedReceiver();
                    registerReceiver(phoneUnlockedReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));

                    Intent serviceIntent = new Intent(ActivateNotificationActivity.this, ForegroundService.class);
                    startService(serviceIntent);

                } else {

                    SharedPreferences open = getSharedPreferences("open", MODE_PRIVATE);
                    SharedPreferences.Editor editor = open.edit();
                    editor.putBoolean("phone", false);
                    editor.apply();
                    editor.commit();


                    // Shown only on the disable path; the service is stopped before the receiver
                    // is dropped.
                    Toast.makeText(ActivateNotificationActivity.this, "تم إلغاء التفعيل", Toast.LENGTH_SHORT).show();
                    Intent serviceIntent = new Intent(ActivateNotificationActivity.this, ForegroundService.class);
                    stopService(serviceIntent);
                    // Unregisters only if this instance holds a receiver, and clears the field so
                    // onDestroy will not unregister it again.
                    unregisterPhoneUnlockedReceiver();
                }

            }
        });


        // Show saved sound level amount...
        SharedPreferences storeLevel = getSharedPreferences("sound", MODE_PRIVATE);
        // Defaults to 20, the top value increaseSound allows.
        int soundLevel = storeLevel.getInt("level", 20);
        txtShowSoundLevel.setText(soundLevel + "");

        // stop alarm from this time to this time...
        SharedPreferences stopAlarmFromToSharedPreferences = getSharedPreferences("stop", MODE_PRIVATE);
        Boolean stopAlarmFromTo = stopAlarmFromToSharedPreferences.getBoolean("fromTo", false);
        switchCompatStopAlarmFromTo = findViewById(R.id.switchStopAlarmFromTo);
        // This runs after the master-switch block, so the card shows only while that switch is on
        // too.
        if (stopAlarmFromTo) {
            switchCompatStopAlarmFromTo.setChecked(true);
            stopAlarmFromTo_Layout.setVisibility(statusSwitch ? View.VISIBLE : View.GONE);
        } else {
            switchCompatStopAlarmFromTo.setChecked(false);
            stopAlarmFromTo_Layout.setVisibility(View.GONE);
        }
        switchCompatStopAlarmFromTo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Sets the card's visibility without checking the master switch, and writes
                // "fromTo" in the same "stop" file that onCreate reads.
                if (b) {
                    // --------------------------------------------------------------
                    SharedPreferences storeChoosing2 = getSharedPreferences("stop", MODE_PRIVATE);
                    SharedPreferences.Editor editor = storeChoosing2.edit();
                    editor.putBoolean("fromTo", true);
                    editor.apply();
                    editor.commit();
                    // --------------------------------------------------------------
                    stopAlarmFromTo_Layout.setVisibility(View.VISIBLE);
                } else {
                    // --------------------------------------------------------------
                    SharedPreferences storeChoosing2 = getSharedPreferences("stop", MODE_PRIVATE);
                    SharedPreferences.Editor editor = storeChoosing2.edit();
                    editor.putBoolean("fromTo", false);
                    editor.apply();
                    editor.commit();
                    // --------------------------------------------------------------
                    stopAlarmFromTo_Layout.setVisibility(View.GONE);
                }
            }
        });

        SharedPreferences from_hour = getSharedPreferences("from_hour", MODE_PRIVATE);
        // Defaults are "20:00" and "8:00"; picked times are saved as hour:minute without zero
        // padding, so 7 and 5 become "7:5".
        String f = from_hour.getString("from", "20:00");
        SharedPreferences to_hour = getSharedPreferences("to_hour", MODE_PRIVATE);
        String t = to_hour.getString("to", "8:00");

        fromTxt.setText(f);
        toTxt.setText(t);


        // The picker starts at the current time, not the saved one, and shows a 12-hour clock
        // because the last argument is false; the value it returns is still on the 24-hour scale.
        fromTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                TimePickerDialog timePickerDialog = new TimePickerDialog(ActivateNotificationActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minuteOfHour) {

                        // The label and the stored "from_hour"/"from" value are updated together,
                        // so the next onCreate shows the same text.
                        fromTxt.setText(hourOfDay + ":" + minuteOfHour);

                        // save...
                        SharedPreferences from_hour = getSharedPreferences("from_hour", MODE_PRIVATE);
                        SharedPreferences.Editor editor = from_hour.edit();
                        editor.putString("from", hourOfDay + ":" + minuteOfHour);
                        editor.apply();
                        editor.commit();

                    }
                }, hour, minute, false);
                timePickerDialog.setTitle("اختيار الوقت");
                timePickerDialog.show();

            }
        });
        toTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same picker setup as fromTxt; only the hour and minute are passed to the dialog.
                Calendar calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DAY_OF_YEAR);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                TimePickerDialog timePickerDialog = new TimePickerDialog(ActivateNotificationActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minuteOfHour) {

                        toTxt.setText(hourOfDay + ":" + minuteOfHour);

                        // save...
                        SharedPreferences from_hour = getSharedPreferences("to_hour", MODE_PRIVATE);
                        SharedPreferences.Editor editor = from_hour.edit();
                        editor.putString("to", hourOfDay + ":" + minuteOfHour);
                        editor.apply();
                        editor.commit();

                    }
                }, hour, minute, false);
                timePickerDialog.setTitle("اختيار الوقت");
                timePickerDialog.show();
            }
        });
    }

    /**
     * Converts minutes to milliseconds and schedules a repeating RTC_WAKEUP alarm whose first
     * trigger is now; for 5 minutes the period is 5 × 60000 = 300000 ms. Scheduling the same
     * pendingIntent again replaces the earlier alarm, which is how a changed interval takes
     * effect.
     */
    public void start(int repeatAmount) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        long period = repeatAmount * 60000;
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), period, pendingIntent);
        Toast.makeText(this, "تم تفعيل التنبيهات", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Drops the receiver this instance registered so it does not stay registered after the
        // activity is gone.
        super.onDestroy();
        unregisterPhoneUnlockedReceiver();
    }

    /**
     * Does nothing when no receiver is held; setting the field to null makes a second call, for
     * example onDestroy after the switch was turned off, a no-op.
     */
    void unregisterPhoneUnlockedReceiver() {
        if (phoneUnlockedReceiver != null) {
            unregisterReceiver(phoneUnlockedReceiver);
            phoneUnlockedReceiver = null;
        }
    }

    /**
     * Removes any alarm matching pendingIntent; the toast is shown even if none was scheduled.
     */
    public void cancel() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        Toast.makeText(this, "تم إيقاف التنبيهات", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Finishing handles the up arrow; the item still goes on to the superclass, whose result
        // is returned.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // --------------------------------------------------------------------------------------
    public void increaseTime(View view) {


        // Adds one minute with no upper bound, shows and saves it, then reschedules through start
        // whether or not the master switch is on; a saved 5 becomes 6 and the period 360000 ms.
        SharedPreferences storeChoosing = getSharedPreferences("time", MODE_PRIVATE);
        int repeatAmount = storeChoosing.getInt("repeatAmount", 5);
        repeatAmount++;
        // show...
        txtShowRepeat.setText(repeatAmount + "");
        // save...
        SharedPreferences storeChoosing2 = getSharedPreferences("time", MODE_PRIVATE);
        SharedPreferences.Editor editor = storeChoosing2.edit();
        editor.putInt("repeatAmount", repeatAmount);
        editor.apply();
        editor.commit();

        // start again...
        start(repeatAmount);

    }

    /**
     * Subtracts one minute only while the value is above 5: 6 becomes 5 and reschedules, while 5
     * changes nothing and does not reschedule.
     */
    public void decreaseTime(View view) {
        SharedPreferences storeChoosing = getSharedPreferences("time", MODE_PRIVATE);
        int repeatAmount = storeChoosing.getInt("repeatAmount", 5);
        if (repeatAmount > 5) {
            repeatAmount--;
            // show...
            txtShowRepeat.setText(repeatAmount + "");
            // save...
            SharedPreferences storeChoosing2 = getSharedPreferences("time", MODE_PRIVATE);
            SharedPreferences.Editor editor = storeChoosing2.edit();
            editor.putInt("repeatAmount", repeatAmount);
            editor.apply();
            editor.commit();

            // start again...
            start(repeatAmount);
        }
    }
    // --------------------------------------------------------------------------------------

    // --------------------------------------------------------------------------------------
    public void increaseSound(View view) {

        // Adds 2 only while below 20; from the default 20 these buttons keep the value even,
        // between 2 and 20, so 18 becomes 20 and 20 stays put with no preview.
        SharedPreferences storeLevel = getSharedPreferences("sound", MODE_PRIVATE);
        int soundLevel = storeLevel.getInt("level", 20);

        if (soundLevel < 20) {
            soundLevel += 2;

            // show in text view...
            txtShowSoundLevel.setText(soundLevel + "");
            // save...
            SharedPreferences storeLevel2 = getSharedPreferences("sound", MODE_PRIVATE);
            SharedPreferences.Editor editor = storeLevel2.edit();
            editor.putInt("level", soundLevel);
            editor.apply();
            editor.commit();

            // Previews the saved ring (index 0 if none) at the new level, so the user hears the
            // change.
            SharedPreferences radioNumber = getSharedPreferences("ring", MODE_PRIVATE);
            int r = radioNumber.getInt("name", 0);
            playTestMusic(r, soundLevel);


        }

    }

    /**
     * Subtracts 2 only while above 2, so 4 becomes 2 and 2 stays put; the new level is saved and
     * previewed as in increaseSound.
     */
    public void decreaseSound(View view) {

        SharedPreferences storeLevel = getSharedPreferences("sound", MODE_PRIVATE);
        int soundLevel = storeLevel.getInt("level", 20);

        if (soundLevel > 2) {
            soundLevel -= 2;

            // show in text view...
            txtShowSoundLevel.setText(soundLevel + "");
            // save...
            SharedPreferences storeLevel2 = getSharedPreferences("sound", MODE_PRIVATE);
            SharedPreferences.Editor editor = storeLevel2.edit();
            editor.putInt("level", soundLevel);
            editor.apply();
            editor.commit();

            SharedPreferences radioNumber = getSharedPreferences("ring", MODE_PRIVATE);
            int r = radioNumber.getInt("name", 0);
            playTestMusic(r, soundLevel);


        }

    }
    // --------------------------------------------------------------------------------------
    // Play music...
    // --------------------------------------------------------------------------------------

    public void ring_1(View view) {
        // Each ring_N handler saves N-1 under "ring"/"name", the index into playTestMusic's array,
        // and previews that sound at level 100 instead of the saved sound level.
        SharedPreferences storeName = getSharedPreferences("ring", MODE_PRIVATE);
        SharedPreferences.Editor editor = storeName.edit();
        editor.putInt("name", 0);
        editor.apply();
        editor.commit();
        playTestMusic(0, 100);

    }

    public void ring_2(View view) {
        SharedPreferences storeName = getSharedPreferences("ring", MODE_PRIVATE);
        SharedPreferences.Editor editor = storeName.edit();
        // Index 1 selects R.raw.ring_2.
        editor.putInt("name", 1);
        editor.apply();
        editor.commit();
        playTestMusic(1, 100);
    }

    public void ring_3(View view) {
        SharedPreferences storeName = getSharedPreferences("ring", MODE_PRIVATE);
        SharedPreferences.Editor editor = storeName.edit();
        // Index 2 selects R.raw.ring_3.
        editor.putInt("name", 2);
        editor.apply();
        editor.commit();
        playTestMusic(2, 100);
    }

    public void ring_4(View view) {
        SharedPreferences storeName = getSharedPreferences("ring", MODE_PRIVATE);
        SharedPreferences.Editor editor = storeName.edit();
        // Index 3 selects R.raw.ring_4.
        editor.putInt("name", 3);
        editor.apply();
        editor.commit();
        playTestMusic(3, 100);
    }

    public void ring_5(View view) {
        SharedPreferences storeName = getSharedPreferences("ring", MODE_PRIVATE);
        SharedPreferences.Editor editor = storeName.edit();
        // Index 4 selects R.raw.ring_5.
        editor.putInt("name", 4);
        editor.apply();
        editor.commit();
        playTestMusic(4, 100);
    }

    public void ring_6(View view) {
        SharedPreferences storeName = getSharedPreferences("ring", MODE_PRIVATE);
        SharedPreferences.Editor editor = storeName.edit();
        // Index 5 selects R.raw.ring_6.
        editor.putInt("name", 5);
        editor.apply();
        editor.commit();
        playTestMusic(5, 100);
    }

    public void ring_7(View view) {
        SharedPreferences storeName = getSharedPreferences("ring", MODE_PRIVATE);
        SharedPreferences.Editor editor = storeName.edit();
        // Index 6 selects R.raw.ring_7.
        editor.putInt("name", 6);
        editor.apply();
        editor.commit();
        playTestMusic(6, 100);
    }

    public void ring_8(View view) {
        SharedPreferences storeName = getSharedPreferences("ring", MODE_PRIVATE);
        SharedPreferences.Editor editor = storeName.edit();
        // Index 7, the last slot of the array, selects R.raw.ring_8.
        editor.putInt("name", 7);
        editor.apply();
        editor.commit();
        playTestMusic(7, 100);
    }

    // --------------------------------------------------------------------------------------
    public void playTestMusic(int ring, int level) {

        // ring indexes this array, so only 0 to 7 map to a sound; the ring handlers pass exactly
        // these values, and the saved index defaults to 0.
        int[] allMusic = {R.raw.ring_1, R.raw.ring_2, R.raw.ring_3, R.raw.ring_4, R.raw.ring_5, R.raw.ring_6, R.raw.ring_7, R.raw.ring_8};
        // The previous player is stopped and released only when it is still playing at the time a
        // new preview starts; a finished one was released when it completed.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
            }
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Sets the device's music stream volume, not just this player, with level used as the
        // index and no flags, so no volume UI appears; sound buttons pass 2 to 20 and ring
        // previews pass 100.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0);
        // MediaPlayer.create returns a prepared player, so start can follow without a prepare
        // call.
        mediaPlayer = MediaPlayer.create(ActivateNotificationActivity.this, allMusic[ring]);

        // The player's own gain stays at full, so loudness comes from the stream volume set above.
        mediaPlayer.setVolume(1, 1);
        mediaPlayer.start();

        // The listener nulls the field after release, which is why a finished preview is skipped
        // by the check at the top on the next call.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A finished preview no longer plays, so it is released whatever its state.
                if (mp != null) {
                    mp.stop();
                    mp.reset();
                    mp.release();
                    mediaPlayer = null;
                }
            }
        });

    }

    /**
     * Reads the "purchases"/"purchase" flag and loads a banner only when it is false; when true,
     * the ad view is never looked up and mAdView stays null.
     */
    public void loadAllAds() {

        // check if ads removal was purchased
        SharedPreferences getPurchases = getSharedPreferences("purchases", MODE_PRIVATE);
        boolean isSubscription = getPurchases.getBoolean("purchase", false);

        if (!isSubscription) {
            mAdView = findViewById(R.id.adView);
            // load banner ads...
            AdRequest adRequest = new AdRequest.Builder().build();
            // Builds a default request with no extra targeting and loads it into the banner from
            // the layout.
            mAdView.loadAd(adRequest);
        }

    }
}
