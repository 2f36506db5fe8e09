/*
 * Lists audio entries in a RecyclerView and plays them through one static MediaPlayer shared by
 * all rows. Each row's play button toggles sound: tapping the row tapped last stops it or starts
 * it again, and tapping another row stops the current sound and starts the new one. playSong
 * streams urlArray[position] when online unless file_azkar_music_<position>.mp3 already exists in
 * the public Downloads folder. goDownloadMusic plays that local file. The share button passes the
 * row position to OnItemDownloadListener, and bind hides the button once the file exists.
 */
package com.brirodex.buttontocount.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brirodex.buttontocount.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class AzkarMusicAdapter extends RecyclerView.Adapter<AzkarMusicAdapter.MyHolder> {
    /**
     * Created once, by the first onCreateViewHolder() or bind, and then kept, so a tap always acts
     * on the player that plays.
     */
    public static MediaPlayer mediaPlayerAzkarMusic;
    private final List<String> txt;
    /**
     * Static and shared with the static methods, so the latest constructor call decides which
     * context is used for inflating, toasts, preferences and system services.
     */
    public static Context context;
    private OnItemClickListener mOnItemClickListener;
    private OnItemDownloadListener mOnItemClickListenerDownload;

    public AzkarMusicAdapter(Context context, List<String> txt, OnItemClickListener mOnItemClickListener, OnItemDownloadListener mOnItemClickListenerDownload) {
        AzkarMusicAdapter.context = context;
        this.mOnItemClickListener = mOnItemClickListener;
        this.mOnItemClickListenerDownload = mOnItemClickListenerDownload;
        this.txt = txt;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        public View container;
        TextView ringsTxt;
        ImageView play, share;

        public MyHolder(View itemView) {
            super(itemView);
            this.container = itemView;
            ringsTxt = itemView.findViewById(R.id.ringsName);
            share = itemView.findViewById(R.id.share);
            play = itemView.findViewById(R.id.playMusic);

        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mediaPlayerAzkarMusic == null) mediaPlayerAzkarMusic = new MediaPlayer();
        View v = LayoutInflater.from(context).inflate(R.layout.rings_item, parent, false);
        final MyHolder viewHolder = new MyHolder(v);

        viewHolder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mOnItemClickListener.onItemClick(v, viewHolder.getAdapterPosition());
            }
        });
        viewHolder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mOnItemClickListenerDownload.onItemDownload(v, viewHolder.getAdapterPosition());
            }
        });

        return viewHolder;

    }

    /**
     * Position of the last tapped row, shared by all rows; it starts at 0, so the first tap on row
     * 0 takes the same-row branch, finds nothing playing and starts it.
     */
    int numRun = 0;

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {

        holder.setIsRecyclable(false);

        holder.ringsTxt.setText(txt.get(position));
        if (mediaPlayerAzkarMusic == null) mediaPlayerAzkarMusic = new MediaPlayer();

        // The position is also the file's number, so row 2 looks for file_azkar_music_2.mp3.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "file_azkar_music_" + position + ".mp3");
        if (saved.exists()) {
            holder.share.setVisibility(View.INVISIBLE);
        }

        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences prefs = context.getSharedPreferences("savedMusic", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // The position is saved under num in savedMusic on every tap, whether the tap
                // starts or stops sound.
                editor.putInt("num", position);
                editor.apply();
                editor.commit();

                // Example: after row 1 was tapped (numRun is 1), tapping row 1 again while it
                // plays stops it, while tapping row 2 stops row 1's sound and starts row 2.
                if (numRun == position) {
                    if (mediaPlayerAzkarMusic != null && mediaPlayerAzkarMusic.isPlaying()) {
                        holder.play.setImageResource(R.drawable.ic_media_play);
                        mediaPlayerAzkarMusic.stop();
                        // reset returns the player to the idle state, so playSong can give it a
                        // new data source.
                        mediaPlayerAzkarMusic.reset();
                    } else {
                        holder.play.setImageResource(R.drawable.ic_media_pause);
                        playSong(position);
                    }
                } else {
                    if (mediaPlayerAzkarMusic != null && mediaPlayerAzkarMusic.isPlaying()) {
                        mediaPlayerAzkarMusic.stop();
                        mediaPlayerAzkarMusic.reset();
                        holder.play.setImageResource(R.drawable.ic_media_play);
                    }
                    holder.play.setImageResource(R.drawable.ic_media_pause);
                    playSong(position);
                }
                // Stored after acting, so the next tap is compared against this row.
                numRun = position;
            }
        });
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

    String[] urlArray = {
            "https://files.example/file_morning.mp3",
            "https://files.example/file_evening.mp3",
            "https://files.example/file_roqia.mp3",
    };

    /**
     * When no local file exists, position must also index urlArray, which has three entries.
     */
    public void playSong(int position) {
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "file_azkar_music_" + position + ".mp3");
        if (saved.exists()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On Android 6.0 and later an existing local file leads to a storage permission
                // request here instead of playback; earlier versions play the file directly.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION_ADAPTER);
            } else {
                goDownloadMusic(position);
            }

        } else {
            String urlN = urlArray[position];
            try {
                // MediaPlayer accepts setDataSource only in the idle state, so reset comes first
                // even right after a stop.
                mediaPlayerAzkarMusic.reset();
                mediaPlayerAzkarMusic.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayerAzkarMusic.setDataSource(urlN);

                NetworkInfo mobile = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifi = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Preparation starts only with a connected mobile or Wi-Fi network; offline, the
                // source stays set but unprepared and only a toast appears.
                if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)
                        || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
                    mediaPlayerAzkarMusic.prepareAsync();
                    Toast.makeText(context, "جاري التشغيل، انتظر...", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "لا يتوفر إتصال بالأنترنت", Toast.LENGTH_SHORT).show();
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // start waits for this callback because prepareAsync returns before the stream is
            // ready.
            mediaPlayerAzkarMusic.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    if (mediaPlayerAzkarMusic != null) {
                        mediaPlayerAzkarMusic.start();
                    }
                }
            });
        }
    }

    /**
     * Static and working only through the static context and player, so an adapter must already
     * have created the player; it plays the local copy for the position whatever the network
     * state.
     */
    public static void goDownloadMusic(int position) {
        Toast.makeText(context, "جاري التشغيل", Toast.LENGTH_SHORT).show();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "file_azkar_music_" + position + ".mp3");
        mediaPlayerAzkarMusic.reset();
        mediaPlayerAzkarMusic.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayerAzkarMusic.setDataSource(saved.toString());
            mediaPlayerAzkarMusic.prepareAsync();
            mediaPlayerAzkarMusic.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mediaPlayerAzkarMusic != null) {
                        mediaPlayerAzkarMusic.start();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code sent with the storage permission request in playSong.
     */
    public static final int REQUEST_WRITE_PERMISSION_ADAPTER = 54;

}
