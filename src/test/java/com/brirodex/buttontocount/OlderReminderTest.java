/*
 * Covers the periodic reminder. The setting screen's switch enqueues a periodic work request, and
 * running it arms one exact alarm to Notification_receiver. Each time that alarm is received, the
 * receiver posts the reminder, plays the chosen sound at the saved volume and arms the next alarm;
 * on boot it starts MyService, which re-arms the alarm. Tests pass their settings by writing the
 * SharedPreferences files before building the screen or calling the receiver. WorkManager runs its
 * work off the main thread here, so await polls a condition while idling the main looper, and a
 * media-info provider records every sound source the player is given.
 */
package com.brirodex.buttontocount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class OlderReminderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Sources in the order the shadow media player received them; a new test instance starts with
     * an empty list.
     */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() {
        // The shadow player needs info for every data source or preparing it fails; this provider
        // answers each source with a 400 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(400, 0);
        });
    }

    private DataSource raw(int id) {
        // The android.resource URI of a raw resource id, in the same form as the sources recorded
        // in played, so the two can be compared.
        return DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id);
    }

    private WorkInfo.State state(UUID id) throws Exception {
        // getWorkInfoById returns a future, and get() blocks until WorkManager's database answers.
        return WorkManager.getInstance(app).getWorkInfoById(id).get().getState();
    }

    /**
     * Returns the state after waiting, even if the wanted one never came, so the caller's
     * assertEquals reports the actual state.
     */
    private WorkInfo.State waitFor(UUID id, WorkInfo.State wanted) throws Exception {
        await(() -> state(id) == wanted);
        return state(id);
    }

    /**
     * Polls at most 100 times with 50 ms sleeps, about 5 s, and stops as soon as done is true; it
     * never fails by itself.
     */
    private void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            // WorkManager starts a worker from the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** One exact alarm, the given minutes from now: each firing arms the next. */
    private void assertReminderAlarmEvery(int minutes) {
        // Exactly one alarm shows that each arming replaces the previous one rather than adding
        // another.
        assertEquals(1, alarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().get(0);
        assertEquals(Notification_receiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // An interval of 0 means a one-shot alarm, not a repeating one.
        assertTrue(alarm.isAllowWhileIdle() && alarm.getIntervalMs() == 0);
        long in = alarm.getTriggerAtMs() - System.currentTimeMillis();
        // For 5 minutes, the alarm must fire more than 240000 ms and at most 300000 ms from now,
        // which allows for time passing since it was armed.
        assertTrue(in > minutes * 60000L - 60000 && in <= minutes * 60000L);
    }

    @Test
    public void settingDrivesTheWorkTheAlarmTheSoundAndTheVolume() throws Exception {
        // The alert interval is stored in milliseconds and becomes the work's repeat interval,
        // while alarmMinute is the alarm's delay in minutes.
        app.getSharedPreferences("saveINT", 0).edit().putInt("INTOFALERT", 20 * 60 * 1000).commit();
        app.getSharedPreferences("savemin", 0).edit().putInt("alarmMinute", 5).commit();
        setting first = Robolectric.buildActivity(setting.class, new Intent(app, setting.class)).setup().get();

        // The switch enqueues workMang, which runs at once and arms the alarm.
        first.switchreminder.performClick();
        await(() -> !alarms().isEmpty());
        assertReminderAlarmEvery(5);
        // A periodic request goes back to ENQUEUED after each run.
        assertEquals(WorkInfo.State.ENQUEUED, waitFor(first.workRequest.getId(), WorkInfo.State.ENQUEUED));
        // The 20-minute preference reaches the work spec unchanged, as 1200000 ms.
        assertEquals(20 * 60 * 1000L, first.workRequest.getWorkSpec().intervalDuration);

        // Back on the screen later, the switch turned off cancels the work of the first visit.
        first.finish();
        setting activity = Robolectric.buildActivity(setting.class, new Intent(app, setting.class)).setup().get();
        activity.switchreminder.performClick();
        assertEquals(WorkInfo.State.CANCELLED, waitFor(first.workRequest.getId(), WorkInfo.State.CANCELLED));

        // Picking ten minutes saves the value and re-arms the alarm at once with the new delay.
        activity.repeatafter(activity.findViewById(R.id.ten));
        assertEquals(10, app.getSharedPreferences("savemin", 0).getInt("alarmMinute", 0));
        assertReminderAlarmEvery(10);

        // Choosing the third sound saves 3 and plays the type_2 raw sound, so saved numbers and
        // resource names do not share a numbering.
        activity.soundselect(activity.findViewById(R.id.sound3));
        assertEquals(3, app.getSharedPreferences("soundselect", 0).getInt("soundname", 0));
        assertEquals(raw(R.raw.type_2), played.get(played.size() - 1));

        ((SeekBar) activity.findViewById(R.id.seek_sound_volume)).setProgress(40);
        assertEquals(40, app.getSharedPreferences("soundvlume", 0).getInt("sound", 0));

        // A further switch click and the close button together leave no alarm and cancel this
        // visit's own work request.
        activity.switchreminder.performClick();
        activity.findViewById(R.id.close_app_reminder).performClick();
        assertEquals(0, alarms().size());
        assertEquals(WorkInfo.State.CANCELLED, waitFor(activity.workRequest.getId(), WorkInfo.State.CANCELLED));

        activity.gotoabout(null);
        assertEquals(aboutapp.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAlarmPostsTheReminderAndPlaysTheSavedSoundAtTheSavedVolume() {
        app.getSharedPreferences("soundselect", 0).edit().putInt("soundname", 5).commit();
        app.getSharedPreferences("soundvlume", 0).edit().putInt("sound", 40).commit();
        app.getSharedPreferences("savemin", 0).edit().putInt("alarmMinute", 20).commit();
        // An intent without an action takes the alarm path rather than the boot path.
        new Notification_receiver().onReceive(app, new Intent());
        assertReminderAlarmEvery(20);

        // This is the first notification posted in this test, so index 0 is the reminder.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("اللهم صلى و سلم على سيدنا محمد", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Saved sound 5 plays the startme resource, and it is the first source prepared in this
        // test.
        assertEquals(raw(R.raw.startme), played.get(0));
        // The saved volume 40 is applied as 0.4, so the preference holds a percentage that is
        // divided by 100.
        assertEquals(0.4f, shadowOf(Notification_receiver.mediaPlayer).getLeftVolume(), 0.001);
    }

    @Test
    public void bootStartsTheServiceWhichArmsTheAlarmAgain() {
        app.getSharedPreferences("savemin", 0).edit().putInt("alarmMinute", 15).commit();
        // The boot action makes the receiver start MyService instead of posting a reminder.
        new Notification_receiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), service.getComponent().getClassName());

        // onHandleIntent is called directly on the test thread instead of on the service's worker
        // thread, so the alarm exists as soon as it returns.
        Robolectric.buildIntentService(MyService.class, service).create().get().onHandleIntent(service);
        assertReminderAlarmEvery(15);
    }
}
