package app.items;

import android.content.Intent;
import android.view.View;

public class ShareClickListener implements View.OnClickListener {

    public final ItemViewHolder holder;

    public ShareClickListener(ItemAdapter adapter, ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Shares the displayed title text through the system chooser, so any app can take it.
        String quotes = holder.titleView.getText().toString();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, quotes);
        v.getContext().startActivity(Intent.createChooser(sendIntent, "مشاركة"));
    }
}
