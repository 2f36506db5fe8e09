/*
 * Binds ringtone names to rows that each have a play/stop toggle and a download button. Sound
 * plays through one static MediaPlayer that every instance shares. The playing field records which
 * row's sound runs. Binding reads it to pick the pause or play icon, and the tap handler and the
 * completion callback change it and then redraw every row. After the playback change, each tap is
 * passed on to the listener given to the constructor.
 */
package com.brirodex.buttontocount.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brirodex.buttontocount.R;

import java.io.IOException;
import java.util.List;

/**
 * Rows of ringtones, each with a play/stop button and a download button. Row i plays the raw
 * sound file_(i + 1) on one static MediaPlayer shared by all rows.
 */
public class RingsAdapter extends RecyclerView.Adapter<RingsAdapter.MyHolder> {
    /**
     * Static, so one player serves every row and outlives the adapter; it is created on the first
     * play and reset for each new sound.
     */
    public static MediaPlayer mediaPlayer;
    private final Context context;
    private final List<String> txt;
    private final OnItemClickListener mOnItemClickListener;
    private final OnItemDownloadListener mOnItemClickListenerDownload;
    /**
     * Position of the row that is playing, or -1 when none is.
     */
    int playing = -1;

    public RingsAdapter(Context context, List<String> txt, OnItemClickListener mOnItemClickListener, OnItemDownloadListener mOnItemClickListenerDownload) {
        this.context = context;
        this.txt = txt;
        this.mOnItemClickListener = mOnItemClickListener;
        this.mOnItemClickListenerDownload = mOnItemClickListenerDownload;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        TextView ringsTxt;
        ImageView play, share;

        public MyHolder(View itemView) {
            super(itemView);
            ringsTxt = itemView.findViewById(R.id.ringsName);
            share = itemView.findViewById(R.id.share);
            play = itemView.findViewById(R.id.playMusic);
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.rings_item, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, int position) {
        holder.ringsTxt.setText(txt.get(position));
        holder.play.setImageResource(position == playing ? R.drawable.ic_media_pause : R.drawable.ic_media_play);

        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at tap time rather than captured at bind
                // time, since rows can move after binding.
                int pos = holder.getAdapterPosition();
                // Tapping the playing row stops it. Any other tap stops what plays and starts
                // the tapped row.
                boolean again = pos == playing && mediaPlayer != null && mediaPlayer.isPlaying();
                // again was taken before this stop because stopping makes isPlaying false.
                // Example: row 3 plays and row 3 is tapped, so again is true and nothing restarts.
                // If row 5 is tapped instead, again is false and row 5 starts.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                playing = -1;
                if (!again) {
                    playSong(pos);
                }
                // Redraws all rows so that both the old row's icon and the new row's icon change.
                notifyDataSetChanged();
                mOnItemClickListener.onItemClick(v, pos);
            }
        });
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListenerDownload.onItemDownload(v, holder.getAdapterPosition());
            }
        });
    }

    public void playSong(int position) {
        // Row 0 maps to raw resource file_1, row 1 to file_2, and so on; the id is looked up by
        // name at run time.
        int ring = context.getResources().getIdentifier("file_" + (position + 1), "raw", context.getPackageName());
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            // reset returns the player to idle, so setDataSource is allowed whether the player is
            // fresh, stopped or finished.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + ring));
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playing = -1;
                    notifyDataSetChanged();
                }
            });
            mediaPlayer.start();
            // Set only after start succeeds. On an IOException, playing stays -1, so no row shows
            // the pause icon.
            playing = position;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return txt.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    public interface OnItemDownloadListener {
        void onItemDownload(View v, int pos);
    }
}
