/*
 * Drives moreActivity under Robolectric through its twelve-cell grid and its menu, and checks each
 * cell by reading the next intent the activity started from its shadow. Each test gets a fresh
 * activity from setUp. Before a tap, a test seeds the package manager shadow to decide whether an
 * app counts as installed and whether an intent resolves. Turning on checkActivities makes
 * unresolvable intents fail, which sends the code down its fallback path. The first test sends
 * real touches to a laid-out grid, while tap fires the grid's item click directly, without layout
 * or touch handling.
 */
package com.brirodex.buttontocount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import app.items.FavoriteAdContentCallback;
import app.items.MerasAdContentCallback;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
    /**
     * Web store page prefix; the tests append a package name to build the exact URI a cell is
     * expected to open.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private moreActivity activity;
    private View panel;

    @Before
    public void setUp() {
        // setup() carries the activity through create, start and resume until it is visible, so
        // the grid, its adapter and the install panel exist before any test taps.
        activity = Robolectric.buildActivity(moreActivity.class).setup().get();
        // The install panel is looked up once here, and the tests then read its visibility after
        // taps and button calls.
        panel = activity.findViewById(R.id.layoutofinstallapp);
    }

    /**
     * Passes a null view, with the position also used as the item id, so the activity's click
     * listener is called with no view and can only rely on the position.
     */
    private void tap(int position) {
        ((GridView) activity.findViewById(R.id.simpleGridView)).performItemClick(null, position, position);
    }

    /**
     * Each call removes the oldest started intent from the shadow's queue, so consecutive calls
     * see consecutive launches, and a call returns null when nothing was started.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Registers a resolver entry for exactly this intent, so that with checkActivities(true) this
     * intent still resolves while others, such as the market URI, do not.
     */
    private void handle(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "viewer.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theLaidOutGridShowsItsTwelveCellsAndATouchedCellOpens() {
        GridView grid = activity.findViewById(R.id.simpleGridView);
        assertEquals(12, grid.getChildCount());
        // Index 2 is the cell that opens HadithActivity, the same position the later test taps.
        View hadiths = grid.getChildAt(2);
        // Child left and top are relative to the grid, so the centre computed here is in the
        // grid's own coordinates, which is what dispatchTouchEvent on the grid expects.
        float x = hadiths.getLeft() + hadiths.getWidth() / 2f;
        float y = hadiths.getTop() + hadiths.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down then up 50 ms later at the same point counts as a tap; the list view posts the
        // resulting click instead of running it at once.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advancing the paused main looper by a second runs the posted tap and click runnables,
        // and only then is the launch intent queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(HadithActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void installedAppLaunches() {
        ComponentName azkar = new ComponentName("com.brirodex.azkarmuslim", "com.brirodex.azkarmuslim.Main");
        // A component plus a MAIN/LAUNCHER filter makes the package manager report this package as
        // installed with a launchable activity.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(azkar);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(azkar, launcher);

        tap(0);
        // An installed app is launched directly, and the install panel is not shown.
        assertEquals(azkar, started().getComponent());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void absentAppTogglesTheInstallPanelWhichOpensItsStorePage() {
        // Tapping an absent app's cell shows the panel with that app's name; tapping the same cell
        // again hides it.
        tap(3);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("تطبيق القرآن mp3", activity.appNameView.getText().toString());
        tap(3);
        assertEquals(View.GONE, panel.getVisibility());

        tap(9);
        // The panel's store button opens the page of the last tapped cell and also hides the
        // panel.
        activity.openPlayStore(null);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(Uri.parse(STORE + "statussaver.mga5.com.StatusDownloader"), started().getData());

        tap(11);
        assertEquals("إزالة الإعلانات", activity.appNameView.getText().toString());
        // The close button hides the panel; tapping the cell again reopens it for the same
        // package.
        activity.closeapplayout(null);
        assertEquals(View.GONE, panel.getVisibility());
        tap(11);
        activity.openPlayStore(null);
        assertEquals(Uri.parse(STORE + "com.brirodex.mohamedproversion"), started().getData());
    }

    @Test
    public void rateTriesTheMarketThenTheWebPage() {
        tap(4);
        // Without checkActivities, Robolectric records intents without resolving them, so the
        // market URI counts as started.
        assertEquals(Uri.parse("market://details?id=com.brirodex.buttontocount"), started().getData());

        // With no store app the market address fails and the web page opens.
        shadowOf(activity.getApplication()).checkActivities(true);
        // Only the web page intent is made resolvable, so the market attempt fails and the second
        // start is this URI.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE + "com.brirodex.buttontocount"));
        handle(web);
        tap(4);
        assertEquals(web.getData(), started().getData());
    }

    @Test
    public void shareContactAndGroupCells() {
        tap(5);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share chooser wraps the real send intent, whose text is the app's own store link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE + "com.brirodex.buttontocount", send.getStringExtra(Intent.EXTRA_TEXT));

        tap(6);
        // The contact cell opens an email address through a mailto URI.
        assertEquals(Uri.parse("mailto:contact@app.example"), started().getData());

        tap(7);
        assertEquals(Uri.parse("https://www.facebook.com/groups/000000000000000"), started().getData());

        // With resolution checked and nothing able to handle mailto, the contact cell shows this
        // toast instead of starting anything.
        shadowOf(activity.getApplication()).checkActivities(true);
        tap(6);
        assertEquals("هناك شئ خطأ حدث، ربما لم تثبت تطبيق الايميل بعد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hadithsFavouriteTheirAdsAndUp() {
        tap(2);
        assertEquals(HadithActivity.class.getName(), started().getComponent().getClassName());

        // The favourite menu item opens the bookmark screen when no ad is loaded.
        shadowOf(activity).clickMenuItem(R.id.fav);
        assertEquals(BookmarkActivity.class.getName(), started().getComponent().getClassName());

        // After an ad the same screens open, and a shown ad is dropped.
        new MerasAdContentCallback(activity).onAdDismissedFullScreenContent();
        assertEquals(HadithActivity.class.getName(), started().getComponent().getClassName());
        new FavoriteAdContentCallback(activity).onAdDismissedFullScreenContent();
        assertEquals(BookmarkActivity.class.getName(), started().getComponent().getClassName());
        // A stub ad whose overrides do nothing gives the field a non-null value without loading
        // anything, so the showed callback can be checked to clear it.
        activity.favoriteInterstitial = new InterstitialAd() {
            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            }

            @Override
            public void show(Activity shownOn) {
            }
        };
        new FavoriteAdContentCallback(activity).onAdShowedFullScreenContent();
        assertNull(activity.favoriteInterstitial);

        // The home/up item finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
