/*
 * Adapts two parallel arrays, titles and image resource ids, to grid cells that each show an image
 * above its text. The count and the item come from titles alone, so images must hold at least as
 * many entries as titles.
 */
package com.brirodex.buttontocount.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirodex.buttontocount.R;

/**
 * Grid cells of an image over its title. titles and images share one order.
 */
public class gridAdapter extends BaseAdapter {
    private final Context context;
    private final String[] titles;
    private final int[] images;

    public gridAdapter(Context context, String[] titles, int[] images) {
        this.context = context;
        this.titles = titles;
        this.images = images;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; only its image and text are set again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.more_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.imageView)).setImageResource(images[position]);
        ((TextView) convertView.findViewById(R.id.textView)).setText(titles[position]);
        return convertView;
    }
}
