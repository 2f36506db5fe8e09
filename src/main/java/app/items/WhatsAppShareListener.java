/*
 * Sends the row's title text as plain text straight to the package com.whatsapp. If no activity
 * there can take the intent, the user gets a long toast instead of a crash.
 */
package app.items;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

public class WhatsAppShareListener implements View.OnClickListener {

    public final ItemViewHolder holder;

    public WhatsAppShareListener(ItemAdapter adapter, ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String quotes = holder.titleView.getText().toString();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // Setting the package skips the system chooser. Without it installed, startActivity throws
        // ActivityNotFoundException, which the catch below handles.
        sendIntent.setPackage("com.whatsapp");
        sendIntent.putExtra(Intent.EXTRA_TEXT, quotes);
        try{
            v.getContext().startActivity(sendIntent);
        }catch(ActivityNotFoundException e){
            Toast.makeText(v.getContext(),"قم بتثبت واتس آب أولا ", Toast.LENGTH_LONG).show();
        }
    }
}
