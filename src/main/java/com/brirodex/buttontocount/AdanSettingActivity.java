/*
 * Settings screen for the prayer alarms. Three popup menus let the user pick a prayer-time method,
 * a reciter, and whether the adan plays as media or as a ringtone. Each choice is saved to its own
 * SharedPreferences file and shown in a TextView label. onCreate builds each popup and fills its
 * label from the stored value, while the click handlers only attach the item listener and show the
 * popup. Choosing a reciter also previews its adan through a MediaPlayer, and onDestroy stops that
 * preview if it is still playing.
 */
package com.brirodex.buttontocount;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.util.ArrayList;
import java.util.List;

public class AdanSettingActivity extends AppCompatActivity {

    TextView method_txt;
    PopupMenu dropDownMethod;
    Menu menu;
    /**
     * Menu items in menu order, so indexOf gives the position that is stored and that menu.getItem
     * later reads back.
     */
    final List<MenuItem> items = new ArrayList<>();

    TextView adan_reciter_txt;
    PopupMenu dropDownAdanSound;
    Menu menuSound;
    /**
     * Same role as items, for the reciter menu.
     */
    final List<MenuItem> itemsSound = new ArrayList<>();
    /**
     * Preview player; it is replaced on each pick and nulled only when its sound completes.
     */
    MediaPlayer mediaPlayerSound;


