/*
 * Handles the confirm button of a reset dialog in SabhaActivity. It zeroes the on-screen tap
 * counter and then adds 100 to one stored total. Which total gets the 100 is chosen by the integer
 * "zakrnumber" in the "savezakrnumber" store. Values 0 to 6 each map to their own preferences file
 * and key.
 */
package app.items;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.brirodex.buttontocount.SabhaActivity;

public class ResetClickListener implements	View.OnClickListener {
    public final	SabhaActivity activity;
    public final AlertDialog dialog;

    public ResetClickListener(SabhaActivity activity , AlertDialog dialog ) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes first so the reset is not repeated from a second tap on a
        // still-visible dialog.
        dialog.dismiss();
        // The counter, the progress bar and the label are all reset together so they stay in step.
        activity.tapCount = 0;
        activity.progressBar.setProgress(0);
        activity.countText.setText("" + activity.tapCount);

        SharedPreferences savezakrnumber = view.getContext().getSharedPreferences("savezakrnumber", Context.MODE_PRIVATE);

        // A missing "zakrnumber" reads as 0, which selects the first total.
        activity.savedCount = savezakrnumber.getInt("zakrnumber", 0);
        // Only one branch can match, because the value is fixed before the checks. Any value
        // outside 0 to 6 changes no total.
        if(activity.savedCount == 0) {
            int zakrnumb = view.getContext().getSharedPreferences("savesaly", Context.MODE_PRIVATE).getInt("zakrofsaly", 0 );
            SharedPreferences.Editor editor = activity.getSharedPreferences("savesaly", Context.MODE_PRIVATE).edit();
            // The bonus is a flat 100, not the tap count that was just cleared. For example, a
            // stored 250 becomes 350.
            editor.putInt("zakrofsaly", zakrnumb+100);
            editor.apply();
            editor.commit();
        }
        // Each branch reads from the view's context and writes through the activity. Both name the
        // same file with MODE_PRIVATE, so the read and the write refer to one store.
        if(activity.savedCount == 1) {
            int zakrnumb = view.getContext().getSharedPreferences("savesbhan", Context.MODE_PRIVATE).getInt("zakrofsbhan", 0);
            SharedPreferences.Editor editor = activity.getSharedPreferences("savesbhan", Context.MODE_PRIVATE).edit();
            editor.putInt("zakrofsbhan", zakrnumb+100);
            editor.apply();
            editor.commit();
        }
        if(activity.savedCount == 2) {
            int zakrnumb = view.getContext().getSharedPreferences("savelahol", Context.MODE_PRIVATE).getInt("zakroflahol", 0);
            SharedPreferences.Editor editor = activity.getSharedPreferences("savelahol", Context.MODE_PRIVATE).edit();
            editor.putInt("zakroflahol", zakrnumb+100);
            editor.apply();
            editor.commit();
        }
        // Example: savedCount 3 with "zakroflaelah" at 0 writes 100 to "savelaelah".
        if(activity.savedCount == 3) {
            int zakrnumb = view.getContext().getSharedPreferences("savelaelah", Context.MODE_PRIVATE).getInt("zakroflaelah", 0);
            SharedPreferences.Editor editor = activity.getSharedPreferences("savelaelah", Context.MODE_PRIVATE).edit();
            editor.putInt("zakroflaelah", zakrnumb+100);
            editor.apply();
            editor.commit();
        }
        if(activity.savedCount == 4) {
            int zakrnumb = view.getContext().getSharedPreferences("saveakbr", Context.MODE_PRIVATE).getInt("zakrofakbr", 0);
            SharedPreferences.Editor editor = activity.getSharedPreferences("saveakbr", Context.MODE_PRIVATE).edit();
            editor.putInt("zakrofakbr", zakrnumb+100);
            editor.apply();
            editor.commit();
        }
        if(activity.savedCount == 5) {
            int zakrnumb = view.getContext().getSharedPreferences("savehmd", Context.MODE_PRIVATE).getInt("zakrofhmd", 0);
            SharedPreferences.Editor editor = activity.getSharedPreferences("savehmd", Context.MODE_PRIVATE).edit();
            editor.putInt("zakrofhmd", zakrnumb+100);
            editor.apply();
            editor.commit();
        }
        // This last branch works like the others, using "savesataghfr" and "zakrofsataghfr".
        if(activity.savedCount == 6) {
            int zakrnumb = view.getContext().getSharedPreferences("savesataghfr", Context.MODE_PRIVATE).getInt("zakrofsataghfr", 0);
            SharedPreferences.Editor editor = activity.getSharedPreferences("savesataghfr", Context.MODE_PRIVATE).edit();
            editor.putInt("zakrofsataghfr", zakrnumb+100);
            editor.apply();
            editor.commit();
        }

    }
}
