/*
 * Shows a list of strings in a RecyclerView, one azkar_all_item row per string, and reports a tap
 * on a row to the OnItemClickListener given to the constructor, along with that row's adapter
 * position.
 */
package com.brirodex.buttontocount.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brirodex.buttontocount.R;

import java.util.List;

public class AllAzkarAdapter extends RecyclerView.Adapter<AllAzkarAdapter.MyHolder> {

    private final List<String> txt;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Static, so all instances share it, and the latest constructor call decides which context
     * inflates rows.
     */
    public static Context context;

    public AllAzkarAdapter(Context context, List<String> txt, OnItemClickListener mOnItemClickListener) {
        AllAzkarAdapter.context = context;
        this.mOnItemClickListener = mOnItemClickListener;
        this.txt = txt;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        public View container;
        TextView txt_azkar;

        public MyHolder(View itemView) {
            super(itemView);
            this.container = itemView;
            txt_azkar = itemView.findViewById(R.id.txt);

        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.azkar_all_item, parent, false);
        final MyHolder viewHolder = new MyHolder(v);
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The position is read at tap time, so it reflects the row's current place; it can
                // be NO_POSITION, which is -1, if the row is no longer bound.
                mOnItemClickListener.onItemClick(v, viewHolder.getAdapterPosition());
            }
        });
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        // A holder marked non-recyclable is not returned to the pool for reuse by other rows.
        holder.setIsRecyclable(false);
        holder.txt_azkar.setText(txt.get(position));

    }

    @Override
    public int getItemCount() {
        return txt.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }
}
