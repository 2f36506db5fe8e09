/*
 * Builds the app's home screen and runs its background setup. On creation it silences any adan
 * still playing, re-arms the reminder, unlock and prayer alarms from their stored switches, starts
 * billing, ads and push messaging, and fills a grid of eleven feature tiles. A handler re-runs
 * getNextPrayer every second to show the next prayer's label and countdown from the "adanTime"
 * preferences, and on Android 8 and later it also writes today's Hijri and Gregorian dates in
 * Arabic digits. Tiles 0 and 4 go through an interstitial ad, whose dismiss callback opens the
 * screen saved in adPos. A "no_ads" purchase sets the "purchases" flag, which loadAllAds reads on
 * each resume to hide ads.
 */
package com.brirodex.buttontocount;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.bumptech.glide.Glide;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.brirodex.buttontocount.adapter.gridAdapter;
import com.onesignal.OneSignal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, PurchasesUpdatedListener {



    /**
     * timeRemaining shows the countdown digits and txtRemaining shows the label naming the next
     * prayer; hijryD and meladyD hold the two date lines filled in onCreate.
     */
    TextViewOutline timeRemaining, hijryD, meladyD;
    LinearLayout nextPrayLayout, stringNextPray;
    public static final String APP_TAG = "mainActivity";
    AlertDialog alertDialograte;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * Grid position of the last tile tapped. The interstitial's dismiss callback reads it to
     * decide which screen to open, so it is written before the ad is shown.
     */
    int adPos = 0;
    /**
     * Created in SetupBillingClient with this activity as purchase listener; loadAllSku, the
     * no_ads menu item and acknowledgePurchase all use it afterwards.
     */
    BillingClient billingClient;

    /**
     * Built during field initialisation on the main thread, so the countdown runnable posted to it
     * updates the views on that thread.
     */
    Handler handler = new Handler();
    Runnable r;
    // The unlock receiver registered on open, or null; it is unregistered with the screen.
    PhoneUnlockedReceiver phoneUnlockedReceiver;

    Activity activity;
    /**
     * Parallel to myimage: index i of both arrays is grid tile i, and the click branches for
     * positions 0 to 10 rely on the same order. Adding a tile means adding to both arrays and to
     * both position chains.
     */
    public String[] gridTitles = {
            "تذكير بالصلاة علي النبي",
            "رنات إسلامية",
            "أدعية النبي",
            "السيرة النبوية",
            "الآذان",
            "القبلة",
            "خلفيات إسلامية",
            "السبحة الألكترونية ",
            "أحاديث النبي",
            "الأذكار كاملة",
            "المزيد",
    };
    public int[] myimage = {R.drawable.main_img

            ,R.drawable.aqsa, R.drawable.img_1,
            R.drawable.img_2,R.drawable.img_3,
            R.drawable.img_4,R.drawable.img_5,R.drawable.img_6,
            R.drawable.kabaa,R.drawable.img_7,R.drawable.more

    };





    /**
     * Overwritten by every setAdan call, so after setAllAlarm it holds only the last prayer's
     * PendingIntent; each alarm is still kept apart by its request code.
     */
    private PendingIntent pendingIntent;
    /**
     * Product id for the ad-removal purchase; it is the only entry in listProduct and is also
     * compared against skuDetails before a purchase starts.
     */
    String sku = "no_ads";
    /**
     * Stays null until the product query succeeds; until then the no_ads menu item does nothing.
     */
    SkuDetails skuDetails;
    /**
     * List of product ids sent to querySkuDetailsAsync; filled in onCreate before billing
     * connects.
     */
    private List listProduct = new ArrayList();
    TextViewOutline txtRemaining;
    TextViewOutline mrandomzakr;

    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Forces the light theme whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_main);
        activity = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Ties the drawer to the toolbar's navigation icon; syncState makes the icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);


        // Opening the app silences an adan that is still playing. A released player cannot be
        // used again, so the field is cleared.
        if (AdanReceiver.mediaPlayerAdan != null && AdanReceiver.mediaPlayerAdan.isPlaying()) {
            AdanReceiver.mediaPlayerAdan.stop();
            AdanReceiver.mediaPlayerAdan.reset();
            AdanReceiver.mediaPlayerAdan.release();
            AdanReceiver.mediaPlayerAdan = null;
        }
        // The ringtone is only stopped, not released, so the field keeps its object.
        if (AdanReceiver.ringtone != null) AdanReceiver.ringtone.stop();

        // repeating reminder
        boolean status = getSharedPreferences("switch", MODE_PRIVATE).getBoolean("status", false);
        if (status) {
            int repeat_amount = getSharedPreferences("time", MODE_PRIVATE).getInt("repeatAmount", 5);
            start(repeat_amount);
        }

        // reminder on phone unlock
        boolean open_status = getSharedPreferences("open", MODE_PRIVATE).getBoolean("phone", false);
        // While the "phone" switch is on, the receiver listens for ACTION_USER_PRESENT only as
        // long as this screen lives, and ForegroundService is started alongside it.
        if (open_status) {
            phoneUnlockedReceiver = new PhoneUnlockedReceiver();
            registerReceiver(phoneUnlockedReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
            startService(new Intent(this, ForegroundService.class));
        }

        //adan set
        boolean adan = getSharedPreferences("adanTime", MODE_PRIVATE).getBoolean("exists", false);
        // Prayer alarms are re-armed on every launch once times exist, so each alarm is moved to
        // its next occurrence.
        if (adan) {
            setAllAlarm();
        }

        // The product id must be in the list before SetupBillingClient connects, because
        // loadAllSku sends this list as soon as the connection is ready.
        listProduct.add(sku);
        SetupBillingClient();

        //initialize fb
        AudienceNetworkAds.initialize(this);
        //initialize admob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // Enable verbose OneSignal logging to debug issues if needed.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        //OneSignal Init
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);

        //battery setting
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packageName = getPackageName();
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                Info_battery_permission();
            }
        }


        mrandomzakr = findViewById(R.id.randomtextzakr);
        mrandomzakr.setText(getResources().getString(R.string.main_text_hadith));




        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        // The listener shows the collapsed title while the header is scrolled away.
        appBarLayout.addOnOffsetChangedListener(onOffsetChangedListener);

        collapsingLayout =  findViewById(R.id.collapsing_toolbar);
        ImageView backdrop =  findViewById(R.id.header);
        Glide.with(this).load(R.drawable.main_img).placeholder(R.drawable.main_img).into(backdrop);




        GridView gridView=findViewById(R.id.simpleGridView);
        NestedScrollView nestedScrollView = findViewById(R.id.scrollvie);
        if (nestedScrollView != null ) {
            // Hides the action bar while content scrolls down and shows it again on scroll up or
            // when back at the top.
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener()
            {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
                {
                    if (scrollY > oldScrollY)
                    {

                        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
                        actionBar.hide();
                        Log.i("ScrollPosition","Scroll DOWN");
                    }
                    if (scrollY < oldScrollY)
                    {
                        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
                        actionBar.show();
                        Log.i("ScrollPosition","Scroll UP");
                    }

                    if (scrollY == 0)
                    {
                        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
                        actionBar.show();
                        Log.i("ScrollPosition","TOP SCROLL");
                    }

                    // The bottom is reached when the scroll equals the child's height minus the
                    // view's height; that case is only logged.
                    if (scrollY == ( v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()))
                    {
                        Log.i("ScrollPosition","BOTTOM SCROLL");
                    }
                }
            });
        }

        // Lets the grid take part in the outer NestedScrollView's scrolling, which the hide and
        // show logic above depends on.
        ViewCompat.setNestedScrollingEnabled(gridView,true);


        gridAdapter adapter=new gridAdapter(MainActivity.this,gridTitles,myimage);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 // Stored first so that, if an ad is shown, onAdDismissedFullScreenContent can
                 // open this same tile afterwards.
                 adPos = position;
                // Tiles 0 and 4 show a loaded interstitial instead of opening their screen
                // directly; the screen is opened later from the dismiss callback. With no ad
                // loaded they open at once.
                if (position == 0) {

                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(MainActivity.this);
                    } else {
                        startActivity(new Intent(MainActivity.this, ActivateNotificationActivity.class));
                    }



                } else if (position == 1) {

                    startActivity(new Intent(MainActivity.this, RingsActivity.class));


                } else if (position == 2) {
                    startActivity(new Intent(MainActivity.this, DoaaActivity.class));

                } else if (position == 3) {
                    startActivity(new Intent(MainActivity.this, GetVideoListActivity.class));

                } else if (position == 4) {

                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(MainActivity.this);
                    } else {
                        startActivity(new Intent(MainActivity.this, AdanActivity.class));
                    }


                } else if (position == 5) {

                    startActivity(new Intent(MainActivity.this, QiblaActivity.class));

                } else if (position == 6) {

                    startActivity(new Intent(MainActivity.this, WallpapersActivity.class));

                }else if (position == 7) {

                    startActivity(new Intent(MainActivity.this, SabhaActivity.class));

                }else if (position == 8) {

                    startActivity(new Intent(MainActivity.this, HadithActivity.class));

                }else if (position == 9) {

                    startActivity(new Intent(MainActivity.this, AllAzkarActivity.class));

                }else if (position == 10) {

                    startActivity(new Intent(MainActivity.this, moreActivity.class));

                }

            }
        });


        txtRemaining = findViewById(R.id.txtRemainingPrayer);
        timeRemaining = findViewById(R.id.timeRemainingNextPray);

        nextPrayLayout = findViewById(R.id.nextPray_layout);
        stringNextPray = findViewById(R.id.txtStringDate_layout);
        hijryD = findViewById(R.id.hijryD);
        meladyD = findViewById(R.id.meladyD);

        // Stays hidden until getNextPrayer finds that prayer times have been stored.
        nextPrayLayout.setVisibility(View.GONE);


        // Each run refreshes the countdown and posts itself again one second later, giving a
        // one-second tick until onDestroy removes it.
        r = new Runnable() {
            @Override
            public void run() {
                getNextPrayer();
                handler.postDelayed(this, 1000);
            }
        };
        // The first tick comes one second after creation, so the countdown area stays hidden for
        // that second.
        handler.postDelayed(r, 1000);


        // HijrahDate and DateTimeFormatter require Android 8.0 (API 26); older devices get no date
        // lines.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            DateTimeFormatter formatterYYYY = DateTimeFormatter.ofPattern("yyyy");
            DateTimeFormatter formatterMM = DateTimeFormatter.ofPattern("MM");
            DateTimeFormatter formatterDD = DateTimeFormatter.ofPattern("dd");
            String yearHijri = formatterYYYY.format(HijrahDate.now());
            String monthHijri = formatterMM.format(HijrahDate.now());

            String dayHijri = formatterDD.format(HijrahDate.now());

            String melodyDDate = new SimpleDateFormat("dd", Locale.getDefault()).format(new Date());
            String melodyDateMM = new SimpleDateFormat("MM", Locale.getDefault()).format(new Date());
            String melodyDateMY = new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date());

            // Example: Hijri month "09" becomes its month name while day and year are converted
            // digit by digit, giving day - month name - year.
            hijryD.setText(convertToArabic(dayHijri) + " - " + convertNumToArabicMonth(monthHijri) + " - " + convertToArabic(yearHijri));
            meladyD.setText(convertToArabic(melodyDDate) + " - " + convertToArabic(melodyDateMM) + " - " + convertToArabic(melodyDateMY));


        } else {
            // Without the dates, the top margin of the next-prayer block is set to zero so it sits
            // directly under the header area.
            hijryD.setVisibility(View.GONE);
            meladyD.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) stringNextPray.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin); // left, top, right, bottom
            stringNextPray.setLayoutParams(layoutParams);
        }

    }

    private CollapsingToolbarLayout collapsingLayout;
    // Shows the app title only while the app bar is fully collapsed.
    private AppBarLayout.OnOffsetChangedListener onOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        // -1 marks the scroll range as not read yet; it is cached on the first callback and reused
        // afterwards.
        int scrollrang = -1;
        boolean isShowing = false;

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

            if (scrollrang == -1) {
                scrollrang = appBarLayout.getTotalScrollRange();
            }
            // verticalOffset runs from 0 when expanded down to minus the total range when
            // collapsed. Example: with a range of 300, an offset of -300 gives 0 and the title
            // appears.
            if (scrollrang + verticalOffset == 0) {
                collapsingLayout.setTitle(getString(R.string.app_name_inside_app));
                isShowing = true;
            } else if (isShowing) {
                collapsingLayout.setTitle("");
                isShowing = false;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so a purchase applied in a relaunched instance hides the ads, and
        // an interstitial used up by being shown is loaded again.
        loadAllAds();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown reposts itself every second until the screen is gone.
        handler.removeCallbacks(r);
        // Only registered when the "phone" switch was on at creation, so the null check avoids
        // unregistering a receiver that was never registered.
        if (phoneUnlockedReceiver != null) unregisterReceiver(phoneUnlockedReceiver);
    }

    /**
     * Picks the window of the day that the current minute falls in, using the six stored "H:mm"
     * times, and writes that window's end prayer label and remaining time. Called once per second
     * by the runnable; it does nothing until "adanTime" has "exists" set.
     */
    public void getNextPrayer(){

        boolean adan = getSharedPreferences("adanTime", MODE_PRIVATE).getBoolean("exists", false);
        if (adan) {
            nextPrayLayout.setVisibility(View.VISIBLE);
            SharedPreferences prefs = getSharedPreferences("adanTime", MODE_PRIVATE);

            // Only the hour and minute of now are used, so the comparison is done on times of day.
            Date c = Calendar.getInstance().getTime();


            // The same "H:mm" pattern parses both stored times and the current time, so all seven
            // Dates share the same day and compare by clock time alone.
            SimpleDateFormat df = new SimpleDateFormat("H:mm");




            try {
                // A missing key becomes the text "null" through String.valueOf, which fails to
                // parse; the ParseException is caught below and the views keep their previous
                // text.
                Date fajrTime = df.parse(String.valueOf(prefs.getString("fajr", null)));
                Date sunriseTime = df.parse(String.valueOf(prefs.getString("sunrise", null)));
                Date dahrTime = df.parse(String.valueOf(prefs.getString("dahr", null)));
                Date asrTime = df.parse(String.valueOf(prefs.getString("asr", null)));
                Date maghribTime = df.parse(String.valueOf(prefs.getString("maghrib", null)));
                Date ishaTime = df.parse(String.valueOf(prefs.getString("isha", null)));

                // Example: at 14:05 the string "14:5" parses to 14:05 on the same day as the
                // stored times.
                Date currentTime = df.parse(c.getHours() + ":" + c.getMinutes());

                long remining;
                long currentDate1;
                TimeZone tz;



                // Each branch covers the span between two consecutive times with strict bounds, in
                // order fajr, sunrise, dahr, asr, maghrib, isha. Example: at 14:05 with dahr 12:30
                // and asr 15:45 the asr branch is chosen. A minute equal to a stored time, or any
                // time before fajr or after isha, falls to the last branch.
                if (currentTime.getTime() > fajrTime.getTime() && currentTime.getTime() < sunriseTime.getTime()) {
                    currentDate1 = System.currentTimeMillis();
                    remining = sunriseTime.getTime() - currentDate1;
                    tz = TimeZone.getDefault();
                    // The default zone's offset for the current moment is subtracted from the
                    // difference before it is turned into a Date.
                    long offset = tz.getOffset(GregorianCalendar.getInstance(tz).getTimeInMillis());
                    remining = remining - offset;
                    Date timeRemining = new Date(remining);

                    // Hours, minutes and seconds are joined without zero padding, so a value shows
                    // as "1:5:9" rather than "01:05:09".
                    timeRemaining.setText(timeRemining.getHours() + ":" + timeRemining.getMinutes() + ":" + timeRemining.getSeconds());
                    txtRemaining.setText("الوقت المتبقي لصلاة الشروق");

                }else if (currentTime.getTime() > sunriseTime.getTime() && currentTime.getTime() < dahrTime.getTime()) {
                    currentDate1 = System.currentTimeMillis();
                    remining = dahrTime.getTime() - currentDate1;
                    tz = TimeZone.getDefault();
                    long offset = tz.getOffset(GregorianCalendar.getInstance(tz).getTimeInMillis());
                    remining = remining - offset;
                    Date timeRemining = new Date(remining);

                    timeRemaining.setText(timeRemining.getHours() + ":" + timeRemining.getMinutes() + ":" + timeRemining.getSeconds());
                    txtRemaining.setText("الوقت المتبقي لصلاة الظهر");

                } else if (currentTime.getTime() > dahrTime.getTime() && currentTime.getTime() < asrTime.getTime()) {
                    currentDate1 = System.currentTimeMillis();
                    remining = asrTime.getTime() - currentDate1;
                    tz = TimeZone.getDefault();
                    long offset = tz.getOffset(GregorianCalendar.getInstance(tz).getTimeInMillis());
                    remining = remining - offset;
                    Date timeRemining = new Date(remining);

                    timeRemaining.setText(timeRemining.getHours() + ":" + timeRemining.getMinutes() + ":" + timeRemining.getSeconds());
                    txtRemaining.setText("الوقت المتبقي لصلاة العصر");

                } else if (currentTime.getTime() > asrTime.getTime() && currentTime.getTime() < maghribTime.getTime()) {
                    currentDate1 = System.currentTimeMillis();
                    remining = maghribTime.getTime() - currentDate1;
                    tz = TimeZone.getDefault();
                    long offset = tz.getOffset(GregorianCalendar.getInstance(tz).getTimeInMillis());
                    remining = remining - offset;
                    Date timeRemining = new Date(remining);

                    timeRemaining.setText(timeRemining.getHours() + ":" + timeRemining.getMinutes() + ":" + timeRemining.getSeconds());

                    txtRemaining.setText("الوقت المتبقي لصلاة المغرب");

                } else if (currentTime.getTime() > maghribTime.getTime() && currentTime.getTime() < ishaTime.getTime()) {
                    currentDate1 = System.currentTimeMillis();
                    remining = ishaTime.getTime() - currentDate1;
                    tz = TimeZone.getDefault();
                    long offset = tz.getOffset(GregorianCalendar.getInstance(tz).getTimeInMillis());
                    remining = remining - offset;
                    Date timeRemining = new Date(remining);


                    timeRemaining.setText(timeRemining.getHours() + ":" + timeRemining.getMinutes() + ":" + timeRemining.getSeconds());
                    txtRemaining.setText("الوقت المتبقي لصلاة العشاء");

                } else {


                    // Shown for every time outside the five windows, including the hours before
                    // fajr.
                    timeRemaining.setText("00:00");
                    txtRemaining.setText("لقد انهيت صلاتك اليوم");

                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Swaps each ASCII digit for its Arabic-Indic digit one digit at a time, leaving other
     * characters as they are. Example: "2024" becomes "٢٠٢٤"; a null input becomes the text
     * "null".
     */
    public String convertToArabic(String value) {
        String newValue = (value + "").replaceAll("1", "١").replaceAll("2", "٢")
                .replaceAll("3", "٣").replaceAll("4", "٤").replaceAll("5", "٥")
                .replaceAll("6", "٦").replaceAll("7", "٧").replaceAll("8", "٨")
                .replaceAll("9", "٩").replaceAll("0", "٠");
        return newValue;
    }

    /**
     * Maps a two-digit month "01" to "12" to the Hijri month name; any other text, such as "1"
     * without its leading zero, gives an empty string.
     */
    public String convertNumToArabicMonth(String value){

        if (value.equals("01")){
            return "محرم";
        }else if (value.equals("02")){
            return "صفر";
        }else if (value.equals("03")){
            return "ربيع الأول";
        }else if (value.equals("04")){
            return "ربيع الآخر";
        }else if (value.equals("05")){
            return "جمادى الأولى";
        }else if (value.equals("06")){
            return "جمادى الآخرة";
        }else if (value.equals("07")){
            return "رجب";
        }else if (value.equals("08")){
            return "شعبان";
        }else if (value.equals("09")){
            return "رمضان";
        }else if (value.equals("10")){
            return "شوال";
        }else if (value.equals("11")){
            return "ذو القعدة";
        }else if (value.equals("12")){
            return "ذو الحجة";
        }else {
            return "";
        }

    }

    /**
     * Arms the repeating reminder broadcast to AlarmReceiver. Request code 100 with the same
     * intent matches the existing PendingIntent, so calling this again replaces the earlier
     * schedule rather than adding a second one.
     */
    public void start(int Input_repeat_amount) {
        Intent alarmIntent = new Intent(MainActivity.this, AlarmReceiver.class);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 100, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 100, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The first broadcast fires immediately, then every interval. Example: 5 minutes gives 5 *
        // 60 * 1000 = 300000 ms; the int product stays in range up to 35791 minutes.
        manager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), Input_repeat_amount * 60 * 1000, pendingIntent);

    }

/**
 * Starts the adan foreground service and arms one exact alarm per prayer. Ids 0 to 5 map to fajr,
 * sunrise, dahr, asr, maghrib and isha, and a prayer is armed unless its switch in "adanSwitch" is
 * off, the default being on.
 */
public void setAllAlarm(){
    Intent service_Intent = new Intent(this, ForegroundServiceForAdan.class);
    startService(service_Intent);

    SharedPreferences prefsTime = getSharedPreferences("adanTime", MODE_PRIVATE);
    SharedPreferences prefsSwitch = getSharedPreferences("adanSwitch", MODE_PRIVATE);





    if (prefsSwitch.getBoolean("fajrAC", true)){
        setAdan(0, String.valueOf(prefsTime.getString("fajr", null)));
    }
    if (prefsSwitch.getBoolean("sunriseAC", true)){
        setAdan(1, String.valueOf(prefsTime.getString("sunrise", null)));
    }
    if (prefsSwitch.getBoolean("dahrAC", true)){
        setAdan(2, String.valueOf(prefsTime.getString("dahr", null)));
    }
    if (prefsSwitch.getBoolean("asrAC", true)){
        setAdan(3, String.valueOf(prefsTime.getString("asr", null)));
    }
    if (prefsSwitch.getBoolean("maghribAC", true)){
        setAdan(4, String.valueOf(prefsTime.getString("maghrib", null)));
    }
    if (prefsSwitch.getBoolean("ishaAC", true)){
        setAdan(5, String.valueOf(prefsTime.getString("isha", null)));
    }






}

/**
 * Arms one prayer's alarm for the next time the stored "H:mm" clock time comes round, from today's
 * date. pendingID is both the request code and the extra that tells AdanReceiver which prayer it
 * is.
 */
public void setAdan(int pendingID, String pendingTime){

    // Only the hour and minute are taken from the parsed Date; the date comes from the calendar
    // set to now.
    SimpleDateFormat df = new SimpleDateFormat("H:mm");

    Calendar calendar = Calendar.getInstance();



    try {
        Date time = df.parse(String.valueOf(pendingTime));
        long currentDate1 = System.currentTimeMillis();
        calendar.setTimeInMillis(currentDate1);
        calendar.set(Calendar.HOUR_OF_DAY, time.getHours());
        calendar.set(Calendar.MINUTE, time.getMinutes());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // time already passed today, schedule for tomorrow
        if (currentDate1 > calendar.getTimeInMillis()) {

            // Example: a stored "5:10" at 06:00 is already past, so the alarm moves to 05:10
            // tomorrow; at 04:00 it stays today.
            calendar.add(Calendar.DATE, 1);
        }
    } catch (ParseException e) {
        e.printStackTrace();
    }

    Intent adanIntent = new Intent(MainActivity.this, AdanReceiver.class);
    adanIntent.putExtra("pendingID" , pendingID);
    // AdanReceiver arms the next day's adan from the time this one is armed for.
    adanIntent.putExtra("at", calendar.getTimeInMillis());
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

        // The request code is what keeps the six prayer alarms apart: they all target
        // AdanReceiver, and the "pendingID" extra does not make two PendingIntents different.
        // Reusing a code from 0 to 5 here replaces that prayer's alarm, and FLAG_UPDATE_CURRENT
        // gives it this "pendingID".
        pendingIntent = PendingIntent.getBroadcast(MainActivity.this, pendingID,
                adanIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    } else {

        pendingIntent = PendingIntent.getBroadcast(MainActivity.this, pendingID,
                adanIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    AlarmManager alarmManager = (AlarmManager) MainActivity.this.getSystemService(ALARM_SERVICE);

    // From Android 6.0 the alarm may fire in Doze; on 4.4 and 5.x setExact keeps it exact, since
    // plain set may be delayed there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)){
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    } else {
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // On Android 12 and later this opens the exact-alarm permission screen that setAdan's
        // exact alarms need; earlier versions open the app's details settings.
        if (id == R.id.action_settings) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Intent settintIntt = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                settintIntt.setData(Uri.parse("package:" + getPackageName()));
                startActivity(settintIntt);
            } else {
                Intent settintIntt = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                settintIntt.setData(Uri.parse("package:" + getPackageName()));
                startActivity(settintIntt);

            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Rate and feedback are checked in a first chain, and the remaining items in a second
        // chain below; each id matches at most one branch across both.
        if (id == R.id.nav_rate) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        } else if (id == R.id.nav_send) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:feedback@app.example"));
                i.putExtra(Intent.EXTRA_SUBJECT, "تطبيق النبي");
                i.putExtra(Intent.EXTRA_TEXT, "ضع رسالتك هنا");
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } catch (ActivityNotFoundException ex) {
                // handle error
                Toast.makeText(this, "تطبيق الإيميل غير موجود", Toast.LENGTH_LONG).show();
            }

        }

        // The purchase flow starts only after loadAllSku has stored details for the "no_ads"
        // product; before that, the tap only closes the drawer.
        if (id == R.id.no_ads) {
            if (skuDetails != null && skuDetails.getSku().equals(sku)) {
                Toast toast = Toast.makeText(activity, "لو سمحت انتظر...", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build();

                billingClient.launchBillingFlow(activity, billingFlowParams);
            }

        }else if (id == R.id.nav_youtube) {
            goYoutube();

        } else if (id == R.id.nav_share) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
            share.putExtra(Intent.EXTRA_SUBJECT, "تطبيق النبى ( الآذان والقبلة والأذكار كاملة والتذكير بالصلاة علي النبي )");
            share.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(share, "مشاركة بواسطة"));
        }

        // Reached for every item, so the drawer closes whichever item was chosen.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Opens a fixed video in the YouTube app; ActivityNotFoundException means no app handles the
     * vnd.youtube scheme, and the web address is used instead.
     */
    public void goYoutube() {
        String youtube_id = "rkoWPfX2t9w";
        // try the YouTube app first, fall back to the browser
        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + youtube_id));
        Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + youtube_id));
        try {
            startActivity(intent1);
        } catch (ActivityNotFoundException ex) {
            startActivity(intent2);
        }
    }

    /**
     * Reads the flag written by onPurchasesUpdated. When set, it hides the banner and the no_ads
     * menu item and loads no interstitial, so tiles 0 and 4 then open their screens directly.
     */
    public void loadAllAds() {

        SharedPreferences preferences = getSharedPreferences("purchases", MODE_PRIVATE);
        Boolean purchases = preferences.getBoolean("purchase", false);
        if (purchases) {
            mAdView = findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);
            NavigationView navigationView = findViewById(R.id.nav_view);
            Menu menu = navigationView.getMenu();
            MenuItem menuItem = menu.findItem(R.id.no_ads);
            menuItem.setVisible(false);

        } else {
            mAdView = findViewById(R.id.adView);
            loadAds();
        }

    }

    /**
     * Loads one interstitial into mInterstitialAd and attaches callbacks. The dismiss callback
     * opens the screen for adPos with the same position-to-screen mapping as the grid click
     * handler, so the two chains must be changed together.
     */
    public void loadAds( ) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getResources().getString(R.string.admob_interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("TAG", "onAdLoaded");


                        // The callbacks are attached when the ad loads, so they apply only to this
                        // ad object; a new load brings a new set.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.

                                // open the screen the user picked
                                if (adPos == 0) {

                                    startActivity(new Intent(MainActivity.this, ActivateNotificationActivity.class));

                                } else if (adPos == 1) {

                                    startActivity(new Intent(MainActivity.this, RingsActivity.class));


                                } else if (adPos == 2) {
                                    startActivity(new Intent(MainActivity.this, DoaaActivity.class));

                                } else if (adPos == 3) {
                                    startActivity(new Intent(MainActivity.this, GetVideoListActivity.class));

                                } else if (adPos == 4) {

                                    startActivity(new Intent(MainActivity.this, AdanActivity.class));

                                } else if (adPos == 5) {

                                    startActivity(new Intent(MainActivity.this, QiblaActivity.class));

                                } else if (adPos == 6) {

                                    startActivity(new Intent(MainActivity.this, WallpapersActivity.class));

                                } else if (adPos == 7) {

                                    startActivity(new Intent(MainActivity.this, SabhaActivity.class));

                                } else if (adPos == 8) {

                                    startActivity(new Intent(MainActivity.this, HadithActivity.class));

                                } else if (adPos == 9) {

                                    startActivity(new Intent(MainActivity.this, AllAzkarActivity.class));

                                } else if (adPos == 10) {

                                    startActivity(new Intent(MainActivity.this, moreActivity.class));

                                }

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error

                        Log.i("TAG", loadAdError.getMessage());
                        // A failed load leaves no ad, and the grid then opens tiles 0 and 4
                        // without one.
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Builds the billing client with this activity as purchase listener and connects. Pending
     * purchases must be enabled before build. A successful connection goes straight to loadAllSku;
     * on disconnect nothing reconnects here.
     */
    private void SetupBillingClient() {
        billingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    loadAllSku();
                    Toast.makeText(activity, "connect to billing successfully", Toast.LENGTH_SHORT).show();


                } else {
                    Toast.makeText(activity, "Failed to connect the billing client", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Queries the in-app product listed in listProduct; the answer arrives on a later callback, so
     * skuDetails can stay null for a while after connecting.
     */
    private void loadAllSku() {
        if (billingClient.isReady()) {
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(listProduct)
                    .setType(BillingClient.SkuType.INAPP)
                    .build();
            billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(@NonNull BillingResult billingResult, List<SkuDetails> list) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // Each returned entry overwrites the field, so the last one wins; with a
                        // single product id that is the "no_ads" details. An empty list leaves
                        // skuDetails null.
                        for (SkuDetails details : list) {
                            skuDetails = details;
                        }
                    }
                }
            });
        }
    }

    /**
     * Handles the result of the purchase flow. Any purchase in the PURCHASED state sets the
     * ad-free flag and relaunches this screen, and unacknowledged ones are acknowledged. A pending
     * purchase sets nothing. A null list with OK falls to the error toast.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            boolean purchased = false;
            for (Purchase purchase : list) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    purchased = true;
                    if (!purchase.isAcknowledged()) {
                        acknowledgePurchase(purchase);
                    }
                }
            }
            if (purchased) {
                SharedPreferences preferences = getSharedPreferences("purchases", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("purchase", true);
                // commit writes synchronously, so the flag is on disk before the relaunched
                // activity reads it in loadAllAds.
                editor.commit();
                // Starting a fresh instance and finishing this one reruns onCreate and onResume,
                // where the stored flag hides the ads.
                startActivity(new Intent(MainActivity.this, MainActivity.class));
                finish();
                Toast toast1 = Toast.makeText(activity, " تم الشراء بنجاح", Toast.LENGTH_SHORT);
                toast1.setGravity(Gravity.BOTTOM, 0, 0);
                toast1.show();
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast toast = Toast.makeText(activity, "إلغاء الشراء", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        } else {
            Toast toast2 = Toast.makeText(activity, " هناك خطأ حدث، الرجاء المحاولة لاحقاً", Toast.LENGTH_SHORT);
            toast2.setGravity(Gravity.BOTTOM, 0, 0);
            toast2.show();
        }
    }


    /**
     * Acknowledges one purchase by its token; the response code is only logged, and a failed
     * acknowledgement is not retried here.
     */
    private void acknowledgePurchase(Purchase purchase) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                Log.i(APP_TAG, "acknowledge response: " + billingResult.getResponseCode());
            }
        });
    }

    /**
     * Back leaves the app only after the user has chosen to rate; until "ratevalue" is non-zero,
     * back shows the rating dialog instead.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences preferencess = getSharedPreferences("saverate", MODE_PRIVATE);
        int rateValue = preferencess.getInt("ratevalue", 0);
        if (rateValue == 0) {
            rate_method();
        } else {

            super.onBackPressed();

        }
    }

    /**
     * Shows a non-cancelable rating prompt while "ratevalue" is 0. Rating stores 1 and opens the
     * store, after which back works normally; "not now" closes the app without storing anything,
     * so the prompt comes back on the next back press.
     */
    public void rate_method() {
        SharedPreferences preferencess = getSharedPreferences("saverate", MODE_PRIVATE);
        int rateValue = preferencess.getInt("ratevalue", 0);
        if (rateValue == 0) {
            alertDialograte = new AlertDialog.Builder(MainActivity.this)
                    .setIcon(R.drawable.muhammad_svg)
                    .setTitle("صدقة جارية")
                    .setCancelable(false)
                    .setMessage("ساعد هذا التطبيق ليصل إلي اكبر عدد ممكن من المسلمين، فكل مسلم سوف يساعده هذا التطبيق علي الصلاة علي النبي، سوف يكون لك أجر")
                    .setPositiveButton("تقييم", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            SharedPreferences preferencess = getSharedPreferences("saverate", MODE_PRIVATE);
                            SharedPreferences.Editor editorss = preferencess.edit();
                            editorss.putInt("ratevalue", 1);
                            editorss.commit();
                            try {
                                // The market scheme opens the Play Store app; if no app handles
                                // it, the https store page opens in a browser.
                                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(goToMarket);
                            }catch (ActivityNotFoundException e){
                                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(goToMarket);
                            }
                            alertDialograte.dismiss();

                        }
                    })
                    .setNegativeButton("ليس الآن", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Finishing here is what the back press would have done, so declining
                            // the prompt still leaves the screen.
                            alertDialograte.dismiss();
                            finish();

                        }
                    }).show();
        }
    }

    //battery permission
    public void Info_battery_permission() {


        // The framework dialog builder is used here rather than the AppCompat one, so the message
        // view is looked up by android.R.id.message below.
        android.app.AlertDialog.Builder batteryDialogBuilder = new android.app.AlertDialog.Builder(this);
        batteryDialogBuilder.setTitle("تحسين عمل التطبيق؟");
        batteryDialogBuilder.setMessage("ليعمل التطبيق بدون مشاكل يجب أن تعطي التطبيق السماح بالعمل دون قيود البطارية وإلا التطبيق لن يعمل بإنتظام، لذلك اضغط علي زر التفعيل بالأسفل، وسوف تظهر شاشة جديده، اضغط علي السماح");
        batteryDialogBuilder.setCancelable(true);


        batteryDialogBuilder.setPositiveButton(
                "تفعيل",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Intent intent = new Intent();
                            String packageName = getPackageName();
                            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                            // Checked again inside the click, since the exemption may have changed
                            // while the dialog was open.
                            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                                intent.setData(Uri.parse("package:" + packageName));
                                startActivity(intent);
                            }
                        }


                    }
                });


        android.app.AlertDialog alertDialog = batteryDialogBuilder.show();

        // The message view exists only after show(), so it is centred after the dialog is
        // displayed.
        TextView messageText = alertDialog.findViewById(android.R.id.message);
        messageText.setGravity(Gravity.CENTER);

    }

}
