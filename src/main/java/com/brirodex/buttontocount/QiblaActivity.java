/*
 * Draws a compass and a needle pointing to the Qibla using the accelerometer and the magnetometer.
 * onResume registers both sensors and then runs a chain of steps: locationEnable checks that GPS
 * is on, getPermission asks for fine location, and getLocation takes the last known fix and
 * subscribes to updates. onPause undoes the sensor and location registrations. Each sensor event
 * recomputes the phone's azimuth and, once a location is known, the bearing to the Kaaba relative
 * to that azimuth.
 */
package com.brirodex.buttontocount;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * A compass whose needle points at the Kaaba from the phone's last known location.
 */
public class QiblaActivity extends AppCompatActivity implements SensorEventListener {
    /**
     * Links the request made in getPermission to its answer in onRequestPermissionsResult.
     */
    static final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    // Set once location is denied here, so a resume does not ask again and again.
    boolean locationDenied;
    ImageView imageCompass;
    ImageView needle;
    TextView heading;
    SensorManager sensorManager;
    LocationManager mLocationManager;
    /**
     * Stays null until a fix arrives; until then only the dial turns and the needle stays still.
     */
    Location location;
    /**
     * Holds the latest reading of each sensor. Both must be set before a rotation matrix can be
     * computed.
     */
    float[] gravity;
    float[] geomagnetic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_qibla);
        getSupportActionBar().setTitle("القبلة");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        imageCompass = findViewById(R.id.imageCompass);
        needle = findViewById(R.id.needle);
        heading = findViewById(R.id.heading);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SENSOR_DELAY_GAME delivers frequent updates so the dial follows the phone smoothly.
        // Registration is repeated on each resume because onPause removes it.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_GAME);
        // Runs on every resume, so coming back from a settings screen checks the provider and the
        // permission again.
        locationEnable();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
    }

    public void locationEnable() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked here. If it is off, the dialog is the only outcome
        // until the next resume.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            getPermission();
        } else {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle("انتباه!");
            builder.setMessage("خدمة الموقع الجغرافي غير مفعله، الرجاء تفعيلها حتى يتم تحديد اتجاه القبلة");
            // Because the dialog cannot be cancelled, Back does not dismiss it; it closes only
            // through its button.
            builder.setCancelable(false);
            builder.setPositiveButton("تفعيل من الإعدادات", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            });
            builder.create().show();
        }
    }

    public void getPermission() {
        // Below API 23 the permission is granted at install time, so the location is read
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (!locationDenied) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_ASK_PERMISSIONS);
            }
        } else {
            getLocation();
        }
    }

    @SuppressLint("MissingPermission")
    public void getLocation() {
        // Stored in a field so that onPause can remove the listener registered here.
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // GPS is tried first and the network provider is the fallback. Both can return null, and
        // location then stays null until the listener fires.
        location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        // A newer fix from either provider replaces the last known one.
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);
        // A zero interval and zero distance ask for every update. These updates stop in onPause.
        mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mLocationListener);
    }

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location newLocation) {
            // Only the field changes here; the needle picks up the new location on the next sensor
            // event.
            location = newLocation;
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            // An empty grantResults, as when the request is interrupted, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLocation();
            } else {
                locationDenied = true;
                // After a denial, the only way forward is the app's own settings page, where the
                // permission can be turned on by hand.
                new AlertDialog.Builder(this)
                        .setTitle("أذن الوصول إلى الموقع")
                        .setMessage("التطبيق يحتاج إلي أذن الوصول إلي موقعك الجغرافي حتي يحدد اتجاه القبلة، الرجاء تفعيل الوصول إلي الموقع")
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
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The values are cloned because the event's array can be reused for later events.
            gravity = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
        }
        float[] rotation = new float[9];
        if (gravity == null || geomagnetic == null
                || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            return;
        }
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotation, orientation);
        // Degrees east of north that the top of the phone points to.
        float azimuth = ((float) Math.toDegrees(orientation[0]) + 360) % 360;
        // Turning the dial by the negative of the azimuth keeps its north mark on real north as
        // the phone turns.
        imageCompass.setRotation(-azimuth);
        if (location != null) {
            Location kaaba = new Location("kaaba");
            kaaba.setLatitude(21.4225);
            kaaba.setLongitude(39.8262);
            // Java's % keeps the sign of the dividend, so the value is wrapped twice. For example,
            // a bearing of 135 with an azimuth of 200 gives -65, then -65 % 360 = -65, +360 = 295,
            // and 295 % 360 = 295.
            float qibla = ((location.bearingTo(kaaba) - azimuth) % 360 + 360) % 360;
            needle.setRotation(qibla);
            // The heading is shown in whole degrees; for example, 294.6 shows as 295°.
            heading.setText(Math.round(qibla) + "°");
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes this screen, and super still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
