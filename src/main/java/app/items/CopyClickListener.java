/*
 * Copies the row's title text to the system clipboard as plain text and confirms with a short
 * toast.
 */
package app.items;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class CopyClickListener implements View.OnClickListener {

    public final ItemViewHolder holder;

    public CopyClickListener(ItemAdapter adapter, ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The text is read from the view at click time, so a recycled holder copies whatever row
        // it currently shows.
        String copyText = holder.titleView.getText().toString();
        ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", copyText);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(v.getContext(), "تم النسخ بنجاح", Toast.LENGTH_SHORT).show();

    }
}
