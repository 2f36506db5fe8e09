/*
 * Drives RingsActivity's list of ring rows under Robolectric. Every row's play button shares one
 * static player in RingsAdapter. The share button asks for storage permission with request code
 * 52, then copies the row's raw file to the public Downloads folder and reports the result by
 * toast. The tests answer the permission request by calling onRequestPermissionsResult directly.
 */
package com.brirodex.buttontocount;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirodex.buttontocount.adapter.RingsAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RingsActivityTest {
    /**
     * The permissions array passed back with each answer to request 52.
     */
    private static final String[] WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private RingsActivity activity;
    private RecyclerView rv;

    @Before
    public void setUp() {
        // Robolectric's player plays any source it is told the length of.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(400, 0));
        // The static player outlives an activity, so it is cleared before each test to keep one
        // test's player out of the next.
        RingsAdapter.mediaPlayer = null;
        activity = Robolectric.buildActivity(RingsActivity.class).setup().get();
        rv = activity.findViewById(R.id.rv);
    }

    private View row(int position) {
        // Idling the main looper lets a pending layout pass run; until it has, the holder may not
        // be there yet.
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listShowsTheElevenRings() {
        assertEquals(11, rv.getAdapter().getItemCount());
        for (int i = 0; i < 11; i++) {
            assertEquals(activity.ring.get(i), ((TextView) row(i).findViewById(R.id.ringsName)).getText().toString());
        }
        assertEquals("توكلت في رزقي على الله خالقي", activity.ring.get(5));
    }

    @Test
    public void playThenPlayAgainStops() {
        row(2).findViewById(R.id.playMusic).performClick();
        assertTrue(RingsAdapter.mediaPlayer.isPlaying());

        // Another row takes over the one player.
        row(4).findViewById(R.id.playMusic).performClick();
        assertTrue(RingsAdapter.mediaPlayer.isPlaying());

        // Clicking the row that is already playing stops the player instead of restarting it.
        row(4).findViewById(R.id.playMusic).performClick();
        assertFalse(RingsAdapter.mediaPlayer.isPlaying());
    }

    @Test
    public void downloadCopiesTheRingThenSaysItIsThere() throws Exception {
        row(3).findViewById(R.id.share).performClick();
        assertEquals(52, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Granting for row 3 copies R.raw.file_4 byte for byte to Downloads/file_4.mp3, since rows
        // map to file_<position + 1>.
        activity.onRequestPermissionsResult(52, WRITE, new int[]{PackageManager.PERMISSION_GRANTED});
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "file_4.mp3");
        try (InputStream in = activity.getResources().openRawResource(R.raw.file_4)) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        assertEquals("تم الحفظ، اذهب إلى إعدادات الهاتف، وضعها كنغمة رنين", ShadowToast.getTextOfLatestToast());

        row(3).findViewById(R.id.share).performClick();
        // A second grant for the same row finds the file already present and only says so by
        // toast.
        activity.onRequestPermissionsResult(52, WRITE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("تم التنزيل بالفعل", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedPermissionSavesNothing() {
        row(0).findViewById(R.id.share).performClick();
        // A denial shows the toast about the missing permission and leaves Downloads without
        // file_1.mp3.
        activity.onRequestPermissionsResult(52, WRITE, new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals("لا يمكن التنزيل بدون أذن الوصول إلي الوسائط، ادخل إلي إعدادات الهاتف لتفعيله", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "file_1.mp3").exists());
    }
}
