/*
 * Looks up the views of one item_layout row once, so each rebind reuses them instead of searching
 * the tree again. Every ID must exist in that layout, or the field is null and binding fails.
 * ItemAdapter and the click listeners read these public fields directly.
 */
package app.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirodex.buttontocount.R;

public class ItemViewHolder extends BaseViewHolder {
    public TextView titleView;
    public TextView countView;
    public ImageView shareView;
    public ImageView copyView;
    public ImageView favoriteView;
    public ImageView whatsappView;
    public ImageView messengerView;
    public LinearLayout repeatLayout;


    public ItemViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.txt);
        countView = itemView.findViewById(R.id.numbercount);
        shareView = itemView.findViewById(R.id.shar);
        copyView = itemView.findViewById(R.id.cop);
        favoriteView = itemView.findViewById(R.id.face);
        whatsappView = itemView.findViewById(R.id.whats);
        messengerView = itemView.findViewById(R.id.messenger);
        repeatLayout =itemView.findViewById(R.id.numberrepeat);
    }
}
