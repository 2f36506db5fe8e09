/*
 * Checks the reminder feature end to end under Robolectric. It covers the settings screen that
 * arms and cancels a repeating alarm and keeps the interval, sound level and ring within bounds.
 * It covers AlarmReceiver, which posts the notification and plays the saved ring, and which stays
 * silent in quiet hours, during a call or in silent mode. It also covers the unlock reminder run
 * by ForegroundService. Settings are written straight into the named SharedPreferences files the
 * code reads, and the media info provider set in setUp records every source a shadow player opens,
 * so played shows which ring sounded and how often.
 */
package com.brirodex.buttontocount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the media info provider. Each test gets a fresh list, since JUnit makes a new
     * instance for each test method.
     */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            // A 400 ms clip with no preparation delay, so a player plays at once and one second of
            // idling carries it past its end.
            return new ShadowMediaPlayer.MediaInfo(400, 0);
        });
    }

    private DataSource ring(int raw) {
        // Builds the android.resource URI for a raw resource id, the form the tests expect the app
        // to hand the player.
        return DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + raw);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private AudioManager audio() {
        return (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    }

    @Test
    public void theSwitchArmsAndCancelsTheRepeatingReminder() {
        ActivateNotificationActivity activity = Robolectric.buildActivity(ActivateNotificationActivity.class).setup().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        // First click: a repeating alarm every 5 minutes (5 × 60000 = 300000 ms) aimed at
        // AlarmReceiver, with the switch state saved and the settings layout shown.
        activity.findViewById(R.id.switchNotify).performClick();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(5 * 60000, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(app.getSharedPreferences("switch", 0).getBoolean("status", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_1).getVisibility());

        // Second click cancels that alarm and hides the layout again.
        activity.findViewById(R.id.switchNotify).performClick();
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_1).getVisibility());
    }

    @Test
    public void intervalSoundLevelAndRingKeepTheirBounds() {
        ActivateNotificationActivity activity = Robolectric.buildActivity(ActivateNotificationActivity.class).setup().get();
        TextView interval = activity.findViewById(R.id.txtShowRepeat);
        // 5 is the lower bound: decreasing from the default leaves it at 5. An increase to 6 is
        // saved under time/repeatAmount, and two decreases bring it back down to 5, not 4.
        activity.decreaseTime(null);
        assertEquals("5", interval.getText().toString());
        activity.increaseTime(null);
        assertEquals(6, app.getSharedPreferences("time", 0).getInt("repeatAmount", 0));
        activity.decreaseTime(null);
        activity.decreaseTime(null);
        assertEquals("5", interval.getText().toString());

        TextView level = activity.findViewById(R.id.txtShowSoundLevel);
        // One step up from the default gives 20. Ten steps down stop at 2, which is both shown and
        // saved under sound/level.
        activity.increaseSound(null);
        assertEquals("20", level.getText().toString());
        for (int i = 0; i < 10; i++) {
            activity.decreaseSound(null);
        }
        assertEquals("2", level.getText().toString());
        assertEquals(2, app.getSharedPreferences("sound", 0).getInt("level", 0));

        played.clear();
        // ring_3 saves the zero-based index 2 under ring/name and previews R.raw.ring_3 on
        // activity.mediaPlayer.
        activity.ring_3(null);
        assertEquals(2, app.getSharedPreferences("ring", 0).getInt("name", -1));
        assertEquals(ring(R.raw.ring_3), played.get(0));
        MediaPlayer preview = activity.mediaPlayer;
        assertTrue(preview.isPlaying());
        // Played to its end, the preview is released and let go.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preview).getState());
        assertNull(activity.mediaPlayer);
    }

    @Test
    public void alarmPostsTheReminderAndPlaysTheSavedRing() {
        // Saved index 4 maps to R.raw.ring_5, that is, the index plus one.
        app.getSharedPreferences("ring", 0).edit().putInt("name", 4).commit();
        List<MediaPlayer> players = new ArrayList<>();
        // Collects each MediaPlayer the receiver creates, so its final state can be checked after
        // playback ends.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        new AlarmReceiver().onReceive(app, new Intent());
        // The notification text must match the fixed reminder string exactly.
        assertEquals("اللهم صلى و سلم على سيدنا محمد", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(ring(R.raw.ring_5), played.get(0));
        // Played to its end, the ring's player is released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    @Test
    public void alarmStaysSilentInQuietHoursAndInACallOrSilentMode() {
        // A quiet span from H:00 to H:59 of the current hour always contains now, so the first
        // alarm must post nothing.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        app.getSharedPreferences("stop", 0).edit().putBoolean("fromTo", true).commit();
        app.getSharedPreferences("from_hour", 0).edit().putString("from", hour + ":00").commit();
        app.getSharedPreferences("to_hour", 0).edit().putString("to", hour + ":59").commit();
        new AlarmReceiver().onReceive(app, new Intent());
        assertEquals(0, notifications().size());

        app.getSharedPreferences("stop", 0).edit().putBoolean("fromTo", false).commit();
        // The volume is set to 3 first, so the later check shows that skipped alarms did not
        // change the music stream.
        audio().setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        // Two skip cases in turn with quiet hours off: an ongoing call, then silent ringer mode.
        audio().setMode(AudioManager.MODE_IN_CALL);
        new AlarmReceiver().onReceive(app, new Intent());
        audio().setMode(AudioManager.MODE_NORMAL);
        audio().setRingerMode(AudioManager.RINGER_MODE_SILENT);
        new AlarmReceiver().onReceive(app, new Intent());
        assertEquals(0, notifications().size());
        assertEquals(0, played.size());
        // A skipped reminder leaves the music volume alone.
        assertEquals(3, audio().getStreamVolume(AudioManager.STREAM_MUSIC));

        // With "during" off, silent mode does not stop it.
        app.getSharedPreferences("stop", 0).edit().putBoolean("during", false).commit();
        // Only the during flag in the stop file changes, so the ringer is still silent and a
        // notification is posted anyway.
        new AlarmReceiver().onReceive(app, new Intent());
        assertEquals(1, notifications().size());
    }

    @Test
    public void quietHoursOverMidnightSilenceTheNightAndNotTheDay() {
        // The default span is 20:00 -> 8:00.
        app.getSharedPreferences("stop", 0).edit().putBoolean("fromTo", true).commit();
        // The default zone is changed below, so it is saved here and restored in finally to keep
        // other tests on the real zone.
        TimeZone saved = TimeZone.getDefault();
        try {
            // 23:00 lies inside 20:00 to 8:00, a span that wraps past midnight, so nothing plays.
            // 12:00 lies outside it and plays once.
            atHour(23);
            new AlarmReceiver().onReceive(app, new Intent());
            assertEquals(0, played.size());
            atHour(12);
            new AlarmReceiver().onReceive(app, new Intent());
            assertEquals(1, played.size());
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    /** A default zone in which the clock now reads the given hour. */
    private static void atHour(int hour) {
        // Picks the whole-hour offset from UTC that moves the clock to the asked hour, kept in
        // -12..11. Adding 36 keeps the left operand positive. For hour 23 with UTC at 5: (23 - 5 +
        // 36) % 24 - 12 = -6, which gives GMT-06:00, where it is 23.
        int offset = (hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 36) % 24 - 12;
        // %+03d gives a sign and two digits, such as -06 or +05, the form the custom GMT zone ids
        // take.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }

    private void unlock() {
        // ACTION_USER_PRESENT is the broadcast sent on unlock. Idling the main looper delivers it
        // to every registered receiver before the caller checks played.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unlockingThePhoneGivesOneReminderUntilItIsSwitchedOff() {
        // The phone flag is set before MainActivity starts, since the test expects that launch to
        // start ForegroundService.
        app.getSharedPreferences("open", 0).edit().putBoolean("phone", true).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records the start, so the service is created and started here so that
        // it registers its unlock receiver.
        Robolectric.buildService(ForegroundService.class, service).create().startCommand(0, 1);

        unlock();
        assertEquals(1, played.size());

        ActivateNotificationActivity screen = Robolectric.buildActivity(ActivateNotificationActivity.class).setup().get();
        // The settings screen adds a second PhoneUnlockedReceiver next to the service's one.
        assertEquals(2, unlockReceivers());
        screen.findViewById(R.id.switchNotifyWhenPhoneOpen).performClick();
        assertFalse(app.getSharedPreferences("open", 0).getBoolean("phone", true));
        // After switching off, played stays at 1 although the service's receiver is still
        // registered, so the saved flag alone must keep it silent.
        unlock();
        assertEquals(1, played.size());
        // Switched off, the screen's receiver is gone.
        assertEquals(1, unlockReceivers());
    }

    /**
     * Counts the registered receivers that are PhoneUnlockedReceiver instances, whatever their
     * intent filters.
     */
    private int unlockReceivers() {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            count += wrapper.getBroadcastReceiver() instanceof PhoneUnlockedReceiver ? 1 : 0;
        }
        return count;
    }
}
