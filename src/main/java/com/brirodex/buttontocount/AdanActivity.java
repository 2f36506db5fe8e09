/*
 * Shows the six daily prayer times, fetches them for the device's location from a timings web
 * service, and arms one exact alarm per enabled prayer. Each resume runs locationEnable, then
 * getPermission, then getLocation; the first location fix goes to PrayerSendReq, whose response is
 * saved in the "adanTime" preferences and shown through getSavedTime, which then calls setAllAlarm
 * and setAdan. The six switches keep their on/off state in "adanSwitch", and flipping one arms or
 * cancels only that prayer's alarm. Ids 0 to 5 link each prayer's switch, saved time and alarm
 * request code.
 */
package com.brirodex.buttontocount;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AdanActivity extends AppCompatActivity {

    /**
     * Latest fetched times as "H:mm" strings, null until a response arrives in this instance; they
     * also serve as the default for every "adanTime" read, and String.valueOf turns a null default
     * into the text "null", which fails to parse later.
     */
    String fajr , sunrise , dahr , asr , maghrib , isha;
    /**
     * One label per prayer, filled only with converted text from convertDateToArabic.
     */
    TextView fajrTv , sunriseTv , dahrTv , asrTv , maghribTv , ishaTv;
    /**
     * One switch per prayer; its state mirrors the "<prayer>AC" boolean in "adanSwitch".
     */
    SwitchCompat fajrST , sunriseST , dahrST , asrST , maghribST , ishaST;
    /**
     * Assigned only in getLocation, so it stays null if permission was never granted; onDestroy
     * checks for that.
     */
    LocationManager mLocationManager;
    /**
     * Matched in onRequestPermissionsResult to pick out the location request from any other.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    // Set once location is denied here, so a resume does not ask again and again.
    boolean locationDenied;
    /**
     * Created on the first request and reused after that.
     */
    private RequestQueue mRequestQueue;
    private StringRequest mStringRequest;
    /**
     * Shared by setAdan and cancel, and overwritten on each call, so it holds only the most recent
     * PendingIntent.
     */
    private PendingIntent pendingIntent;
    /**
     * Looked up and loaded only when no purchase is recorded.
     */
    AdView mAdView;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces the light theme for this screen whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // The layout must be inflated before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_adan);
        fajrTv = findViewById(R.id.fajrTime);
        sunriseTv = findViewById(R.id.sunriseTime);
        dahrTv = findViewById(R.id.dahrTime);
        asrTv = findViewById(R.id.asrTime);
        maghribTv = findViewById(R.id.maghribTime);
        ishaTv = findViewById(R.id.ishaTime);
        fajrST = findViewById(R.id.fajrSwitch);
        sunriseST = findViewById(R.id.sunriseSwitch);
        dahrST = findViewById(R.id.dahrSwitch);
        asrST = findViewById(R.id.asrSwitch);
        maghribST = findViewById(R.id.maghribSwitch);
        ishaST = findViewById(R.id.ishaSwitch);
        getSupportActionBar().setTitle("الآذان");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // Loads the banner unless a purchase is saved; see loadAllAds.
        loadAllAds();

        // Each prayer has a "<name>AC" boolean here, and it defaults to true, so a prayer counts
        // as enabled until its switch is turned off.
        SharedPreferences switchSharedPreferences = getSharedPreferences("adanSwitch", Context.MODE_PRIVATE);
        // One editor is shared by all six listeners; each change is written with apply right away.
        SharedPreferences.Editor switchEditor = switchSharedPreferences.edit();
        // A switch turned on arms its prayer at the time saved with the fetched times.
        SharedPreferences timeSharedPreferences = getSharedPreferences("adanTime", Context.MODE_PRIVATE);

        // The saved state is restored before the listener is attached, so restoring does not arm
        // or cancel anything.
        fajrST.setChecked(switchSharedPreferences.getBoolean("fajrAC",true));
        // A flip saves the new state and then arms or cancels alarm 0; the time is read from
        // "adanTime", so with nothing fetched yet setAdan gets "null" and returns without arming.
        fajrST.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switchEditor.putBoolean("fajrAC", isChecked);
                switchEditor.apply();
                if (isChecked){
                    setAdan(0 , String.valueOf(timeSharedPreferences.getString("fajr",fajr)));
                }
                else {
                   cancel(0);
                }
            }
        });
        // Same pattern as fajr, with id 1 and the "sunrise" keys.
        sunriseST.setChecked(switchSharedPreferences.getBoolean("sunriseAC",true));
        sunriseST.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switchEditor.putBoolean("sunriseAC", isChecked);
                switchEditor.apply();
                if (isChecked){
                    setAdan(1 , String.valueOf(timeSharedPreferences.getString("sunrise",sunrise)));
                }
                else {
                    cancel(1);
                }
            }
        });
        // Same pattern, with id 2 and the "dahr" keys.
        dahrST.setChecked(switchSharedPreferences.getBoolean("dahrAC",true));
        dahrST.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switchEditor.putBoolean("dahrAC", isChecked);
                switchEditor.apply();
                if (isChecked){
                    setAdan(2 , String.valueOf(timeSharedPreferences.getString("dahr",dahr)));
                }
                else {
                    cancel(2);
                }
            }
        });
        // Same pattern, with id 3 and the "asr" keys.
        asrST.setChecked(switchSharedPreferences.getBoolean("asrAC",true));
        asrST.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switchEditor.putBoolean("asrAC", isChecked);
                switchEditor.apply();
                if (isChecked){
                    setAdan(3 , String.valueOf(timeSharedPreferences.getString("asr",asr)));
                }
                else {
                    cancel(3);
                }
            }
        });
        // Same pattern, with id 4 and the "maghrib" keys.
        maghribST.setChecked(switchSharedPreferences.getBoolean("maghribAC",true));
        maghribST.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switchEditor.putBoolean("maghribAC", isChecked);
                switchEditor.apply();
                if (isChecked){
                    setAdan(4 , String.valueOf(timeSharedPreferences.getString("maghrib",maghrib)));
                }
                else {
                    cancel(4);
                }
            }
        });
        // Same pattern, with id 5 and the "isha" keys.
        ishaST.setChecked(switchSharedPreferences.getBoolean("ishaAC",true));
        ishaST.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switchEditor.putBoolean("ishaAC", isChecked);
                switchEditor.apply();
                if (isChecked){
                    setAdan(5 , String.valueOf(timeSharedPreferences.getString("isha",isha)));
                }
                else {
                    cancel(5);
                }
            }
        });

        // Shows the cached times and re-arms their alarms at once, without waiting for a new
        // location fix.
        getSavedTime();
    }

    /**
     * Only the GPS provider decides this check; if it is off, a dialog is shown and no location is
     * requested until the next resume finds GPS on.
     */
    public void locationEnable(){
        LocationManager locationManager = (LocationManager)
                this.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            getPermission();
        }
        else{
            // The dialog cannot be dismissed with back or an outside tap, and its only button
            // opens the system location settings.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle("انتباه!");
            builder.setMessage("خدمة الموقع الجغرافي غير مفعله، الرجاء تفعيلها من قائمة الهاتف بالأعلى او الضغط علي زر التفعيل بالأسفل وتفعليها من الأعدادات");
            builder.setCancelable(false);
            builder.setPositiveButton("تفعيل من الإعدادات", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });
            builder.create().show();
        }
    }

    /**
     * On API 23 and up with permission already granted, this goes straight to getLocation;
     * otherwise the answer comes back through onRequestPermissionsResult.
     */
    public void getPermission(){
        // If Android Version Below 23 , No need to check for permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // getting GPS Permission And Check it's status
            if (ActivityCompat.checkSelfPermission(AdanActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                // asking User for Permission, unless it was denied on this screen already
                if (!locationDenied)
                    requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_ASK_PERMISSIONS);
            }
            else {
                // Reached only when fine location is already granted.
                getLocation();
            }
        }
    }

    /**
     * Does nothing until a response has been saved, because only PrayerSendReq sets "exists";
     * until then the labels keep their layout text and no alarms are armed.
     */
    public void getSavedTime(){
        SharedPreferences sharedPreferences = getSharedPreferences("adanTime", Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean("exists", false)){
            fajrTv.setText(convertDateToArabic(String.valueOf(sharedPreferences.getString("fajr",fajr))));
            sunriseTv.setText(convertDateToArabic(String.valueOf(sharedPreferences.getString("sunrise",sunrise))));
            dahrTv.setText(convertDateToArabic(String.valueOf(sharedPreferences.getString("dahr",dahr))));
            asrTv.setText(convertDateToArabic(String.valueOf(sharedPreferences.getString("asr",asr))));
            maghribTv.setText(convertDateToArabic(String.valueOf(sharedPreferences.getString("maghrib",maghrib))));
            ishaTv.setText(convertDateToArabic(String.valueOf(sharedPreferences.getString("isha",isha))));
            // Each time the saved times are shown, the alarms for the enabled prayers are armed
            // again.
            setAllAlarm();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the listener so that no fix arrives after the screen is gone; skipped when
        // getLocation never ran.
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from location or app settings re-checks GPS and
        // permission; after a denial here, permission is not asked for again.
        locationEnable();
    }

    @SuppressLint("MissingPermission")
    public void getLocation(){
        // Either fine or coarse permission is enough here, although getPermission only asks for
        // fine.
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED) ||
                (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)== PackageManager.PERMISSION_GRANTED)
        ) {
            // Tells the user that loading has begun.
            Toast.makeText(this, "جاري تحميل البيانات", Toast.LENGTH_SHORT).show();
            mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // Both providers feed the same listener with no minimum time or distance, so the first
            // fix from either one sends a request.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mLocationListener);
        }
    }

    /**
     * Only new fixes matter here; the provider and status callbacks are left empty.
     */
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            // Each fix sends a request, so several may be queued before the first response removes
            // the listener.
            PrayerSendReq(location.getLatitude(), location.getLongitude());
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    @SuppressLint("SuspiciousIndentation")
    @Override
    public void onRequestPermissionsResult( int requestCode,String permissions[],int[] grantResults)
    {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // An interrupted request gives no results and counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    getLocation();
                } else {
                    // Permission Denied
                    locationDenied = true;
                    // The dialog's only button opens this app's details page in system settings,
                    // where the permission can be turned on; returning triggers onResume, which
                    // checks again.
                    new AlertDialog.Builder(this)
                            .setTitle("أذن الوصول إلى الموقع")
                            .setMessage("التطبيق يحتاج إلي أذن الوصول إلي موقعك الجغرافي حتي يقوم بضبط الآذان وبدون هذا الأذن لن يعمل بشكل دقيق، الرجاء تفعيل الوصول إلي الموقع")
                            .setPositiveButton("تفعيل", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    myAppSettings.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(myAppSettings);
                                }
                            })
                            .create()
                            .show();
                }
                break;
            default:
                // Codes that are not this screen's are passed to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    // Requests today's prayer times for the given location
    public void PrayerSendReq(double latitude,double longitude) {
        // The URL asks the server saved in "adan_server"/"url" for timings on today's date at the
        // given coordinates. The calculation method comes from "adan_method"/"num" and defaults to
        // 5 when nothing is saved.
        // The date in the address takes Latin digits whatever the phone's language.
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // For example, a fix at latitude 30.5 and longitude 31.2 appends
        // "?latitude=30.5&longitude=31.2&method=5" after this date when no method is saved.
        String curDtTm = simpleDate.format(new Date());
        String url = getSharedPreferences("adan_server", Context.MODE_PRIVATE).getString("url", "https://api.aladhan.com") + "/v1/timings/"  + curDtTm  + "?latitude=" + latitude + "&longitude=" + longitude + "&method=" +
                getSharedPreferences("adan_method", Context.MODE_PRIVATE).getInt("num",5);
        // Every location update calls this method, so a request is queued for each fix until the
        // first response removes the listener. All of them go through one queue.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);

        // The request runs in the background, and both listeners are called on the main thread, so
        // the views can be updated directly inside them.
        mStringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {

            @Override
            public void onResponse(String response) {
                JSONObject resJsonObject = null;
                try {
                     resJsonObject = new JSONObject(response);
                } catch (JSONException e) {
                    // A body that is not JSON is dropped like a failed request.
                    e.printStackTrace();
                    return;
                }
                // The raw body is logged before the fields are pulled out.
                Log.d("prayer resJson" , response) ;

                JSONObject nextJSON = new JSONObject();
                JSONObject lastJSON =  new JSONObject();

                // When "data" or "timings" is missing, lastJSON stays an empty object, and the
                // first getString below throws, so nothing is saved.
                try {
                    nextJSON = resJsonObject.getJSONObject("data");
                    lastJSON = nextJSON.getJSONObject("timings");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.d("Last JO : " , lastJSON.toString());
                if (lastJSON != null) {
                    SharedPreferences sharedPreferences = getSharedPreferences("adanTime", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    // apply runs only after all six values have been read, so a response missing
                    // any prayer leaves "adanTime" unchanged, even though some fields may already
                    // hold new values.
                    try {
                        fajr = lastJSON.getString("Fajr");
                        editor.putString("fajr", fajr);
                        sunrise = lastJSON.getString("Sunrise");
                        editor.putString("sunrise", sunrise);
                        dahr = lastJSON.getString("Dhuhr");
                        editor.putString("dahr", dahr);
                        asr = lastJSON.getString("Asr");
                        editor.putString("asr", asr);
                        maghrib = lastJSON.getString("Maghrib");
                        editor.putString("maghrib", maghrib);
                        isha = lastJSON.getString("Isha");
                        editor.putString("isha", isha);
                        editor.putBoolean("exists",true);
                        editor.apply();
                        // apply updates the in-memory preferences at once, so these reads return
                        // the values just stored.
                        fajrTv.setText(convertDateToArabic(String.valueOf(sharedPreferences.getString("fajr",fajr))));
                        sunriseTv.setText(convertDateToArabic(String.valueOf(sharedPreferences.getString("sunrise",sunrise))));
                        dahrTv.setText(convertDateToArabic(String.valueOf(sharedPreferences.getString("dahr",dahr))));
                        asrTv.setText(convertDateToArabic(String.valueOf(sharedPreferences.getString("asr",asr))));
                        maghribTv.setText(convertDateToArabic(String.valueOf(sharedPreferences.getString("maghrib",maghrib))));
                        ishaTv.setText(convertDateToArabic(String.valueOf(sharedPreferences.getString("isha",isha))));
                        // Shows the labels again and, because "exists" is now true, arms the
                        // alarms for all enabled prayers with the new times.
                        getSavedTime();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Toast.makeText(AdanActivity.this, "تم تحميل البيانات", Toast.LENGTH_SHORT).show();
                // Location updates end only here; a body that is not JSON returns earlier, so
                // updates continue and each new fix queues another request.
                mLocationManager.removeUpdates(mLocationListener);
            }

        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the listener stays registered, so the next location
                // fix sends a new request.
                Log.i("ConstraintLayoutStates", "Error :" + error.toString());
            }
        });
        mRequestQueue.add(mStringRequest);
    }

    /**
     * Starts ForegroundServiceForAdan first, then arms each prayer whose switch is on or was never
     * saved, with ids 0 to 5 in the order fajr to isha.
     */
    public void setAllAlarm(){
        Intent serviceIntent = new Intent(this, ForegroundServiceForAdan.class);
        startService(serviceIntent);
        SharedPreferences sharedPreferences = getSharedPreferences("adanTime", Context.MODE_PRIVATE);
        SharedPreferences switchSharedPreferences = getSharedPreferences("adanSwitch", Context.MODE_PRIVATE);
        if (switchSharedPreferences.getBoolean("fajrAC",true)){
            setAdan(0 ,String.valueOf(sharedPreferences.getString("fajr",fajr)));}
        if (switchSharedPreferences.getBoolean("sunriseAC",true))
            setAdan(1 ,String.valueOf(sharedPreferences.getString("sunrise",sunrise)));
        if (switchSharedPreferences.getBoolean("dahrAC",true))
            setAdan(2 ,String.valueOf(sharedPreferences.getString("dahr",dahr)));
        if (switchSharedPreferences.getBoolean("asrAC",true))
            setAdan(3 ,String.valueOf(sharedPreferences.getString("asr",asr)));
        if (switchSharedPreferences.getBoolean("maghribAC",true))
            setAdan(4 ,String.valueOf(sharedPreferences.getString("maghrib",maghrib)));
        if (switchSharedPreferences.getBoolean("ishaAC",true))
            setAdan(5 ,String.valueOf(sharedPreferences.getString("isha",isha)));
    }


    /**
     * Arms alarm id for the next time of day matching "H:mm"; a time that cannot be parsed, such
     * as "null", arms nothing.
     */
    public void setAdan(int id , String time){
        // The pattern matches from the start of the string, so text after the minutes is ignored,
        // and a single-digit hour such as "4:37" also parses.
        SimpleDateFormat formatter = new SimpleDateFormat("H:mm");
        Calendar calendar=Calendar.getInstance();
        try {
            Date date = formatter.parse(String.valueOf( time)) ;
            Long now_s = System.currentTimeMillis();
            // The date starts as the current moment, and then its hour and minute are replaced, so
            // only the calendar day comes from now.
            calendar.setTimeInMillis(now_s);
            calendar.set(Calendar.HOUR_OF_DAY ,date.getHours());
            calendar.set(Calendar.MINUTE , date.getMinutes());
            calendar.set(Calendar.SECOND , 0);
            calendar.set(Calendar.MILLISECOND , 0);


            // A time that has already passed today moves to tomorrow; at 13:05:20 a time of
            // "13:05" becomes 13:05:00 tomorrow, because the seconds are zeroed.
            if (now_s > calendar.getTimeInMillis()){
            calendar.add(Calendar.DAY_OF_MONTH , 1);}

        } catch (ParseException e) {
            // No time saved yet (no fetch so far): nothing is armed until the times come.
            e.printStackTrace();
            return;
        }

        // Each prayer uses its id (0 to 5) as the request code, so the six alarms stay distinct.
        // Fajr is 0, sunrise 1, dhuhr 2, asr 3, maghrib 4 and isha 5. "at" is the time it is
        // armed for, from which AdanReceiver arms the next day's.
        Intent intent = new Intent(this, AdanReceiver.class);
        // The extras tell the receiver which prayer fired and for what moment.
        intent.putExtra("pendingID",id);
        intent.putExtra("at", calendar.getTimeInMillis());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23+ the PendingIntent is created immutable. On every version,
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing one, such as one that cancel
            // made without "pendingID".
            pendingIntent = PendingIntent.getBroadcast(this,id,intent,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(this,id,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // RTC_WAKEUP counts wall-clock time and wakes the device when the alarm fires.
        AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This call still fires in Doze idle mode; on API 19 to 22 setExact is used, and below
            // that plain set.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),pendingIntent);
        }else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }

        // The alarm fires once, exactly; AdanReceiver then arms the same prayer a day later.
    }

    /**
     * Matching a PendingIntent ignores extras, so an Intent to the same receiver with the same
     * request code finds the one setAdan registered, and the alarm manager drops that alarm.
     */
    public void cancel(int id){
        Intent intent = new Intent(this, AdanReceiver.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With no FLAG_NO_CREATE, a missing PendingIntent is created here; cancelling an alarm
            // that was never set has no effect.
            pendingIntent = PendingIntent.getBroadcast(this,id,intent,PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(this,id,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);

    }

    /**
     * Replaces each ASCII digit with its Arabic-Indic digit one character at a time, and leaves
     * every other character as it is; "12" becomes "١٢", and a null value becomes the text "null".
     */
    public String convertToArabic(String value) {
        String newValue = (value + "");
        newValue = newValue.replaceAll("1", "١").replaceAll("2", "٢")
                .replaceAll("3", "٣").replaceAll("4", "٤")
                .replaceAll("5", "٥").replaceAll("6", "٦")
                .replaceAll("7", "٧").replaceAll("8", "٨")
                .replaceAll("9", "٩").replaceAll("0", "٠");
        return newValue;
    }

    /**
     * Turns "H:mm" into a 12-hour label with Arabic digits and an Arabic AM/PM mark, or returns an
     * empty string when parsing fails.
     */
    public String convertDateToArabic(String valueS){
        SimpleDateFormat formatter = new SimpleDateFormat("H:mm");
        try {
            Date date = formatter.parse(String.valueOf(valueS));
            // Neither part is zero-padded; "04:05" gives hours "4" and minutes "5".
            String hours = String.valueOf(date.getHours());
            String minutes = String.valueOf(date.getMinutes());
            Date noonTime = formatter.parse("13:00");
            boolean betweenTime = date.before(noonTime);
            // The default mark is "ص"; only hour 12 (before 13:00) gets "م", and hour 0 stays "0"
            // with "ص".
            String meridiem = ((hours.equals("12") && betweenTime) ? "م" : "ص");

            // Hours 13 to 23 become 1 to 11 with "م"; for example, "13:45" goes through this
            // branch.
            if (hours.equals("13")){
                hours = "1";
                meridiem = "م";
            }
            if (hours.equals("14")){
                hours = "2";
                meridiem = "م";
            }
            if (hours.equals("15")){
                hours = "3";
                meridiem = "م";
            }
            if (hours.equals("16")){
                hours = "4";
                meridiem = "م";
            }
            if (hours.equals("17")){
                hours = "5";
                meridiem = "م";
            }
            if (hours.equals("18")){
                hours = "6";
                meridiem = "م";
            }
            if (hours.equals("19")){
                hours = "7";
                meridiem = "م";
            }
            if (hours.equals("20")){
                hours = "8";
                meridiem = "م";
            }
            if (hours.equals("21")){
                hours = "9";
                meridiem = "م";
            }
            if (hours.equals("22")){
                hours = "10";
                meridiem = "م";
            }
            if (hours.equals("23")){
                hours = "11";
                meridiem = "م";
            }

            hours = convertToArabic(hours);
            minutes = convertToArabic(minutes);

            // The minutes come first, then the hours; "13:45" gives "٤٥ : ١ م".
            return minutes + " : " + hours + " " + meridiem;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.adan_settings, menu);

        // Each icon is tinted white; mutate gives this icon its own state, so the tint does not
        // reach other uses of the same drawable.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            Drawable drawable = menuItem.getIcon();
            if (drawable != null) {
                drawable.mutate();
                drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            }
        }
        // Returning true shows the menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // The up arrow closes this screen and returns to whatever opened it.
        if (id == android.R.id.home){
            finish();
        }

        // Opens AdanSettingActivity; when this screen resumes, a fresh fetch can run through
        // onResume.
        if (id == R.id.action_settings) {
            Intent adanSettingsIntent = new Intent(this , AdanSettingActivity.class);
            startActivity(adanSettingsIntent);
        }
        // Every selection is passed on to the default handling as well, including the ones handled
        // above.
        return super.onOptionsItemSelected(item);


    }

    /**
     * Reads the "purchase" flag from "purchases", which defaults to false, and loads a banner only
     * when no purchase is saved; otherwise the ad view is never looked up.
     */
    public void loadAllAds(){
        SharedPreferences purchases = getSharedPreferences("purchases", Context.MODE_PRIVATE);
        boolean purchased = purchases.getBoolean("purchase", false);

        if (!purchased) {
            mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }

}
