/*
 * Drives the satellite-pointing screen from end to end. A manual location comes from the
 * preferences, the list is opened for a result, a chosen satellite comes back, and the test checks
 * the labels, the toast, the map and the info dialog. A second test feeds a location fix after the
 * screen opens, then closes the screen twice and checks that nothing is left on the main looper. A
 * third feeds accelerometer and magnetic events to check the heading label, the dial and hand
 * rotations, and the map controls. search is shared with SatelliteListAdapterTest.
 */
package com.solmetia.satellite.finder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.iapps.satellite.finder.setdish.freesatellite.compass.R;
import com.solmetia.satellite.finder.AppTestSupport;
import com.solmetia.satellite.finder.BaseMainActivity;
import com.solmetia.satellite.finder.arview.LocationTracker;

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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The whole pick: manual location, the list, a satellite, back on the dish screen. */
@RunWith(RobolectricTestRunner.class)
public class SatellitesPickTest extends AppTestSupport {

    /** Types into the list's search field and waits for the filter's published result. */
    static RecyclerView search(Activity list, String query, int expectedCount) throws InterruptedException {
        RecyclerView recyclerView = list.findViewById(R.id.satellite_list);
        ((EditText) list.findViewById(R.id.search_satellite)).setText(query);
        // The count only changes once the filter's result has been posted to the main looper. Each
        // pass therefore sleeps so the result can arrive, then idles to run it, for up to 500
        // passes (about 5 s).
        for (int i = 0; i < 500 && recyclerView.getAdapter().getItemCount() != expectedCount; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the expected count never arrived within the passes, this fails and shows the last
        // count seen.
        assertEquals(expectedCount, recyclerView.getAdapter().getItemCount());
        // One more idle runs any layout or tasks that the new data posted, before the caller reads
        // rows.
        shadowOf(Looper.getMainLooper()).idle();
        return recyclerView;
    }

    @Test
    public void pickingASatelliteFillsTheLabelsAndDrawsTheLine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The override flag and the two coordinates are the manual location. commit() writes them
        // synchronously, before the screen is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("overrideLocation", true)
                .putFloat("manualLatitude", 45f)
                .putFloat("manualLongitude", 10f)
                .commit();
        // Zeroing the statics first proves that the 45 and 10 read after setup came from the
        // preferences and not from an earlier test.
        BaseMainActivity.latitude = BaseMainActivity.longitude = 0;

        SatellitesMainActivity main = Robolectric.buildActivity(SatellitesMainActivity.class).setup().get();
        assertEquals(45, BaseMainActivity.latitude, 1e-6);
        assertEquals(10, BaseMainActivity.longitude, 1e-6);

        main.findViewById(R.id.selectsatellite).performClick();
        // The list is opened for a result, so this request holds the intent that both builds the
        // list and routes its answer back.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SatelliteListsActivity.class.getName(), request.intent.getComponent().getClassName());

        Activity list = Robolectric.buildActivity(SatelliteListsActivity.class, request.intent).setup().get();
        RecyclerView recyclerView = search(list, "Astra", 5);   // 4A, 1, 3B, 2, 5B
        // Position 1 is Astra 1 in the order noted above, which the label check below confirms.
        recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(list.isFinishing());
        ShadowActivity shadowList = shadowOf(list);
        assertEquals(Activity.RESULT_OK, shadowList.getResultCode());

        // Robolectric does not deliver a finished activity's result by itself; receiveResult hands
        // the list's code and intent to the main screen.
        shadowOf(main).receiveResult(request.intent, shadowList.getResultCode(), shadowList.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Astra 1", ((TextView) main.findViewById(R.id.selectsatellite)).getText().toString());
        // The same position and the same 19.2° E as in SatelliteListAdapterTest, so the same 37.4°
        // elevation and -9.1° skew are expected.
        assertEquals(37.4, Double.parseDouble(((TextView) main.findViewById(R.id.elevationang)).getText().toString()), 0.05);
        String skew = ((TextView) main.findViewById(R.id.skew_angle)).getText().toString();
        assertTrue(skew, skew.startsWith("LNB Skew: "));
        assertEquals(-9.1, Double.parseDouble(skew.substring("LNB Skew: ".length())), 0.05);
        // The azimuth arrives as the latest toast's text, a bare number; 167.1 is 360 minus the
        // adapter's value.
        assertEquals(167.1, Double.parseDouble(ShadowToast.getTextOfLatestToast()), 0.05);
        assertEquals(View.GONE, main.findViewById(R.id.loading_view).getVisibility());

        // The map line runs from the user's position to the satellite's.
        GoogleMap map = main.googleMap;
        // The line is read through the activity's googleMap field: one pick gives exactly one
        // polyline.
        assertEquals(1, map.polylines.size());
        List<LatLng> points = map.polylines.get(0).getPoints();
        assertEquals(45, points.get(0).latitude, 1e-6);
        assertEquals(10, points.get(0).longitude, 1e-6);
        // The second point lies on the equator at the satellite's longitude.
        assertEquals(0, points.get(1).latitude, 1e-6);
        assertEquals(19.2, points.get(1).longitude, 1e-5);

        // The info dialog names the picked satellite's longitude, not the last row drawn.
        main.findViewById(R.id.info).performClick();
        assertEquals("19.2", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.longitude)).getText().toString());
    }

    @Test
    public void aFixAfterOpeningReachesTheListAndTheScreenClosesTwice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<SatellitesMainActivity> controller = Robolectric.buildActivity(SatellitesMainActivity.class).setup();
        SatellitesMainActivity main = controller.get();
        // With no preferences set, latitude 0 shows that the screen opened without any position.
        assertEquals(0, BaseMainActivity.latitude, 1e-6);

        // Berlin's fix arrives once the screen is open.
        Location berlin = new Location(LocationManager.GPS_PROVIDER);
        berlin.setLatitude(52.52);
        berlin.setLongitude(13.405);
        // The fix goes straight to the tracker's single instance, as a location provider would
        // deliver it, after the screen is already up.
        LocationTracker.getInstance().onLocationChanged(berlin);

        main.findViewById(R.id.selectsatellite).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity list = Robolectric.buildActivity(SatelliteListsActivity.class, request.intent).setup().get();
        search(list, "Hispasat", 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(main).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // 17.96° is Hispasat's elevation as seen from Berlin's fix, which proves that the later
        // fix reached the list's angle math.
        assertEquals(17.96, Double.parseDouble(((TextView) main.findViewById(R.id.elevationang)).getText().toString()), 0.05);

        // Glide's one application-wide manager outlives each close.
        controller.pause().stop().destroy();
        // A second screen is opened and closed in full, after the first close, and must get
        // through both without failing.
        Robolectric.buildActivity(SatellitesMainActivity.class).setup().pause().stop().destroy();
        // The hand's frames stop with the screen: nothing is left to run.
        idle(5000);
        // Duration.ZERO means the main looper has no task queued, so no animation frame or delayed
        // job is still waiting after 5 s.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void theDialFollowsTheCompassAndTheControlsReachTheMap() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Both sensors are added before setup so the screen finds them when it registers its
        // listeners.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        SatellitesMainActivity main = Robolectric.buildActivity(SatellitesMainActivity.class).setup().get();
        // This static field sets the target bearing that the hand is expected to point to, without
        // making a pick.
        SatellitesMainActivity.azimuth = 150;

        // Lying flat with magnetic north along the device's x axis: the top points west.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[]{0, 0, 9.81f}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), new float[]{20, 0, -40}).build());
        shadowOf(Looper.getMainLooper()).idle();
        // The label combines the heading in degrees with its compass point.
        assertEquals("270° W", ((TextView) main.findViewById(R.id.sotw_label)).getText().toString());
        assertTrue(main.findViewById(R.id.main_image_dial).getAnimation() instanceof RotateAnimation);
        // The hand turns to where the target at 150° lies from a heading of 270°: 120° to the left.
        Animation hand = main.findViewById(R.id.main_image_hands).getAnimation();
        // initialize gives the animation a view size and a parent size. getTransformation at 0
        // starts it, and the call at 1000 ms reads its state at that time.
        hand.initialize(100, 100, 100, 100);
        Transformation turned = new Transformation();
        hand.getTransformation(0, turned);
        hand.getTransformation(1000, turned);
        float[] m = new float[9];
        turned.getMatrix().getValues(m);
        // Android rotates clockwise for positive angles, and atan2(skew-y, scale-x) recovers the
        // angle from the matrix, so 150 - 270 = -120 is a 120° counter-clockwise turn.
        assertEquals(-120, Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])), 0.01);

        // set_map and set_direction swap which of the two layouts is visible.
        main.findViewById(R.id.set_map).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.map_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.relativeLayout).getVisibility());
        main.findViewById(R.id.map_type).performClick();
        // A click on the hybrid option is enough on its own to change the map type.
        ShadowDialog.getLatestDialog().findViewById(R.id.hybrid).performClick();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, main.googleMap.getMapType());
        // Zoom is compared with its starting value, so the check holds at any opening zoom; each
        // button moves it by exactly one level.
        float zoom = main.googleMap.getCameraPosition().zoom;
        main.findViewById(R.id.zoom_in).performClick();
        assertEquals(zoom + 1, main.googleMap.getCameraPosition().zoom, 1e-6);
        main.findViewById(R.id.zoom_out).performClick();
        assertEquals(zoom, main.googleMap.getCameraPosition().zoom, 1e-6);
        main.findViewById(R.id.set_direction).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.relativeLayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.map_layout).getVisibility());
    }
}
