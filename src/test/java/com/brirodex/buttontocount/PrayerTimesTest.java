/*
 * Tests AdanActivity, which takes a location fix, fetches the day's prayer times from the URL
 * stored in the adan_server preferences and saves the six times in adanTime with an exists flag.
 * It shows the times and arms each one as an exact one-shot alarm to AdanReceiver, whose request
 * code is the prayer's index in KEYS. Each prayer's switch cancels or re-arms its own alarm, and
 * the receiver posts the adan notification and arms the same prayer a day later. A
 * PrayerTimesServer is created before each test and stopped after it. A disabled GPS provider or a
 * refused location permission leads to an explanatory dialog.
 */
package com.brirodex.buttontocount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import prayertimes.PrayerTimesServer;

@RunWith(RobolectricTestRunner.class)
public class PrayerTimesTest {
    /**
     * Order matters: a key's index is the request code of its alarm and the pendingID extra of its
     * intent, so 4 is maghrib and 5 is isha.
     */
    private static final String[] KEYS = {"fajr", "sunrise", "dahr", "asr", "maghrib", "isha"};
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    /**
     * Local times server; its address is written into the preferences the activity reads, so
     * fetches go to it.
     */
    private PrayerTimesServer server;

    @Before
    public void setUp() throws Exception {
        server = new PrayerTimesServer(0);
        app.getSharedPreferences("adan_server", 0).edit().putString("url", server.address()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Keeps only the alarms whose intent targets AdanReceiver, so alarms from other parts of the
     * app do not change the counts.
     */
    private List<ShadowAlarmManager.ScheduledAlarm> adanAlarms() {
        List<ShadowAlarmManager.ScheduledAlarm> found = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(AdanReceiver.class.getName())) {
                found.add(alarm);
            }
        }
        return found;
    }

