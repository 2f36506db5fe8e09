/*
 * Shared base for the row holders ItemAdapter creates, so it can cast any of them.
 */
package app.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
