/*
 * Sends the text shown in a row's title view to one messaging app as plain text through
 * ACTION_SEND. The holder given at construction supplies the text, and it is read at click time
 * rather than when the listener is made.
 */
package app.items;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

public class MessengerClickListener implements View.OnClickListener {

    public final ItemViewHolder holder;

    public MessengerClickListener(ItemAdapter adapter, ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Read on each click, so the text sent is whatever the holder's title view shows at that
        // moment.
        String quotes = holder.titleView.getText().toString();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // Limited to Messenger. When it is absent, startActivity throws and a toast says so.
        sendIntent.setPackage("com.facebook.orca");
        sendIntent.putExtra(Intent.EXTRA_TEXT, quotes);
        try {
            v.getContext().startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(v.getContext(), "قم بتثبيت ماسنجر أولا", Toast.LENGTH_LONG).show();
        }
    }
}
