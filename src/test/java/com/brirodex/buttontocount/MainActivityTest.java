/*
 * Robolectric tests for MainActivity. They cover the start screen's texts and grid, the
 * next-prayer countdown, the rating prompt on back, and the drawer items. They also cover the
 * battery and exact-alarm settings, a saved purchase hiding ads, and the work done on opening,
 * which silences an adan, arms alarms and starts the adan service. saveTimes writes six prayer
 * times and the exists flag into the adanTime preferences, which the countdown and alarm tests
 * read. The countdown test restores the default time zone it changes.
 */
package com.brirodex.buttontocount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.brirodex.buttontocount";
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void saveTimes(String... times) {
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences("adanTime", 0).edit();
        String[] keys = {"fajr", "sunrise", "dahr", "asr", "maghrib", "isha"};
        for (int i = 0; i < 6; i++) {
            editor.putString(keys[i], times[i]);
        }
        editor.putBoolean("exists", true).commit();
    }

    @Test
    public void opensWithTheHadithTheDatesAndCellsThatStartTheirScreens() {
        MainActivity activity = open();
        assertEquals(activity.getString(R.string.main_text_hadith), text(activity, R.id.randomtextzakr));
        // Both dates use Arabic-Indic digits: dd - mm - yyyy for the civil date, and for the Hijri
        // date a month in words between the day and the year.
        assertTrue(text(activity, R.id.meladyD).matches("[٠-٩]{2} - [٠-٩]{2} - [٠-٩]{4}"));
        assertTrue(text(activity, R.id.hijryD).matches("[٠-٩]{2} - [^0-9]+ - [٠-٩]{4}"));

        GridView grid = activity.findViewById(R.id.simpleGridView);
        // Grid position i must start screens[i], and the count check catches an added or removed
        // cell.
        Class<?>[] screens = {ActivateNotificationActivity.class, RingsActivity.class, DoaaActivity.class,
                GetVideoListActivity.class, AdanActivity.class, QiblaActivity.class, WallpapersActivity.class,
                SabhaActivity.class, HadithActivity.class, AllAzkarActivity.class, moreActivity.class};
        assertEquals(screens.length, grid.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // Started intents are taken one per click, so a cell that starts nothing, or two
            // screens, breaks the order.
            grid.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void countdownNamesTheNextPrayerAndSaysWhenTheDayIsDone() {
        TimeZone saved = TimeZone.getDefault();
        // A zone where it is now between 12:00 and 12:59.
        int offset = 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // offset makes local time 12:xx. Example: at 09:40 UTC the offset is 3, the zone is
        // GMT+03:00 and local time is 12:40.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        try {
            ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = screen.get();
            // At 12:xx, 11:00 has passed and 15:00, the fourth time, is next.
            saveTimes("4:00", "6:00", "11:00", "15:00", "17:30", "19:00");
            activity.getNextPrayer();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.nextPray_layout).getVisibility());
            assertEquals("الوقت المتبقي لصلاة العصر", text(activity, R.id.txtRemainingPrayer));

            // Here every time is before noon, so the day counts as done and the countdown reads
            // 00:00.
            saveTimes("4:00", "6:00", "11:00", "11:10", "11:20", "11:30");
            activity.getNextPrayer();
            assertEquals("لقد انهيت صلاتك اليوم", text(activity, R.id.txtRemainingPrayer));
            assertEquals("00:00", text(activity, R.id.timeRemainingNextPray));

            // The countdown stops with the screen.
            assertTrue(activity.handler.hasCallbacks(activity.r));
            // handler and r are the activity's countdown, and destroying the screen must remove r
            // from handler.
            screen.destroy();
            assertFalse(activity.handler.hasCallbacks(activity.r));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void backAsksForARatingUntilRated() {
        MainActivity activity = open();
        activity.onBackPressed();
        // The first back press shows the rating dialog instead of finishing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Accepting stores ratevalue 1 and opens the store page by a market: URI; once rated, back
        // finishes the activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSharedPreferences("saverate", 0).getInt("ratevalue", 0));
        assertEquals(Uri.parse("market://details?id=com.brirodex.buttontocount"), shadowOf(activity).getNextStartedActivity().getData());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerItemsStartTheirIntentsAndCloseTheDrawer() {
        MainActivity activity = open();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();

        drawer.openDrawer(GravityCompat.START);
        menu.performIdentifierAction(R.id.nav_rate, 0);
        // Idling runs the drawer's close so that isDrawerOpen reflects it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Each drawer item's intent is read in turn. Rate opens the store web page, send opens a
        // mailto, the video item opens a vnd.youtube URI, and share opens a chooser whose inner
        // send intent carries the store link.
        assertEquals(Uri.parse(STORE), shadowOf(activity).getNextStartedActivity().getData());

        menu.performIdentifierAction(R.id.nav_send, 0);
        assertEquals(Uri.parse("mailto:feedback@app.example"), shadowOf(activity).getNextStartedActivity().getData());
        menu.performIdentifierAction(R.id.nav_youtube, 0);
        assertEquals("vnd.youtube", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        menu.performIdentifierAction(R.id.nav_share, 0);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE, send.getStringExtra(Intent.EXTRA_TEXT));

        // Billing is unavailable here, so no-ads starts nothing.
        menu.performIdentifierAction(R.id.no_ads, 0);
        // getNextStartedActivity returns null when nothing was started since the last read.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With checkActivities on, the mail intent finds no handler, so send falls back to a
        // toast.
        shadowOf(app).checkActivities(true);
        menu.performIdentifierAction(R.id.nav_send, 0);
        assertEquals("تطبيق الإيميل غير موجود", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batteryDialogAndExactAlarmSettingsOpenTheirSettings() {
        MainActivity activity = open();
        // Opening shows a platform AlertDialog for battery optimisation, unlike the appcompat
        // rating dialog.
        android.app.AlertDialog battery = ShadowAlertDialog.getLatestAlertDialog();
        battery.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(activity).getNextStartedActivity().getAction());

        // The options settings item opens the exact-alarm permission screen.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aPurchaseHidesTheBannerAndTheNoAdsItem() {
        // The purchase flag is read at start, so it must be written before the activity opens.
        app.getSharedPreferences("purchases", Context.MODE_PRIVATE).edit().putBoolean("purchase", true).commit();
        MainActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertFalse(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.no_ads).isVisible());
    }

    @Test
    public void openingSilencesTheAdanAndReArmsTheReminderAndTheAdanAlarms() {
        // Setup before opening: the reminder is on with a seven-minute repeat, the asr adan is
        // switched off, six times are saved, and an adan is already playing for index 2.
        app.getSharedPreferences("switch", 0).edit().putBoolean("status", true).commit();
        app.getSharedPreferences("time", 0).edit().putInt("repeatAmount", 7).commit();
        app.getSharedPreferences("adanSwitch", 0).edit().putBoolean("asrAC", false).commit();
        saveTimes("4:00", "6:00", "11:00", "15:00", "17:30", "19:00");
        // A 400 ms sound keeps the adan player playing until the activity opens.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        AdanReceiver.playMusic(app, 2);
        MediaPlayer adan = AdanReceiver.mediaPlayerAdan;
        open();

        // A playing adan is silenced, and its released player is let go.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(adan).getState());
        // END is the shadow's state after release, and the static field must also be cleared.
        assertNull(AdanReceiver.mediaPlayerAdan);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        int reminders = 0;
        int adans = 0;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Each alarm is counted by the receiver class its pending intent targets; alarms with
            // any other target are ignored.
            String target = shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
            if (target.equals(AlarmReceiver.class.getName())) {
                reminders++;
                // repeatAmount is in minutes, so 7 becomes an interval of 7 * 60 * 1000 = 420000
                // ms.
                assertEquals(7 * 60 * 1000, alarm.getIntervalMs());
            } else if (target.equals(AdanReceiver.class.getName())) {
                adans++;
                // Exact and one-shot: AdanReceiver arms the next day's.
                assertEquals(0, alarm.getIntervalMs());
                assertTrue(alarm.isAllowWhileIdle());
            }
        }
        // Exactly one repeating reminder alarm is scheduled.
        assertEquals(1, reminders);
        // Asr is switched off.
        assertEquals(5, adans);
        assertEquals(ForegroundServiceForAdan.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
