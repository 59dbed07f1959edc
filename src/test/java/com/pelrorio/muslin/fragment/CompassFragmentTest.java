/*
 * Tests the compass tab: orientation events turn the dial and, once a location is known, set the
 * qibla text. Location permissions lead to one location fix stored on the app. The location and
 * the permission flag are static fields of the app class, shared across tests, so they are reset
 * after each one. Each test starts with an orientation sensor registered and the compass tab open.
 */
package com.pelrorio.muslin.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.pelrorio.muslin.R;
import com.pelrorio.muslin.activitys.MuslinActivity;
import com.pelrorio.muslin.app.MuslinApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CompassFragmentTest {
    /**
     * The order and request code 1 must match what the activity requests and what the tests pass
     * back as results.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    private final MuslinActivity activity = Robolectric.buildActivity(MuslinActivity.class).setup().get();
    private final SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);

    @Before
    public void showCompass() {
        // Added before the tab opens, so the sensor already exists when the compass starts;
        // heading() sends events from this same sensor.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        activity.findViewById(R.id.tv_compass).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void forgetLocation() {
        // Reset after each test, since static state would otherwise carry over to the next one.
        MuslinApp.lastLocation = null;
        MuslinApp.locationPermissionGranted = false;
    }

    private static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /** Sends one orientation event and returns the qibla text. */
    private String heading(float azimuth) {
        // The azimuth goes in values[0], and the text is read straight after the send, with no
        // looper run.
        Sensor orientation = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(orientation, new float[]{azimuth, 0, 0}).build());
        return ((TextView) activity.findViewById(R.id.testText)).getText().toString();
    }

    private float dialRotation() {
        RotateAnimation rotation = (RotateAnimation) activity.findViewById(R.id.compassImg).getAnimation();
        // RotateAnimation has no getter for its end angle, so the private field is read by
        // reflection.
        return ReflectionHelpers.getField(rotation, "mToDegrees");
    }

    @Test
    public void sensorTurnsTheDialAndShowsTheQiblaOnceALocationIsKnown() {
        // With no location the text stays empty, but the dial still turns: an azimuth of 30 gives
        // -30 degrees.
        assertEquals("", heading(30));
        assertEquals(-30f, dialRotation(), 0f);

        MuslinApp.lastLocation = at(39.9042, 116.4074); // Beijing
        String text = heading(0);
        assertEquals(0f, dialRotation(), 0f);
        // The text is passed as the failure message, and only its start is checked, since more
        // digits follow 252.5.
        assertTrue(text, text.startsWith("252.5") && text.endsWith("° Clockwise From North"));
    }

    @Test
    public void qiblaTextIsTheBearingFromNorthLessTheRoundedHeading() {
        MuslinApp.lastLocation = at(0, 39.826181); // due south of the Kaaba: bearing 90
        // A heading of 10.4 rounds down to 10, and the text is -10.0.
        assertEquals("-10.0° Clockwise From North", heading(10.4f));
        MuslinApp.lastLocation = at(21.422483, 0); // due west of it: bearing 0
        assertEquals("90.0° Clockwise From North", heading(0));
        // At the same place 9.6 rounds up to 10, so the text drops from 90.0 at heading 0 to 80.0.
        assertEquals("80.0° Clockwise From North", heading(9.6f));
    }

    @Test
    public void locationPermissionsAreAskedAndAGrantedFixReachesTheCompass() {
        // Opening the compass has already asked for both permissions with request code 1.
        assertArrayEquals(LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        activity.onRequestPermissionsResult(1, LOCATION,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("no permission", ShadowToast.getTextOfLatestToast());
        // An empty result, as when the request is cancelled, shows a second toast, and the flag
        // stays false.
        activity.onRequestPermissionsResult(1, LOCATION, new int[0]);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(MuslinApp.locationPermissionGranted);

        // Granted in the shadow application before the result, so the activity's permission check
        // passes and it starts listening.
        shadowOf(activity.getApplication()).grantPermissions(LOCATION);
        activity.onRequestPermissionsResult(1, LOCATION,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(MuslinApp.locationPermissionGranted);
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(at(39.9042, 116.4074));
        // The fix reaches the listener only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(116.4074, MuslinApp.lastLocation.getLongitude(), 0);
        assertEquals("获取位置", ShadowToast.getTextOfLatestToast());

        // One fix a request: the listener is gone after it.
        shadowOf(locationManager).simulateLocation(at(0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(116.4074, MuslinApp.lastLocation.getLongitude(), 0);
        // The qibla text is still computed from the first fix.
        assertTrue(heading(0).startsWith("252.5"));
    }
}