    TextView adan_sound_methods;
    PopupMenu dropDownAdanSoundMethod;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the night mode for the whole app process, not only for this screen, which forces
        // the light theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_adan_settingsctivity);
        //noinspection ConstantConditions
        getSupportActionBar().setTitle("ضبط الآذان");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);



        method_txt= findViewById(R.id.methodTxt);
        adan_reciter_txt= findViewById(R.id.adanSoundTxt);
        adan_sound_methods= findViewById(R.id.adanSoundMethod);



        // for prayer time method
        dropDownMethod = new PopupMenu(getApplicationContext(), method_txt);
        dropDownMethod.getMenuInflater().inflate(R.menu.adan_methods, dropDownMethod.getMenu());
        menu = dropDownMethod.getMenu();
        for (int i = 0; i < menu.size(); i++)
            items.add(menu.getItem(i));

        SharedPreferences method = getSharedPreferences("adan_method",MODE_PRIVATE);
        // Position 4 is used when nothing has been saved yet.
        int forSetText = method.getInt("txt",4);
        // The item's string form serves as the label text.
        String method_text = String.valueOf(menu.getItem(forSetText));
        method_txt.setText(method_text);
        //---------------------------------------------


        // --for adan sound
        dropDownAdanSound = new PopupMenu(getApplicationContext(), adan_reciter_txt);
        dropDownAdanSound.getMenuInflater().inflate(R.menu.adan_sound, dropDownAdanSound.getMenu());
        menuSound=dropDownAdanSound.getMenu();
        for (int i=0; i<menuSound.size(); i++)
            itemsSound.add(menuSound.getItem(i));

        SharedPreferences adan_sound = getSharedPreferences("adan_sound",MODE_PRIVATE);
        // Position 0, the first reciter, is the default; AdanReceiver reads the same key.
        int num = adan_sound.getInt("num",0);
        adan_reciter_txt.setText(String.valueOf(menuSound.getItem(num)));
        //---------------------------

        // for adan sound method
        dropDownAdanSoundMethod = new PopupMenu(getApplicationContext(), adan_sound_methods);
        dropDownAdanSoundMethod.getMenuInflater().inflate(R.menu.adan_sound_method, dropDownAdanSoundMethod.getMenu());

        SharedPreferences method_sound = getSharedPreferences("adan_sound_method",MODE_PRIVATE);
        // Any value other than 1 shows the ringtone label, matching the two values that
        // AdanSoundMethod writes.
        int methodSound = method_sound.getInt("method",1);
        if (methodSound==1)
            adan_sound_methods.setText("صوت الآذان هو صوت الوسائط");
        else
            adan_sound_methods.setText("صوت الآذان هو صوت نغمة الرنين");


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // The action-bar up arrow closes this screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);

    }



    // when choose method for prayer time
    public void adanMethod(View view)
    {
        // Maps a menu position to the stored method number. The value 6 is skipped, so positions 0
        // to 4 store 1 to 5, position 5 stores 7, and so on up to position 14, which stores 16.
        // The menu must therefore hold at most 15 items.
        final int[] methodNum = new int[]{1,2,3,4,5,7,8,9,10,11,12,13,14,15,16};

        // The listener is set again each time the popup opens, replacing the previous one.
        dropDownMethod.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                int pos = items.indexOf(item);

                SharedPreferences method_pref = getSharedPreferences("adan_method",MODE_PRIVATE);
                SharedPreferences.Editor txt = method_pref.edit();
                // The position restores the label in onCreate; the mapped method number is stored
                // alongside it under "num".
                txt.putInt("txt",pos);
                txt.apply();

                SharedPreferences method_num = getSharedPreferences("adan_method",MODE_PRIVATE);
                SharedPreferences.Editor num = method_num.edit();
                num.putInt("num",methodNum[pos]);
                num.apply();

                String method_text = String.valueOf(menu.getItem(pos));
                method_txt.setText(method_text);

                return true;
            }
        });

        dropDownMethod.show();
    }





    public void selectAdanSound(View view) {

        dropDownAdanSound.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                int pos = itemsSound.indexOf(item);

                SharedPreferences adan_sound_pref = getSharedPreferences("adan_sound", MODE_PRIVATE);
                SharedPreferences.Editor txt = adan_sound_pref.edit();
                // AdanReceiver treats 0 as the first reciter and any other value as the second.
                txt.putInt("num", pos);
                txt.apply();

                String TextAdonSound = String.valueOf(menuSound.getItem(pos));
                adan_reciter_txt.setText(TextAdonSound);

                // Previews at music-stream volume 50; the position also indexes playTestMusic's
                // two-entry list, so the reciter menu must hold at most two items.
                playTestMusic(pos,50);


                return true;
            }
        });

        dropDownAdanSound.show();
    }


    /**
     * Plays the general adan of reciter num, 0 or 1, after setting the music stream to volume; a
     * preview that is still playing is stopped and released first.
     */
    public void playTestMusic( int num , int volume) {

        int[] list = new int[]{R.raw.azan_hjaj, R.raw.azan_mashary};
        if (mediaPlayerSound != null && mediaPlayerSound.isPlaying())
        {
            mediaPlayerSound.stop();
            mediaPlayerSound.reset();
            mediaPlayerSound.release();

        }

        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,volume,0);

        // The player stays reachable through mediaPlayerSound until its completion listener
        // releases it.
        mediaPlayerSound = MediaPlayer.create(AdanSettingActivity.this, list[num]);
        mediaPlayerSound.setVolume(1f, 1f);
        mediaPlayerSound.start();

        mediaPlayerSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A finished preview no longer plays, so it is released whatever its state.
                if (mp != null)
                {
                    mp.stop();
                    mp.reset();
                    mp.release();
                    mediaPlayerSound = null;
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a preview that is still playing is stopped here; one that has finished was already
        // released by its completion listener.
        if (mediaPlayerSound != null && mediaPlayerSound.isPlaying())
        {
            mediaPlayerSound.stop();
            mediaPlayerSound.reset();
            mediaPlayerSound.release();

        }
    }


    /**
     * Writes 1 for item one and 3 for item three, the two values AdanReceiver switches on. Any
     * other item saves nothing and leaves the label unchanged.
     */
    public void AdanSoundMethod(View view) {

        dropDownAdanSoundMethod.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.one) {
                    SharedPreferences adan_sound_method = getSharedPreferences("adan_sound_method", MODE_PRIVATE);
                    SharedPreferences.Editor mtd = adan_sound_method.edit();
                    mtd.putInt("method", 1);
                    mtd.apply();
                    adan_sound_methods.setText("صوت الآذان هو صوت الوسائط");
                }
                else if (item.getItemId()==R.id.three)
                {
                    SharedPreferences adan_sound_method = getSharedPreferences("adan_sound_method", MODE_PRIVATE);
                    SharedPreferences.Editor mtd = adan_sound_method.edit();
                    mtd.putInt("method", 3);
                    mtd.apply();
                    adan_sound_methods.setText("صوت الآذان هو صوت نغمة الرنين");
                }
                return true;
            }
        });

        dropDownAdanSoundMethod.show();
    }
}
