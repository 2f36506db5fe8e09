/*
 * Exercises SabhaActivity, a counter raised by taps on one area. The count and the progress bar
 * follow the taps, the chosen zakr is saved by index and shown, and a confirmed reset zeroes the
 * count. The reset also adds to a total kept in one SharedPreferences file per zakr. FILES lists
 * those seven files, used to check that an out-of-range index writes to none of them.
 */
package com.brirodex.buttontocount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SabhaTest {
    private static final String[] FILES = {"savesaly", "savesbhan", "savelahol", "savelaelah", "saveakbr", "savehmd", "savesataghfr"};
    private SabhaActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SabhaActivity.class).setup().get();
    }

    /**
     * Clicks the tap area the given number of times, one count per click.
     */
    private void tap(int times) {
        View area = activity.findViewById(R.id.select_on_click);
        for (int i = 0; i < times; i++) {
            area.performClick();
        }
    }

    private void chooseZakr(int id) {
        // The menu item is clicked first; the zakr menu's entry is then run by its id.
        shadowOf(activity).clickMenuItem(R.id.select_zakr);
        activity.zakrMenu.getMenu().performIdentifierAction(id, 0);
    }

    private void confirmReset() {
        // Reset asks for confirmation, and pressing the positive button applies it.
        shadowOf(activity).clickMenuItem(R.id.reset);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void tapsRaiseTheCountAndTheProgress() {
        tap(3);
        assertEquals("3", activity.countText.getText().toString());
        assertEquals(3, activity.progressBar.getProgress());
    }

    @Test
    public void chosenZakrIsSavedAndShown() {
        chooseZakr(R.id.four);
        // R.id.four saves the zero-based index 3, and a newly built activity reads it back and
        // shows the same zakr.
        assertEquals(3, activity.getSharedPreferences("savezakrnumber", Context.MODE_PRIVATE).getInt("zakrnumber", -1));
        assertEquals("لا إله إلا الله", activity.zakrText.getText().toString());
        assertEquals("لا إله إلا الله", Robolectric.buildActivity(SabhaActivity.class).setup().get().zakrText.getText().toString());
    }

    @Test
    public void resetZeroesTheCountAndCreditsARoundToTheZakr() {
        activity.getSharedPreferences("savelaelah", Context.MODE_PRIVATE).edit().putInt("zakroflaelah", 250).commit();
        // Starting from 250, a reset after 7 taps leaves 350, so the stored total grows by 100
        // rather than by the 7 counted.
        chooseZakr(R.id.four);
        tap(7);

        confirmReset();
        assertEquals("0", activity.countText.getText().toString());
        assertEquals(0, activity.progressBar.getProgress());
        assertEquals(350, activity.getSharedPreferences("savelaelah", Context.MODE_PRIVATE).getInt("zakroflaelah", 0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anIndexOutsideTheSevenCreditsNothing() {
        // Index 9 lies outside the seven zakr indexes 0 to 6. The reset still zeroes the count,
        // but no file gains a key.
        activity.getSharedPreferences("savezakrnumber", Context.MODE_PRIVATE).edit().putInt("zakrnumber", 9).commit();
        tap(5);

        confirmReset();
        assertEquals("0", activity.countText.getText().toString());
        for (String file : FILES) {
            SharedPreferences prefs = activity.getSharedPreferences(file, Context.MODE_PRIVATE);
            assertEquals(file, 0, prefs.getAll().size());
        }
    }
}
