/*
 * RecyclerView adapter that shows either content rows or native ad rows. The view type of each
 * position comes from viewTypes. Content rows are bound from ItemModel, and each button gets a new
 * listener. The listeners read the holder's views when clicked and, for the counter, write back
 * through repeatCount.
 */
package app.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brirodex.buttontocount.R;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this default list with the caller's list, which is not copied.
     */
    public List<ItemModel> items = new ArrayList<>();
    /**
     * Holds one view type per position. It must be at least as long as items, or
     * getItemViewType() throws ArrayIndexOutOfBoundsException.
     */
    public int[] viewTypes;
    /**
     * One value shared by all rows. RepeatClickListener overwrites it from the clicked row's text
     * on each tap, so it holds no count per row.
     */
    public int repeatCount;

    public ItemAdapter(List<ItemModel> items, int[] viewTypes, Context mContext) {
        this.items = items;
        this.viewTypes = viewTypes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        BaseViewHolder vh = null;
        // Type 0 inflates item_layout and type 1 inflates native_ad. The two types must match what
        // viewTypes holds.
        if (viewType == 0){
            //Content
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);
            vh = new ItemViewHolder(v);
        } else if (viewType == 1){
            //full native ad
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad, parent, false);
            vh = new NativeAdHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position) {
        BaseViewHolder baseHolder = (BaseViewHolder) holder_;
        // Native ad rows get nothing bound here, so their layout has to be filled elsewhere.
        if (baseHolder.getItemViewType() == 0){
            ItemViewHolder holder = (ItemViewHolder) baseHolder;
            holder.titleView.setText(items.get(position).title);
            holder.countView.setText(items.get(position).countText);
            holder.shareView.setImageResource(items.get(position).shareIcon);
            holder.copyView.setImageResource(items.get(position).copyIcon);
            holder.favoriteView.setImageResource(items.get(position).favoriteIcon);
            holder.whatsappView.setImageResource(items.get(position).whatsappIcon);
            holder.messengerView.setImageResource(items.get(position).messengerIcon);
            // The counter text and its container are hidden together whenever countText is empty.
            // For example, "" hides both and "33" shows both.
            holder.countView.setVisibility(holder.countView.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
            holder.repeatLayout.setVisibility(holder.countView.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
            // New listeners are attached on every bind. Each replaces the previous one on the
            // view, so a recycled holder never keeps two.
            holder.countView.setOnClickListener(new RepeatClickListener(this, holder));
            holder.copyView.setOnClickListener(new CopyClickListener(this, holder));
            holder.shareView.setOnClickListener(new ShareClickListener(this, holder));
            holder.favoriteView.setOnClickListener(new FavoriteClickListener(this, holder));
            holder.whatsappView.setOnClickListener(new WhatsAppShareListener(this, holder));
            holder.messengerView.setOnClickListener(new MessengerClickListener(this, holder));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypes[position]; // Determine the view type based on position
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

    }
}
