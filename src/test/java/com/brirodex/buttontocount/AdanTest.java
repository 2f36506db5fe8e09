/*
 * Robolectric tests for the adan. They cover AdanReceiver posting each prayer's notification and
 * playing the chosen reciter or ringtone, and the settings screen saving the method, reciter and
 * sound method through popup menus. setUp clears AdanReceiver's static player and ringtone. It
 * also installs a media-info provider that appends each data source a shadow MediaPlayer opens to
 * played, in order. The tests compare those entries with android.resource URIs built by raw.
 */
package com.brirodex.buttontocount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdanTest {
    private static final String[] TEXTS = {"حان الآن موعد آذان الفجر", "صلاة الشروق", "حان الآن موعد آذان الظهر",
            "حان الآن موعد آذان العصر", "حان الآن موعد آذان المغرب", "حان الآن موعد آذان العشاء"};
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() {
        AdanReceiver.mediaPlayerAdan = null;
        AdanReceiver.ringtone = null;
        // The 400 ms duration is what lets idling the looper for one second run a player to its
        // completion.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(400, 0);
        });
    }

    private DataSource raw(int id) {
        return DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id);
    }

    /**
     * Fires the receiver directly with pendingID as the prayer index, then returns the first
     * notification posted, or null when none was posted.
     */
    private Notification adan(int pendingID) {
        new AdanReceiver().onReceive(app, new Intent().putExtra("pendingID", pendingID));
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return all.isEmpty() ? null : all.get(0);
    }

    @Test
    public void eachPrayerPostsItsTextAndPlaysTheReciter() {
        for (int i = 0; i < 6; i++) {
            assertEquals(TEXTS[i], adan(i).extras.getString(Notification.EXTRA_TEXT));
        }
        // played gets one entry per receiver call here, so entry i is prayer i's sound under the
        // default reciter.
        assertEquals(raw(R.raw.azan_hjaj_fajr), played.get(0));
        assertEquals(raw(R.raw.birds), played.get(1));
        assertEquals(raw(R.raw.azan_hjaj), played.get(5));

        // commit rather than apply, so the reciter choice is stored before the receiver reads it.
        app.getSharedPreferences("adan_sound", 0).edit().putInt("num", 1).commit();
        adan(0);
        assertEquals(raw(R.raw.azan_mashary_fajr), played.get(6));

        // Played to its end, the adan's player is released and let go.
        MediaPlayer finished = AdanReceiver.mediaPlayerAdan;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(finished).getState());
        assertNull(AdanReceiver.mediaPlayerAdan);
    }

    @Test
    public void ringtoneMethodRingsAndACallSilencesIt() {
        // With sound method 3 the receiver rings a ringtone and creates no media player.
        app.getSharedPreferences("adan_sound_method", 0).edit().putInt("method", 3).commit();
        adan(3);
        assertNotNull(AdanReceiver.ringtone);
        assertNull(AdanReceiver.mediaPlayerAdan);

        // After clearing the ringtone and the notifications, anything found next came from the
        // next call. During a call the receiver posts nothing and rings nothing.
        AdanReceiver.ringtone = null;
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_IN_CALL);
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        assertNull(adan(2));
        assertNull(AdanReceiver.ringtone);
    }

    /**
     * Picks an item from the most recently shown popup menu by calling its click listener with the
     * item at that position.
     */
    private static void choose(int position) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(position));
    }

    @Test
    public void settingsSaveMethodReciterAndSoundMethod() {
        AdanActivity adanScreen = Robolectric.buildActivity(AdanActivity.class).setup().get();
        shadowOf(adanScreen).clickMenuItem(R.id.action_settings);
        Intent settings = shadowOf(adanScreen).getNextStartedActivity();
        AdanSettingActivity activity = Robolectric.buildActivity(AdanSettingActivity.class, settings).setup().get();
        SharedPreferences method = app.getSharedPreferences("adan_method", 0);

        activity.adanMethod(null);
        choose(4);
        // Menu position 4 is saved as txt 4 but num 5, and position 5 as num 7, so num is not the
        // menu position.
        assertEquals(4, method.getInt("txt", -1));
        assertEquals(5, method.getInt("num", -1));
        choose(5);
        assertEquals(7, method.getInt("num", -1));
        assertEquals(activity.menu.getItem(5).getTitle().toString(), ((TextView) activity.findViewById(R.id.methodTxt)).getText().toString());

        activity.selectAdanSound(null);
        choose(1);
        assertEquals(1, app.getSharedPreferences("adan_sound", 0).getInt("num", -1));
        // Choosing a reciter also plays a sample, so the newest played entry is that reciter's
        // sound.
        assertEquals(raw(R.raw.azan_mashary), played.get(played.size() - 1));

        activity.AdanSoundMethod(null);
        choose(1);
        // Position 1 of the sound-method menu is stored as method 3, the value the ringtone test
        // uses.
        assertEquals(3, app.getSharedPreferences("adan_sound_method", 0).getInt("method", -1));
    }
}
