/*
 * Runs MainARView the way a user would, under Robolectric with native graphics. startArView
 * launches the activity, calls the camera surface callbacks by hand with a W by H size, and pins
 * the OrientationTracker angles. Each test then draws the overlay onto a Recorder, which logs
 * every text string with its screen position, and checks labels, info lines, the saved snapshot or
 * the preferences flow. The Satellite enabled flags are static and shared, so they are cleared
 * both before and after every test.
 */
package com.solmetia.satellite.finder.arview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.iapps.satellite.finder.setdish.freesatellite.compass.R;
import com.solmetia.satellite.finder.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The AR view as a user runs it: the arc over the camera, the snapshot, the preferences. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainARViewTest extends AppTestSupport {
    /**
     * W and H size both the preview surface and the Recorder bitmap. This makes the overlay's
     * centre W/2, H/2 the crosshair position the assertions use.
     */
    private static final int W = 480, H = 800;
    private MainARView activity;
    private ActivityController<MainARView> controller;

    /** A canvas that remembers each text drawn, with where it lands on the screen. */
    static final class Recorder extends Canvas {
        final List<String> texts = new ArrayList<>();
        final List<float[]> at = new ArrayList<>();

        Recorder() {
            super(Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // The point is mapped through the canvas's current matrix, so text drawn after a
            // translate or rotate is recorded where it lands on screen.
            float[] pt = {x, y};
            Matrix m = new Matrix();
            getMatrix(m);
            m.mapPoints(pt);
            texts.add(text);
            // With left-aligned text, x plus half the measured width is the text's horizontal
            // centre. The y value recorded is the baseline.
            at.add(new float[]{pt[0] + paint.measureText(text) / 2, pt[1]});
            super.drawText(text, x, y, paint);
        }

        String joined() {
            return String.join("|", texts);
        }
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Starts the AR view with its camera surface up, the phone pointing at azimuth / pitch. */
    private CameraPreview startArView(boolean grant, double azimuth, double pitch) {
        // Permissions are granted only on request, so one test can check that the missing ones are
        // asked for at start.
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        controller = Robolectric.buildActivity(MainARView.class).setup();
        activity = controller.get();
        // This relies on the view tree layout: the camera layout is the first child of the content
        // view, and the preview is that layout's first child.
        ViewGroup camera = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        CameraPreview preview = (CameraPreview) camera.getChildAt(0);
        // There is no real surface under Robolectric, so creating and sizing it here is what gives
        // the preview its W by H dimensions.
        preview.surfaceCreated(preview.getHolder());
        preview.surfaceChanged(preview.getHolder(), 0, W, H);
        // The angles are set after setup so they override anything start-up wrote. Accuracy 3 is
        // SensorManager.SENSOR_STATUS_ACCURACY_HIGH.
        OrientationTracker.getInstance().azimuth = (float) azimuth;
        OrientationTracker.getInstance().pitch = (float) pitch;
        OrientationTracker.getInstance().roll = 0;
        OrientationTracker.getInstance().accuracy = 3;
        return preview;
    }

    /**
     * Running this both before and after each test keeps an enabled satellite from leaking into
     * the next test through the static list.
     */
    @Before
    @After
    public void noSatelliteChosen() {
        for (Satellite satellite : Satellite.getAll().values()) satellite.enabled = false;
    }

    @Test
    public void pointingAtAChosenSatellitePutsItsLabelOnTheCrosshair() {
        prefs().edit().putBoolean("overrideLocation", true).putFloat("manualLatitude", 51.5f)
                .putFloat("manualLongitude", -0.1f).putString("satList", "19.2").commit();
        // The look angles for the same place and satellite are fed in as the phone's heading and
        // pitch, so Astra 1 should sit exactly on the crosshair.
        ArViewUtils.SkyPosition astra = ArViewUtils.computeLookAngles(51.5f, -0.1f, 19.2f);
        CameraPreview preview = startArView(true, astra.azimuth, astra.altitude);

        Recorder canvas = new Recorder();
        preview.drawOverlay(canvas);

        int label = canvas.texts.indexOf("Astra 1");
        assertTrue(canvas.joined(), label >= 0);
        // The label must be horizontally centred within 3 px, and its baseline must sit just above
        // the centre, less than 20 px up.
        assertEquals(W / 2f, canvas.at.get(label)[0], 3);
        float above = H / 2f - canvas.at.get(label)[1];
        assertTrue("label baseline " + above + " px above the centre", above > 0 && above < 20);
        // only the chosen satellite is labelled; the info lines tell the look and the place
        assertTrue(canvas.joined(), !canvas.texts.contains("Hot Bird 13"));
        assertTrue(canvas.joined(), canvas.joined().contains("Lat 51.50\u00b0 Lon -0.10\u00b0  (manual)"));
        // These are the same London and Astra 1 angles that ArViewRulesTest expects, printed to
        // two decimals.
        assertTrue(canvas.joined(), canvas.joined().contains("Azimuth 155.89 Elevation 28.33"));

        // Closing the screen ends the overlay's redraw loop: nothing is left to run.
        controller.pause().stop().destroy();
        idle(5000);
        // A zero next-task time means the main looper has nothing left scheduled after the idle.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void southOfTheEquatorATargetEastOfNorthLiesRightOfAHeadingWestOfNorth() {
        // From Rio every listed satellite lies east of north; Hispasat 30W is the first on the arc.
        prefs().edit().putBoolean("overrideLocation", true).putFloat("manualLatitude", -22.9f)
                .putFloat("manualLongitude", -43.2f).putString("satList", "-30.0").commit();
        ArViewUtils.SkyPosition hispasat = ArViewUtils.computeLookAngles(-22.9f, -43.2f, -30f);
        // A heading of 350 is 10 degrees west of north.
        CameraPreview preview = startArView(true, 350, hispasat.altitude);

        Recorder canvas = new Recorder();
        preview.drawOverlay(canvas);

        int label = canvas.texts.indexOf("Hispasat 30W");
        assertTrue(canvas.joined(), label >= 0);
        // The angle from heading to target across north is azimuth - 350 + 360 = azimuth + 10
        // degrees, and each degree is dpToPx(14) pixels. For example, an azimuth of 40 would place
        // the label 50 degrees times dpToPx(14) to the right of centre.
        assertEquals(W / 2f + (hispasat.azimuth + 10) * MainARView.dpToPx(14), canvas.at.get(label)[0], 3);
    }

    @Test
    public void theShutterSavesThePhotoWithTheOverlayIntoPictures() throws Exception {
        prefs().edit().putBoolean("overrideLocation", true).putFloat("manualLatitude", 51.5f)
                .putFloat("manualLongitude", -0.1f).commit();
        CameraPreview preview = startArView(true, 150, 20);
        // The photo is half the surface size and solid blue, so the corner pixel shows whether it
        // was scaled up under the overlay.
        Bitmap photo = Bitmap.createBitmap(W / 2, H / 2, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);

        // The callback is invoked directly with the JPEG bytes, as the camera would call it after
        // a shot.
        preview.pictureCallback.onPictureTaken(jpeg.toByteArray(), preview.camera);

        // Only files named SatFinder_*.jpg in the public Pictures directory count, and exactly one
        // must exist.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles((dir, name) -> name.startsWith("SatFinder_") && name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(saved[0].getAbsolutePath()));
        byte[] file = Files.readAllBytes(saved[0].toPath());
        Bitmap out = BitmapFactory.decodeByteArray(file, 0, file.length);
        // The saved image takes the surface size, not the photo's W/2 by H/2.
        assertEquals(W, out.getWidth());
        assertEquals(H, out.getHeight());
        int corner = out.getPixel(20, 20);   // the photo, scaled up to the surface
        assertTrue(Integer.toHexString(corner), Color.blue(corner) > 200 && Color.red(corner) < 60);
        int crosshair = out.getPixel(W / 2 - 8, H / 2);   // the overlay drawn on it
        assertTrue(Integer.toHexString(crosshair), Color.red(crosshair) > 150);
    }

    @Test
    public void thePreferencesChooseTheLabelledSatellitesAndTheManualLocation() {
        // Permissions are not granted here, so start-up must request them.
        CameraPreview preview = startArView(false, 156, 28);
        // the missing permissions are asked for on start
        List<String> asked = Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.toString(), asked.contains(Manifest.permission.CAMERA) && asked.contains(Manifest.permission.ACCESS_FINE_LOCATION));
        Recorder before = new Recorder();
        preview.drawOverlay(before);
        // Without a location the info line says so, and with no satellite chosen no label is
        // drawn.
        assertTrue(before.joined(), before.joined().contains("No location yet"));
        assertTrue(before.joined(), !before.texts.contains("Astra 1"));

        // Menu item id 1 opens the Preferences screen. Its intent is captured and used to build
        // that activity.
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Preferences preferences = Robolectric.buildActivity(Preferences.class, intent).setup().get();

        // satellites: tick Hot Bird 13 and cancel, then reopen, tick Astra 1 (19.2 E), OK
        preferences.getListView().performItemClick(null, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        int hotBird = Arrays.asList(Satellite.getValues()).indexOf("13.0");
        dialog.getListView().performItemClick(null, hotBird, hotBird);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling lets the dialog's dismissal and the preference write run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
        preferences.getListView().performItemClick(null, 0, 0);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        int astra = Arrays.asList(Satellite.getValues()).indexOf("19.2");
        dialog.getListView().performItemClick(null, astra, astra);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only "19.2" is stored, which shows that the Hot Bird tick made before Cancel was
        // discarded.
        assertEquals("19.2", prefs().getString("satList", null));

        // manual location: 51.5 N, 0.1 W, override, OK
        preferences.getListView().performItemClick(null, 1, 1);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.latitude)).setText("51.5");
        ((EditText) dialog.findViewById(R.id.longitude)).setText("-0.1");
        ((CheckBox) dialog.findViewById(R.id.override)).setChecked(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The same preview, still running, picks up the new satellite and location on its next
        // draw without being restarted.
        Recorder after = new Recorder();
        preview.drawOverlay(after);
        assertTrue(after.joined(), after.texts.contains("Astra 1"));
        assertTrue(after.joined(), after.joined().contains("Lat 51.50\u00b0 Lon -0.10\u00b0  (manual)"));
        assertTrue(after.joined(), !after.joined().contains("No location yet"));
    }
}
