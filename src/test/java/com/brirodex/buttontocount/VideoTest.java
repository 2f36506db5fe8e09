/*
 * Covers the video screens. Tapping a title in GetVideoListActivity starts ShowVideoActivity with
 * the video's address in the videoUrl extra. ShowVideoActivity gives its player either that
 * address or a local copy found under download. A third test drives the playing screen's ad
 * countdown by advancing the main looper's clock one second at a time.
 */
package com.brirodex.buttontocount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * The address the list holds for the item at position 2.
     */
    private static final String ADDRESS = "https://files.example/sira_3.mp4";

    private ShowVideoActivity play(String address) {
        Intent intent = new Intent().putExtra("videoUrl", address);
        return Robolectric.buildActivity(ShowVideoActivity.class, intent).setup().get();
    }

    private Uri playing(ShowVideoActivity activity) {
        // Reads the URI of the item loaded into the activity's player.
        return activity.player.getCurrentMediaItem().localConfiguration.uri;
    }

    @Test
    public void tappedVideoOpensThePlayerWithItsAddress() {
        GetVideoListActivity list = Robolectric.buildActivity(GetVideoListActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.rv);
        assertEquals("الهجرة إلى المدينة", listView.getAdapter().getItem(2));

        listView.performItemClick(null, 2, 2);

        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(ShowVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(ADDRESS, started.getStringExtra("videoUrl"));
        assertEquals(Uri.parse(ADDRESS), playing(play(ADDRESS)));
    }

    @Test
    public void aDownloadedCopyIsPlayedInsteadOfTheAddress() throws Exception {
        // A file named after the address's last segment, in the download folder of external
        // storage. An empty file is enough, since the test expects its path to be played in place
        // of the address.
        File copy = new File(Environment.getExternalStorageDirectory().getPath() + "/download/sira_3.mp4");
        copy.getParentFile().mkdirs();
        copy.createNewFile();

        assertEquals(Uri.parse(copy.getPath()), playing(play(ADDRESS)));
    }

    @Test
    public void adCountdownShowsFiveToOneThenStartsOverWithoutAnAdAndStopsWithTheScreen() {
        ActivityController<ShowVideoActivity> screen = Robolectric.buildActivity(ShowVideoActivity.class,
                new Intent().putExtra("videoUrl", ADDRESS)).setup();
        ShowVideoActivity activity = screen.get();
        View banner = activity.findViewById(R.id.showAdsLayout);
        // Sets the countdown state directly. With the counter at 6, each second lowers it and
        // shows the remaining 5, 4, 3, 2, 1.
        activity.isStarted = true;
        activity.counter = 6;

        for (int second = 5; second >= 1; second--) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.VISIBLE, banner.getVisibility());
            assertEquals("سوف يظهر إعلان بعد " + second + " ثواني", activity.counterShow.getText().toString());
        }
        // The sixth second hides the banner and starts the counter again from 60.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(60, activity.counter);

        // Gone otherwise than by Back, the screen stops the countdown too.
        screen.pause().stop().destroy();
        // hasCallbacks checks for this exact runnable, so a tick still queued after destroy fails
        // here.
        assertFalse(activity.timerHandler.hasCallbacks(activity.timerRunnable));
    }
}
