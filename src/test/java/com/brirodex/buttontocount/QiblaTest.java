/*
 * Drives the Qibla screen under Robolectric with a shadow sensor manager, a shadow location
 * manager and granted or denied permissions. One test places the phone at Cairo and feeds
 * accelerometer and magnetic readings through send. It then checks that the compass turns by minus
 * the azimuth, and that the needle and the heading text show the bearing to the Kaaba less that
 * azimuth. The other test checks the dialog shown with GPS off, and that a denied location request
 * is not repeated on resume.
 */
package com.brirodex.buttontocount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class QiblaTest {
    private Application app;
    private LocationManager locationManager;
    /**
     * Shadow of the app's sensor manager. setUp adds the two sensor types to it, and send pushes
     * events through it to whatever listeners the activity registered.
     */
    private ShadowSensorManager sensors;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // Both are registered before any activity is built, so the activity finds an accelerometer
        // and a magnetometer when it looks them up by type.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
    }

    /**
     * Each event carries a fresh sensor of the given type and goes to every registered listener,
     * so the order of calls decides which reading arrives first.
     */
    private void send(int type, float... values) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(type)).setValues(values).build());
    }

    @Test
    public void needleAndHeadingTakeTheBearingLessTheAzimuth() {
        // The permission, the enabled GPS provider and the simulated fix are all set before setup,
        // so the activity already has Cairo when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location cairo = new Location(LocationManager.GPS_PROVIDER);
        cairo.setLatitude(30.0444);
        cairo.setLongitude(31.2357);
        shadowOf(locationManager).simulateLocation(cairo);
        ActivityController<QiblaActivity> controller = Robolectric.buildActivity(QiblaActivity.class).setup();
        QiblaActivity activity = controller.get();

        // Lying flat with north to the phone's left: the top points east, azimuth 90.
        send(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f);
        // Gravity lies along z, so the phone is flat, and the horizontal field points along minus
        // x, so north lies to the phone's left. These two readings give an azimuth of 90 degrees.
        send(Sensor.TYPE_MAGNETIC_FIELD, -20f, 0f, -40f);

        Location kaaba = new Location("kaaba");
        kaaba.setLatitude(21.4225);
        kaaba.setLongitude(39.8262);
        float bearing = cairo.bearingTo(kaaba);
        // Cairo to the Kaaba is about 136 degrees. With azimuth 90, the needle is expected near 46
        // and the heading text shows the rounded value with a degree sign, such as 46°.
        assertEquals(136, bearing, 1.5);
        assertEquals(-90, activity.imageCompass.getRotation(), 0.5);
        assertEquals(bearing - 90, activity.needle.getRotation(), 0.5);
        assertEquals(Math.round(bearing - 90) + "°", activity.heading.getText().toString());

        // Pausing must unregister the activity itself as a sensor listener.
        controller.pause();
        assertFalse(sensors.hasListener(activity));
    }

    @Test
    public void withGpsOffTheLocationDialogShowsAndADenialIsNotAskedAgain() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Robolectric.buildActivity(QiblaActivity.class).setup();
        // With GPS off, the activity shows a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<QiblaActivity> controller = Robolectric.buildActivity(QiblaActivity.class).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        // Answers the recorded request with a denial, under the activity's own request code.
        controller.get().onRequestPermissionsResult(QiblaActivity.REQUEST_CODE_ASK_PERMISSIONS, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        controller.pause().resume();
        // The same request object after pause and resume proves that no new permission request was
        // made.
        assertSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
    }
}
