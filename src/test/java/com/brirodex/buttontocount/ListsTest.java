/*
 * Robolectric tests for the list screens. They cover duas with repeat counters, copy, share and
 * favourites, the bookmarks screen that reads saved favourites, hadith search, and azkar sections.
 * The tall h2000dp screen lets the RecyclerView lay out every row the tests reach. row idles the
 * main looper and then reads the laid-out holder at a position. snackbar reads the current
 * snackbar text and then lets five seconds pass so the next snackbar can appear.
 */
package com.brirodex.buttontocount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ListsTest {
    /**
     * The first row's text, which the copy, share and app-button checks expect to be carried.
     */
    private static final String FIRST_DUA = "اللهم إني أسألك الهدى والتقى والعفاف والغنى";

    private static View row(Activity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so asking
        // for an off-screen row fails here.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static DoaaActivity duas() {
        return Robolectric.buildActivity(DoaaActivity.class).setup().get();
    }

    @Test
    public void duasShowTheirCountsAndHideAnEmptyOne() {
        DoaaActivity activity = duas();
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals(FIRST_DUA, text(row(activity, 0), R.id.txt));
        // The first dua has no repeat count, so its counter view is gone, while the second dua
        // shows 100.
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.numberrepeat).getVisibility());
        assertEquals("100", text(row(activity, 1), R.id.numbercount));
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.numberrepeat).getVisibility());
    }

    @Test
    public void repeatCountsDownToZeroThenSaysItIsDone() {
        // Row 2 starts at 3. Three taps bring it to 0 with no toast, and a fourth tap keeps it at
        // 0 and shows the done toast.
        View row = row(duas(), 2);
        TextView count = row.findViewById(R.id.numbercount);
        assertEquals("3", count.getText().toString());
        for (int i = 0; i < 3; i++) {
            count.performClick();
        }
        assertEquals("0", count.getText().toString());
        // A null latest toast shows that none appeared during the three counting taps.
        assertNull(ShadowToast.getLatestToast());

        count.performClick();
        assertEquals("0", count.getText().toString());
        assertEquals("انتهت مرات التكرار", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyAndShareCarryTheRowText() {
        DoaaActivity activity = duas();
        // Row 0 holds FIRST_DUA, so copy, share and both app buttons should carry that text.
        View row = row(activity, 0);
        row.findViewById(R.id.cop).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(FIRST_DUA, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row.findViewById(R.id.shar).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(FIRST_DUA, send.getStringExtra(Intent.EXTRA_TEXT));

        // Each pair is an app's package and the toast shown when that app is missing; buttons
        // lists the buttons in the same order.
        String[][] apps = {{"com.whatsapp", "قم بتثبت واتس آب أولا "}, {"com.facebook.orca", "قم بتثبيت ماسنجر أولا"}};
        int[] buttons = {R.id.whats, R.id.messenger};
        for (int i = 0; i < 2; i++) {
            row.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(apps[i][0], sent.getPackage());
            assertEquals(FIRST_DUA, sent.getStringExtra(Intent.EXTRA_TEXT));
        }

        // Without the app installed, a toast says to install it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, starting an intent that no installed activity handles throws,
        // so each button falls back to its toast.
        for (int i = 0; i < 2; i++) {
            row.findViewById(buttons[i]).performClick();
            assertEquals(apps[i][1], ShadowToast.getTextOfLatestToast());
        }
    }

    /** The snackbar on screen, which is then let run out so the next one can show. */
    private static String snackbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // The view is found before the wait because the snackbar leaves the decor view once it
        // runs out.
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return text.getText().toString();
    }

    @Test
    public void favouriteTogglesTheRowInTheSavedListsAndBookmarksShowThem() {
        // Opened before any favourite is saved, the bookmarks screen shows its empty view.
        BookmarkActivity empty = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.emptyList).getVisibility());

        DoaaActivity activity = duas();
        SharedPreferences prefs = activity.getSharedPreferences("PREFERENCES_NAME", 0);
        row(activity, 1).findViewById(R.id.face).performClick();
        assertEquals("تم الإضافة إلي المفضلة", snackbar(activity));
        row(activity, 4).findViewById(R.id.face).performClick();
        // Favourites are stored as two parallel JSON arrays, links holding the texts and title the
        // counts, in the order the rows were added.
        assertEquals("[\"رب اغفر لي وتب علي إنك أنت التواب الرحيم\",\"حسبي الله لا إله إلا هو عليه توكلت وهو رب العرش العظيم\"]", prefs.getString("links", null));
        assertEquals("[\"100\",\"7\"]", prefs.getString("title", null));

        // A second tap on row 1 removes it, so title keeps only row 4's count.
        row(activity, 1).findViewById(R.id.face).performClick();
        assertEquals("تم الإزالة من المفضلة", snackbar(activity));
        assertEquals("[\"7\"]", prefs.getString("title", null));

        BookmarkActivity bookmarks = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        ListView list = bookmarks.findViewById(R.id.recycler_viewbookmark);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, bookmarks.findViewById(R.id.emptyList).getVisibility());
        // getView is called directly so the saved row can be read without laying out the list.
        View saved = list.getAdapter().getView(0, null, list);
        assertEquals("7", text(saved, R.id.title));
        assertEquals("حسبي الله لا إله إلا هو عليه توكلت وهو رب العرش العظيم", text(saved, R.id.link));
    }

    @Test
    public void hadithSearchKeepsOnlyMatchingRows() {
        HadithActivity activity = Robolectric.buildActivity(HadithActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        assertEquals(5, rv.getAdapter().getItemCount());

        shadowOf(Looper.getMainLooper()).idle();
        Toolbar actionBar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        SearchView search = (SearchView) actionBar.getMenu().findItem(R.id.search).getActionView();
        // setQuery without submit still filters as the text changes, leaving one of the five rows.
        search.setQuery("البخيل", false);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("البخيل من ذكرت عنده فلم يصل علي (رواه الترمذي)", text(row(activity, 0), R.id.txt));

        // An empty query brings all five rows back.
        search.setQuery("", false);
        assertEquals(5, rv.getAdapter().getItemCount());
    }

    @Test
    public void azkarTapShowsThatSection() {
        AllAzkarActivity activity = Robolectric.buildActivity(AllAzkarActivity.class).setup().get();
        assertEquals("أذكار النوم", text(row(activity, 2), R.id.txt));

        // A tap on a section opens a dialog whose message is that section's text.
        row(activity, 2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("باسمك اللهم أموت وأحيا", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
