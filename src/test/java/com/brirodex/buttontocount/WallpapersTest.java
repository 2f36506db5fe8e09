/*
 * Taps the fourth of ten wallpapers and follows the started intent into ShowWallActivity. It
 * checks that the position maps to R.drawable.wall_4 through the static myimage array, and that
 * setWall sets both the system and the lock wallpaper.
 */
package com.brirodex.buttontocount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpapersTest {

    @Test
    public void tappedWallpaperIsShownAndSet() {
        WallpapersActivity grid = Robolectric.buildActivity(WallpapersActivity.class).setup().get();
        GridView gridView = grid.findViewById(R.id.wallGridView);
        assertEquals(10, gridView.getAdapter().getCount());

        // Position 3 is zero-based, so it selects wall_4.
        gridView.performItemClick(null, 3, 3);

        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(ShowWallActivity.class.getName(), started.getComponent().getClassName());
        // The screen is built from the very intent the grid started, so the position it reads
        // comes from that intent.
        ShowWallActivity show = Robolectric.buildActivity(ShowWallActivity.class, started).setup().get();
        assertEquals(R.drawable.wall_4, ShowWallActivity.myimage[show.position]);

        // setWall is called with a null view; afterwards the shadow manager must hold a bitmap for
        // each of the two flags.
        show.setWall(null);
        WallpaperManager manager = WallpaperManager.getInstance(show);
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
    }
}
