/*
 * Shows a grid of twelve menu entries that launch companion apps, open store, share, contact or
 * group links, or an in-app hadith screen, and manages one install panel, a banner ad and four
 * interstitial ads. onCreate binds the panel views, starts all ad loads, then installs the grid
 * click listener. The listener reads the interstitial fields that the load callbacks fill, and
 * writes selectedAppIndex, which openPlayStore later reads to pick a store URL. Each shown
 * interstitial is checked for null before show, and when it is null the code navigates directly.
 * All entries share one install panel, which is toggled rather than replaced.
 */
package com.brirodex.buttontocount;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.brirodex.buttontocount.adapter.gridAdapter;
import app.items.AzkarAdContentCallback;
import app.items.MerasAdContentCallback;
import app.items.FavoriteAdContentCallback;

import de.hdodenhof.circleimageview.CircleImageView;

public class moreActivity extends AppCompatActivity  {

    /**
     * Each of these holds a loaded ad or null: null until its load callback succeeds, and null
     * again after a failed load. The grid and menu handlers test azkar, meras and favorite for
     * null before calling show.
     */
    public InterstitialAd homeInterstitial;
    public InterstitialAd azkarInterstitial;
    public InterstitialAd merasInterstitial;
    public InterstitialAd favoriteInterstitial;
    public AdView adView;
    /**
     * Assigned to this activity in onCreate before the grid listener is installed; the listener
     * uses it for the package manager and for toasts.
     */
    public Context appContext;
    /**
     * One panel shared by every grid entry; whichever entry filled it last decides its name,
     * description, image and selectedAppIndex.
     */
    public LinearLayout installAppLayout;
    public TextView appNameView,appDescView;
    // Which app the install panel currently shows; read by openPlayStore
    public int selectedAppIndex;
    public CircleImageView appImageView;

    /**
     * Index i here, index i in menuIcons and position i in the click listener describe the same
     * entry, so reordering one means reordering the others and the branches.
     */
    public String[] menuTitles = {
            "الأذكار كاملة",
            "القرآن الكريم",
            "ميراث النبي",
            "القرآن mp3",
            "تقييم التطبيق",
            "مشاركة التطبيق",
            "تواصل معنا",
            "انضم إلي الجروب",
            "المصمم x",
            "حالاتي",
            "كلمات معبرة",
            "إزالة الإعلانات"
    };

    /**
     * The last entry reuses the drawable of the third entry.
     */
    public int[] menuIcons = {
            R.drawable.azkar_app,
            R.drawable.sabiha,
            R.drawable.mohamed,
            R.drawable.quranlogo,
            R.drawable.like,
            R.drawable.share,
            R.drawable.contact,
            R.drawable.videoplayer,
            R.drawable.postdesigner,
            R.drawable.bacwhats,
            R.drawable.halat,
            R.drawable.mohamed
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_more_app);

        installAppLayout=findViewById(R.id.layoutofinstallapp);
        appNameView=findViewById(R.id.nameOfAppToInstall);
        appDescView=findViewById(R.id.DesOfAppToInstall);
        appImageView=findViewById(R.id.installappfrommoreImage);

        appContext=this;