    /**
     * The simulated fix goes to the activity's registered location listeners, which start the
     * fetch.
     */
    private SharedPreferences fetchFromCairo(Callable<Boolean> done) throws Exception {
        Location cairo = new Location(LocationManager.GPS_PROVIDER);
        cairo.setLatitude(30.0444);
        cairo.setLongitude(31.2357);
        shadowOf(locationManager).simulateLocation(cairo);
        SharedPreferences saved = app.getSharedPreferences("adanTime", 0);
        // Polls for up to 200 rounds of 50 ms, about 10 s, until the exists flag is saved or done
        // says to stop; the caller still has to check exists itself.
        for (int i = 0; i < 200 && !saved.getBoolean("exists", false) && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return saved;
    }

    /**
     * Formats in the default time zone with an unpadded hour, for example 4:31, so it can be
     * compared with hhmm(String).
     */
    private static String hhmm(long time) {
        return new SimpleDateFormat("H:mm").format(new Date(time));
    }

    /**
     * Drops one leading zero from a saved HH:mm, so "04:31" becomes "4:31" and "17:25" is left as
     * it is.
     */
    private static String hhmm(String saved) {
        return saved.startsWith("0") ? saved.substring(1) : saved;
    }

    @Test
    public void aLocationFetchesShowsSavesAndArmsTheTimes() throws Exception {
        // The calculation method is saved as a number before the screen is built, so the fetch
        // uses method 4.
        app.getSharedPreferences("adan_method", 0).edit().putInt("num", 4).commit();
        // With the permission granted and GPS enabled, the activity listens for fixes instead of
        // asking for permission or showing the dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AdanActivity activity = Robolectric.buildActivity(AdanActivity.class).setup().get();
        // Isha's switch turned off and on again before any times came.
        activity.findViewById(R.id.ishaSwitch).performClick();
        activity.findViewById(R.id.ishaSwitch).performClick();
        // With no times yet, nothing is armed.
        assertEquals(0, adanAlarms().size());

        // A done that is always false leaves only the exists flag to end the wait.
        SharedPreferences saved = fetchFromCairo(() -> false);

        // Method 4 (Umm al-Qura) reached the server: its fajr is the one saved.
        PrayerTimes expected = new PrayerTimes(new Coordinates(30.0444, 31.2357), DateComponents.from(new Date()),
                CalculationMethod.UMM_AL_QURA.getParameters());
        // The saved fajr uses the zero-padded HH:mm format, the same format the library's own
        // result is given here.
        assertEquals(new SimpleDateFormat("HH:mm").format(expected.fajr), saved.getString("fajr", null));
        // The isha label shows the saved time passed through the activity's Arabic conversion.
        assertEquals(activity.convertDateToArabic(saved.getString("isha", null)), ((TextView) activity.findViewById(R.id.ishaTime)).getText().toString());
        // "17:05" becomes a 12-hour time in Arabic-Indic digits with an evening marker, and the
        // zero padding of the hour and minutes is dropped.
        assertEquals("٥ : ٥ م", activity.convertDateToArabic("17:05"));

        List<ShadowAlarmManager.ScheduledAlarm> alarms = adanAlarms();
        // All six prayers are armed, including isha, whose switch ended up on after the two
        // clicks.
        assertEquals(6, alarms.size());
        long now = System.currentTimeMillis();
        Intent isha = null;
        long ishaAt = 0;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            int prayer = shadowOf(alarm.operation).getRequestCode();
            // Each alarm's clock time matches its own prayer's saved time.
            assertEquals(hhmm(saved.getString(KEYS[prayer], null)), hhmm(alarm.getTriggerAtMs()));
            // Every alarm falls within the next day, with one minute allowed in the past, so a
            // prayer that is already over today must be armed for tomorrow.
            assertTrue(alarm.getTriggerAtMs() > now - 60000 && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);
            assertTrue(alarm.isAllowWhileIdle() && alarm.getIntervalMs() == 0);
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            // The intent's pendingID extra repeats the request code, so the receiver can tell
            // which prayer fired.
            assertEquals(prayer, fired.getIntExtra("pendingID", -1));
            // Keeps isha's intent and trigger time from the loop so the receiver can be fired with
            // them below.
            isha = prayer == 5 ? fired : isha;
            ishaAt = prayer == 5 ? alarm.getTriggerAtMs() : ishaAt;
        }
        // The isha alarm, fired, gives isha's adan.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        // Firing the receiver with isha's saved intent stands in for the alarm going off.
        new AdanReceiver().onReceive(app, isha);
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("حان الآن موعد آذان العشاء", posted.extras.getString(Notification.EXTRA_TEXT));
        // ... and arms isha again, exactly, a day later.
        for (ShadowAlarmManager.ScheduledAlarm alarm : adanAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == 5) {
                // The new trigger is exactly one INTERVAL_DAY after the old one, not recomputed
                // from the clock.
                assertEquals(ishaAt + AlarmManager.INTERVAL_DAY, alarm.getTriggerAtMs());
                assertTrue(alarm.isAllowWhileIdle());
            }
        }
        assertEquals(6, adanAlarms().size());
    }

    @Test
    @Config(qualifiers = "ar-rEG")
    public void onAnArabicPhoneABodyThatIsNotJsonIsDroppedAndTheNextFixFetches() throws Exception {
        // A local server on a port the system picks, which answers every request with 200 and the
        // 4-byte non-JSON body "busy".
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicInteger answered = new AtomicInteger();
        busy.createContext("/", exchange -> {
            // Counts the requests the server answered, so the polling below knows a fetch has been
            // served.
            answered.incrementAndGet();
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("busy".getBytes());
            exchange.close();
        });
        busy.start();
        // Points the activity at the busy server for the first fix.
        app.getSharedPreferences("adan_server", 0).edit().putString("url", "http://127.0.0.1:" + busy.getAddress().getPort()).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildActivity(AdanActivity.class).setup();
        try {
            // The answer is handed back a moment after the server sent it.
            assertFalse(fetchFromCairo(() -> answered.get() > 0 && answered.incrementAndGet() > 10).getBoolean("exists", false));
        } finally {
            // Stops the server with no delay, even if the assertion failed.
            busy.stop(0);
        }

        // With the preference pointing at the prayer-times server again, a second fix fetches and
        // saves, so the failed body left the screen still listening for fixes.
        app.getSharedPreferences("adan_server", 0).edit().putString("url", server.address()).commit();
        assertTrue(fetchFromCairo(() -> false).getBoolean("exists", false));
    }

    @Test
    public void aSwitchCancelsItsAlarmAndArmsItAgainAtTheSavedTime() {
        // Times saved with the exists flag let the screen arm alarms at setup without any location
        // or fetch.
        SharedPreferences.Editor times = app.getSharedPreferences("adanTime", 0).edit();
        String[] values = {"04:31", "06:02", "11:43", "14:54", "17:25", "18:46"};
        for (int i = 0; i < 6; i++) {
            times.putString(KEYS[i], values[i]);
        }
        times.putBoolean("exists", true).commit();
        AdanActivity activity = Robolectric.buildActivity(AdanActivity.class).setup().get();
        assertEquals(6, adanAlarms().size());

        // Turning maghrib off removes only its alarm and saves the off state under maghribAC.
        activity.findViewById(R.id.maghribSwitch).performClick();
        assertEquals(5, adanAlarms().size());
        assertTrue(!app.getSharedPreferences("adanSwitch", 0).getBoolean("maghribAC", true));

        // Turning it on again arms maghrib at its saved 17:25, and the count goes back to six.
        activity.findViewById(R.id.maghribSwitch).performClick();
        for (ShadowAlarmManager.ScheduledAlarm alarm : adanAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == 4) {
                assertEquals("17:25", hhmm(alarm.getTriggerAtMs()));
            }
        }
        assertEquals(6, adanAlarms().size());
    }

    @Test
    public void withoutGpsOrPermissionADialogExplainsOnce() {
        // With GPS disabled, building the screen shows a dialog straight away.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Robolectric.buildActivity(AdanActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The controller is kept so the same activity can be paused and resumed later.
        ActivityController<AdanActivity> screen = Robolectric.buildActivity(AdanActivity.class).setup();
        AdanActivity activity = screen.get();
        // With GPS enabled but the permission not granted, the screen asks for fine location.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // A denied answer with request code 123 shows an alert dialog.
        activity.onRequestPermissionsResult(123, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Back from the dialog, it is not asked again; an interrupted request counts as denied.
        screen.pause().resume();
        // assertSame proves that resuming made no new permission request.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        // Empty arrays are what the platform gives when a request is interrupted; the test only
        // requires that this returns without throwing.
        activity.onRequestPermissionsResult(123, new String[0], new int[0]);
    }
}
