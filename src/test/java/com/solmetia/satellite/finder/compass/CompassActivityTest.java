/*
 * Drives CompassActivity under Robolectric. The sensors are added to the shadow SensorManager
 * before the activity is built, so it finds them at start-up. Accelerometer and magnetometer
 * events are then sent to its listeners. The test checks the azimuth and pitch held by CompassView
 * and the text it draws. It also checks that pausing unregisters the sensor listeners and that
 * destroying the activity removes its one location listener. With no sensors added, the second
 * test expects a dialog whose OK button finishes the screen.
 */
package com.solmetia.satellite.finder.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.iapps.satellite.finder.setdish.freesatellite.compass.R;
import com.solmetia.satellite.finder.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest extends AppTestSupport {

    @Test
    public void sensorEventsTurnTheCompassToTheirHeadingAndPitch() {
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
        // The location permissions let the activity register the single location listener counted
        // further down.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class).setup();
        // Idling runs any work the activity posted during setup before the events are sent.
        shadowOf(Looper.getMainLooper()).idle();
        CompassActivity activity = controller.get();
        ShadowLocationManager locations = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));

        // Phone top raised 20.5 degrees, facing 60.5 degrees (NE); field 30 north, 40 down.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
                new float[]{0f, 3.436f, 9.189f}).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer,
                new float[]{-26.111f, -0.171f, -42.64f}).build());

        // The ad container stays hidden because no ad was filled.
        assertEquals(View.GONE, activity.findViewById(R.id.ad_view_container).getVisibility());
        CompassView view = activity.findViewById(R.id.compass_view);
        assertEquals(60.5f, view.getSensorValue().getAzimuth(), 0.05f);
        // Raising the phone's top is reported as a negative pitch.
        assertEquals(-20.5f, view.getSensorValue().getPitch(), 0.05f);
        List<String> texts = new ArrayList<>();
        // The anonymous canvas only collects the strings, and drawing is otherwise skipped.
        view.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        // An azimuth of 60.5 is drawn as "60° NE", and a pitch of -20.5 as "Pitch -20°".
        assertTrue(texts.toString(), texts.contains("60° NE"));
        assertTrue(texts.toString(), texts.contains("Pitch -20°"));

        // Pausing the screen stops the readings; closing it ends the location updates.
        assertEquals(1, locations.getLocationUpdateListeners().size());
        controller.pause();
        assertTrue(sensors.getListeners().isEmpty());
        controller.stop().destroy();
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void withoutCompassSensorsTheDialogsOkClosesTheScreen() {
        // No sensors are added in this test, so the activity starts without compass sensors.
        CompassActivity activity = Robolectric.buildActivity(CompassActivity.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }
}