        getSupportActionBar().setTitle("المزيد");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Keeps the display awake while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //Google Ads
        // Start loading the ad in the background.
        adView = findViewById(R.id.adView);
        // The four interstitial loads that follow also run asynchronously; until a callback fires
        // its field is still null, so a tap right after opening takes the direct path.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        //First ad
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new AdLoadCallback(this));
        //Azkar ad
        InterstitialAd.load(this,getResources().getString(R.string.intappopen), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("TAG", loadAdError.getMessage());
                azkarInterstitial = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd loadedAd) {
                // A non-null field is what makes position 0 show this ad instead of launching the
                // installed app.
                azkarInterstitial = loadedAd;
                Log.i("TAG", "onAdLoaded");
                azkarInterstitial.setFullScreenContentCallback(new AzkarAdContentCallback(moreActivity.this));
            }
        });
        //Meras ad
        InterstitialAd.load(this,getResources().getString(R.string.intmerasalnaby), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("TAG", loadAdError.getMessage());
                // While this is null, position 2 opens HadithActivity directly.
                merasInterstitial = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd loadedAd) {
                // While this holds an ad, position 2 shows the ad instead of starting any activity
                // itself.
                merasInterstitial = loadedAd;
                Log.i("TAG", "onAdLoaded");
                merasInterstitial.setFullScreenContentCallback(new MerasAdContentCallback(moreActivity.this));
            }
        });
        //Favorite ad
        InterstitialAd.load(this,getResources().getString(R.string.intfavorite), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("TAG", loadAdError.getMessage());
                favoriteInterstitial = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd loadedAd) {
                // While this holds an ad, the fav menu item shows it instead of opening
                // BookmarkActivity.
                favoriteInterstitial = loadedAd;
                Log.i("TAG", "onAdLoaded");
                favoriteInterstitial.setFullScreenContentCallback(new FavoriteAdContentCallback(moreActivity.this));
            }
        });


        GridView gridview = findViewById(R.id.simpleGridView);
        // The adapter receives both arrays; the listener below maps the same positions to actions.
        gridview.setAdapter(new gridAdapter(this,menuTitles, menuIcons));

        // Each branch is a separate if on position, so one matches per click. The entries backed
        // by another app share one pattern: ask the package manager for its launch intent, and if
        // there is one, start it and hide the panel. If it is null, toggle the panel, filling it
        // and setting selectedAppIndex only when it was hidden.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                if (position == 0) {
                    PackageManager pm = appContext.getPackageManager();
                    // getLaunchIntentForPackage returns null when the package is absent or has no
                    // launcher activity; that null is the test for "not installed" here.
                    Intent launchIntent = pm.getLaunchIntentForPackage(
                            "com.brirodex.azkarmuslim"
                    );
                    if (launchIntent != null) {
                        // With the app installed and the ad ready, only the ad is shown; neither
                        // startActivity nor the panel hide runs in this branch.
                        if (azkarInterstitial != null) {
                            azkarInterstitial.show(moreActivity.this);
                        } else {
                            startActivity(launchIntent);
                            if (installAppLayout.getVisibility()==View.VISIBLE){
                                installAppLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Toggle, not replace: if the panel is already visible, even for another
                        // entry, this tap only hides it and leaves selectedAppIndex as it was.
                        // Example: tapping position 1 with its app missing sets index 2 and shows
                        // the panel; tapping position 0 next, also missing, hides it and index
                        // stays 2.
                        if (installAppLayout.getVisibility()==View.GONE){
                            // Index 1 makes openPlayStore open the store page of the same package
                            // checked above.
                            selectedAppIndex=1;
                            appNameView.setText("تطبيق أذكار مسلم");
                            appDescView.setText("تطبيق يحتوي علي جميع الأذكار التي يحتاجها المسلم، والرقية الشرعية، وكيفية الصلاة، وحصن المسلم وأذكار متنوعة");
                            appImageView.setImageDrawable(getResources().getDrawable(R.drawable.azkar_app));
                            installAppLayout.setVisibility(View.VISIBLE);
                        }else{
                            installAppLayout.setVisibility(View.GONE);
                        }
                    }
                }
                if (position == 1) {
                    PackageManager pm = appContext.getPackageManager();
                    Intent launchIntent = pm.getLaunchIntentForPackage(
                            "com.brirodex.almoshfwithnavigtiondrawer"
                    );
                    // Unlike position 0, no interstitial is involved; an installed app is launched
                    // at once.
                    if (launchIntent != null) {
                        startActivity(launchIntent);
                        if (installAppLayout.getVisibility()==View.VISIBLE){
                            installAppLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (installAppLayout.getVisibility()==View.GONE){
                            // Index 2 pairs with openPlayStore's URL for the package checked
                            // above.
                            selectedAppIndex=2;
                            appNameView.setText("تطبيق القرآن الكريم");
                            appDescView.setText("تطبيق يحتوي علي القرآن بالكامل بالتجويد الملون");
                            appImageView.setImageDrawable(getResources().getDrawable(R.drawable.sabiha));
                            installAppLayout.setVisibility(View.VISIBLE);
                        }else {
                            installAppLayout.setVisibility(View.GONE);
                        }
                    }
                }
                if (position == 2) {
                    // This entry needs no other app, so the panel is simply closed before
                    // navigating.
                    if (installAppLayout.getVisibility()==View.VISIBLE){
                        installAppLayout.setVisibility(View.GONE);
                    }
                    if (merasInterstitial != null) {
                        merasInterstitial.show(moreActivity.this);
                    } else {
                        Intent intent = new Intent(moreActivity.this, HadithActivity.class);
                        startActivity(intent);
                    }
                }
                if (position == 3) {
                    PackageManager pm = appContext.getPackageManager();
                    Intent launchIntent = pm.getLaunchIntentForPackage(
                            "com.brirodex.quranmp3"
                    );
                    if (launchIntent != null) {
                        startActivity(launchIntent);
                        if (installAppLayout.getVisibility()==View.VISIBLE){
                            installAppLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (installAppLayout.getVisibility()==View.GONE){
                            // Index 3 pairs with openPlayStore's URL for this package.
                            selectedAppIndex=3;
                            appNameView.setText("تطبيق القرآن mp3");
                            appDescView.setText("تطبيق يحتوي علي القرآن بالكامل بصوت اكثر من 120 قارئ من مشاهير القراء منهم فارس عباد، وماهر المعيقلي، وغيرهم الكثير");
                            appImageView.setImageDrawable(getResources().getDrawable(R.drawable.quranlogo));
                            installAppLayout.setVisibility(View.VISIBLE);
                        }else {
                            installAppLayout.setVisibility(View.GONE);
                        }
                    }
                }
                if (position == 4) {
                    if (installAppLayout.getVisibility()==View.VISIBLE){
                        installAppLayout.setVisibility(View.GONE);
                    }
                    // Tries the market: scheme first; if no activity handles it,
                    // ActivityNotFoundException drops to the web store page. Both build the id
                    // from this app's own package name.
                    try {
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName() + "");
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(goToMarket);
                    }
                }
                if (position == 5) {
                    if (installAppLayout.getVisibility()==View.VISIBLE){
                        installAppLayout.setVisibility(View.GONE);
                    }

                    // The toast shows before the chooser opens.
                    Toast.makeText(appContext, "يُرجي الانتظار", Toast.LENGTH_SHORT).show();
                    // ACTION_SEND with text/plain goes through a chooser, so the user picks the
                    // sharing app; the shared text is this app's store URL.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    String stringApp = "https://play.google.com/store/apps/details?id=" + getPackageName() + "";
                    intent.putExtra(Intent.EXTRA_SUBJECT, "تطبيق محمد");
                    intent.putExtra(Intent.EXTRA_TEXT, stringApp);
                    startActivity(Intent.createChooser(intent, "مشاركة بواسطة"));
                }
                if (position == 6) {
                    if (installAppLayout.getVisibility()==View.VISIBLE){
                        installAppLayout.setVisibility(View.GONE);
                    }
                    // Only ActivityNotFoundException is caught, which is what startActivity throws
                    // when no installed app handles mailto links; the toast then reports it.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("mailto:contact@app.example"));
                        intent.putExtra(Intent.EXTRA_SUBJECT, "تطبيق محمد");
                        intent.putExtra(Intent.EXTRA_TEXT, "اترك رسالتك هنا");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    } catch (ActivityNotFoundException e) {
                        // cannot send email for some reason
                        Toast.makeText(appContext,
                                "هناك شئ خطأ حدث، ربما لم تثبت تطبيق الايميل بعد",
                                Toast.LENGTH_LONG).show();
                    }
                }
                if (position == 7) {
                    if (installAppLayout.getVisibility()==View.VISIBLE){
                        installAppLayout.setVisibility(View.GONE);
                    }
                    // Opens the group page in whatever app handles the URL.
                    Uri uri = Uri.parse("https://www.facebook.com/groups/000000000000000");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                if (position == 8) {
                    PackageManager pm = appContext.getPackageManager();
                    Intent launchIntent = pm.getLaunchIntentForPackage(
                            "com.mga.postdesigner"
                    );
                    if (launchIntent != null) {
                        startActivity(launchIntent);
                        if (installAppLayout.getVisibility()==View.VISIBLE){
                            installAppLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (installAppLayout.getVisibility()==View.GONE){
                            // Index 4 pairs with openPlayStore's URL for this package. The indexes
                            // follow the order of the app entries, not grid positions: positions
                            // 0, 1, 3, 8, 9, 10 and 11 map to 1 through 7.
                            selectedAppIndex=4;
                            appNameView.setText("تطبيق المصمم x");
                            appDescView.setText("تطبيق يحتوي علي كل الأدوات اللازمة لتصميم الصور، والمنشورات ومشاركتها مع الأصدقاء، كما يمكنك الكتابة علي الصور بخطوط رائعة ");
                            appImageView.setImageDrawable(getResources().getDrawable(R.drawable.postdesigner));
                            installAppLayout.setVisibility(View.VISIBLE);
                        }else {
                            installAppLayout.setVisibility(View.GONE);
                        }
                    }
                }
                if (position == 9) {
                    PackageManager pm = appContext.getPackageManager();
                    Intent launchIntent = pm.getLaunchIntentForPackage(
                            "statussaver.mga5.com.StatusDownloader"
                    );
                    if (launchIntent != null) {
                        startActivity(launchIntent);
                        if (installAppLayout.getVisibility()==View.VISIBLE){
                            installAppLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (installAppLayout.getVisibility()==View.GONE){
                            // Index 5 pairs with openPlayStore's URL for this package.
                            selectedAppIndex=5;
                            appNameView.setText("تطبيق تنزيل حالات الواتس");
                            appDescView.setText("يتيح لك هذا التطبيق تنزيل حالات الواتس اب، وكذلك إرسال رسائل دون حفظ الرقم علي جهازك ");
                            appImageView.setImageDrawable(getResources().getDrawable(R.drawable.bacwhats));
                            installAppLayout.setVisibility(View.VISIBLE);
                        }else {
                            installAppLayout.setVisibility(View.GONE);
                        }
                    }
                }
                if (position == 10) {
                    PackageManager pm = appContext.getPackageManager();
                    Intent launchIntent = pm.getLaunchIntentForPackage(
                            "com.brirodex.halatswhatsapp"
                    );
                    if (launchIntent != null) {
                        startActivity(launchIntent);
                        if (installAppLayout.getVisibility()==View.VISIBLE){
                            installAppLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (installAppLayout.getVisibility()==View.GONE){
                            // Index 6 pairs with openPlayStore's URL for this package.
                            selectedAppIndex=6;
                            appNameView.setText("تطبيق كلمات معبرة");
                            appDescView.setText("يحتوي هذا التطبيق علي الكثير من الكلمات المعبرة التي يمكن استخدامها كحالات واتس اب، او منشورات علي الفيس بوك ");
                            appImageView.setImageDrawable(getResources().getDrawable(R.drawable.halat));
                            installAppLayout.setVisibility(View.VISIBLE);
                        }else {
                            installAppLayout.setVisibility(View.GONE);
                        }
                    }
                }
                // There is no installed check here: this entry always toggles the panel, and its
                // index 7 points openPlayStore at a package that this listener never tests for.
                if (position == 11) {
                    //Remove ads
                    if (installAppLayout.getVisibility()==View.GONE){
                        selectedAppIndex=7;
                        appNameView.setText("إزالة الإعلانات");
                        appDescView.setText("يمكنك الآن إزالة الإعلانات والحصول علي محتوي مميز مثل (رسالة من الله ) مقابل مبلغ زهيد للغاية ");
                        appImageView.setImageDrawable(getResources().getDrawable(R.drawable.mohamed));
                        installAppLayout.setVisibility(View.VISIBLE);
                    }else {
                        installAppLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * Hides the shared panel without touching selectedAppIndex; the View parameter gives it the
     * signature Android needs for a layout onClick handler.
     */
    public void closeapplayout(View view){
        if (installAppLayout.getVisibility()==View.VISIBLE){
            installAppLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.favourite, menu);
        //Make Menu Icons Solid White

        for (int i = 0; i < menu.size(); i++) {
            // Icons are optional on menu items, hence the null check before tinting.
            Drawable drawable = menu.getItem(i).getIcon();
            if (drawable != null) {
                // Drawables loaded from the same resource share state, so mutate keeps this tint
                // from spreading to other uses of the icon.
                drawable.mutate();
                // SRC_ATOP paints the filter colour only where the icon has pixels, so the icon
                // shape and transparency stay and every opaque pixel turns white.
                drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            }
        }
        // Returning true is what makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home and fav are tested independently, and both paths still reach the super call; finish
        // does not return from this method.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (id == R.id.fav) {
            // With an ad ready, only the ad is shown and BookmarkActivity is not started here.
            if (favoriteInterstitial != null) {
                favoriteInterstitial.show(moreActivity.this);
            } else {
                startActivity(new Intent(moreActivity.this, BookmarkActivity.class));
            }
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the panel first, then opens the https store page for the entry recorded in
     * selectedAppIndex. Index 0, the field's value before any panel has been filled, matches no
     * branch, so then only the hide happens. Unlike position 4, no market: attempt or exception
     * fallback is made here.
     */
    public void openPlayStore(View view) {
        installAppLayout.setVisibility(View.GONE);
        if(selectedAppIndex==1){
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.brirodex.azkarmuslim");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }else if(selectedAppIndex==2){
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.brirodex.almoshfwithnavigtiondrawer");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }else if(selectedAppIndex==3){
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.brirodex.quranmp3");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }else if(selectedAppIndex==4){
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.mga.postdesigner");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }else if(selectedAppIndex==5){
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=statussaver.mga5.com.StatusDownloader");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }else if(selectedAppIndex==6){
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.brirodex.halatswhatsapp");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }else if(selectedAppIndex==7){
            // Index 7 comes only from the last grid entry, and this package is not one the grid
            // listener checks for a launch intent.
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.brirodex.mohamedproversion");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
}
