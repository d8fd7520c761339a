/*
 * Checks four rules the AR view depends on, each outside any screen: geostationary look angles
 * from ArViewUtils.computeLookAngles, the choice of camera preview size, how OrientationTracker
 * eases its azimuth toward a new reading, and the order in which LocationTracker picks a location
 * source. Both trackers are singletons reached through getInstance. The tests write their fields
 * directly (lastLocation, azimuth, prefs, locationManager), so state set in one step carries into
 * the next call within the same test.
 */
package com.solmetia.satellite.finder.arview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;

import com.solmetia.satellite.finder.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Arrays;
import java.util.List;

/** The rules the AR view rests on. */
@RunWith(RobolectricTestRunner.class)
public class ArViewRulesTest extends AppTestSupport {

    /** Look angles from the great-circle bearing and the geostationary elevation formula. */
    @Test
    public void computeLookAnglesGivesTheLookAnglesOfAGeostationarySatellite() {
        // Each row holds the inputs and then the expected azimuth and elevation in degrees. The
        // Sydney row puts the satellite just east of due north, so its expected azimuth of 1.42
        // tests that the result wraps into the 0 to 360 range rather than landing near 360 or
        // below 0.
        double[][] cases = {
                // latitude, longitude, orbital position, azimuth, elevation
                {51.5, -0.1, 19.2, 155.89, 28.33},    // London, Astra 1
                {51.5, -0.1, 28.2, 145.47, 25.38},    // London, Astra 2
                {40.7, -74.0, -30.0, 124.03, 25.18},  // New York, Hispasat
                {-33.87, 151.21, 152.0, 1.42, 50.61}, // Sydney: due north, across 0
        };
        for (double[] c : cases) {
            ArViewUtils.SkyPosition look = ArViewUtils.computeLookAngles(c[0], c[1], c[2]);
            // The row printed by Arrays.toString names the failing case. Both angles must match
            // within 0.05 degrees.
            assertEquals(Arrays.toString(c), c[3], look.azimuth, 0.05);
            assertEquals(Arrays.toString(c), c[4], look.altitude, 0.05);
        }
        // London, Measat (91.5 E): below the horizon, so off the arc
        assertEquals(-9.57, ArViewUtils.computeLookAngles(51.5, -0.1, 91.5).altitude, 0.05);
    }

    @Test
    public void findOptimalCameraSizeMatchesTheRatioElseTheHeight() {
        // Camera.Size is an inner class, so an open Camera instance is needed only to construct
        // the sizes with camera.new.
        Camera camera = Camera.open();
        Camera.Size vga = camera.new Size(640, 480);
        Camera.Size hd = camera.new Size(1280, 720);
        Camera.Size fullHd = camera.new Size(1920, 1080);
        Camera.Size svga = camera.new Size(800, 600);
        // 16:9 wanted: the 16:9 size nearest in height, though 4:3 ones are nearer
        assertSame(fullHd, ArViewUtils.findOptimalCameraSize(Arrays.asList(vga, svga, fullHd, hd), 1920, 1000));
        // no 16:9 size: the nearest height
        assertSame(svga, ArViewUtils.findOptimalCameraSize(Arrays.asList(vga, svga), 1280, 720));
        // A null size list yields null rather than throwing.
        assertNull(ArViewUtils.findOptimalCameraSize(null, 1280, 720));
        camera.release();
    }

    /** Holds the phone upright facing magnetic north, from a smoothed azimuth of {@code from}. */
    private static float azimuthAfterOneReading(float from) {
        // The singleton tracker keeps its state between calls, so each call continues from
        // whatever the previous event left behind.
        OrientationTracker tracker = OrientationTracker.getInstance();
        // A new Location has latitude, longitude and altitude 0. That is why the test below builds
        // GeomagneticField(0, 0, 0) to predict the declination added to the magnetic heading.
        LocationTracker.getInstance().lastLocation = new Location("test");
        // Gravity lies along the device y axis, meaning the phone is held upright.
        tracker.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{0f, 9.81f, 0f}).setAccuracy(3).setTimestamp(1).build());
        // The azimuth is seeded after the accelerometer event and just before the magnetometer
        // event. The eased step then measured is the one that event produces, starting from {@code
        // from}.
        tracker.azimuth = from;
        tracker.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD))
                .setValues(new float[]{0f, -40f, -20f}).setAccuracy(3).setTimestamp(2).build());
        return tracker.azimuth;
    }

    @Test
    public void orientationSmoothingEasesTwoPercentOfTheShortWayAcrossNorth() {
        // facing magnetic north: true north is the declination away
        float reading = new GeomagneticField(0, 0, 0, System.currentTimeMillis()).getDeclination();
        for (float from : new float[]{359.5f, 0.5f, 180f}) {
            // This gives the signed shortest turn, from -180 to 180. For example, if the reading
            // were 0 and from were 359.5: (-359.5 % 360 + 540) % 360 - 180 = 0.5, so the expected
            // azimuth is 359.5 + 0.01 = 359.51, crossing north rather than swinging back through
            // 180.
            float shortWay = ((reading - from) % 360 + 540) % 360 - 180;
            float expected = from + (Math.abs(shortWay) > 150 ? shortWay : 0.02f * shortWay);   // a far reading is taken at once
            float eased = azimuthAfterOneReading(from);
            // The difference is wrapped the same way, so 359.99 against -0.01 counts as equal. The
            // tolerance is 0.01 degrees.
            assertEquals(from + " -> " + eased, 0f, ((eased - expected) % 360 + 540) % 360 - 180, 0.01f);
        }
    }

    @Test
    public void locationTrackerPrefersTheOverrideThenAFixThenTheCacheThenTheManualPlace() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationTracker tracker = LocationTracker.getInstance();
        // The singleton's preferences and location manager are injected by hand, so the test
        // controls every source it reads.
        tracker.prefs = PreferenceManager.getDefaultSharedPreferences(app);
        tracker.locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        tracker.prefs.edit().putFloat("manualLatitude", 10f).putFloat("manualLongitude", 20f).commit();

        // With no fix and no stored last position, the manual coordinates are used and the
        // provider is reported as "manual".
        tracker.refreshLastLocation();   // nothing known: the manual place
        assertEquals("manual", tracker.lastLocation.getProvider());
        assertEquals(10.0, tracker.lastLocation.getLatitude(), 1e-6);

        tracker.prefs.edit().putFloat("last_latitude", 30f).putFloat("last_longitude", 40f).commit();
        tracker.refreshLastLocation();   // the last fix stored
        assertEquals("cached", tracker.lastLocation.getProvider());
        assertEquals(40.0, tracker.lastLocation.getLongitude(), 1e-6);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(50);
        fix.setLongitude(60);
        // This makes the simulated GPS fix the shadow manager's last known location, which then
        // outranks the cached coordinates.
        shadowOf(tracker.locationManager).simulateLocation(fix);
        tracker.refreshLastLocation();   // a fix
        assertEquals(50.0, tracker.lastLocation.getLatitude(), 1e-6);

        tracker.prefs.edit().putBoolean("overrideLocation", true).commit();
        tracker.refreshLastLocation();   // the override beats the fix
        assertEquals("manual", tracker.lastLocation.getProvider());
        assertEquals(20.0, tracker.lastLocation.getLongitude(), 1e-6);
        // Once override is on, an incoming fix does not replace the manual place.
        tracker.onLocationChanged(fix);  // and later fixes
        assertEquals(20.0, tracker.lastLocation.getLongitude(), 1e-6);
    }
}
