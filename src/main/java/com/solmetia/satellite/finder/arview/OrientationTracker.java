/*
 * Turns magnetometer and accelerometer readings into smoothed azimuth, pitch and roll in degrees,
 * plus a text label for the latest sensor accuracy. Each event overwrites its sensor's three-value
 * buffer. Once both buffers yield a rotation matrix, it is remapped for a device held upright and
 * converted to angles. The azimuth is shifted from magnetic to true north using the declination at
 * LocationTracker's position, so lastLocation must be set before sensors are registered. All
 * arrays are reused between events.
 */
package com.solmetia.satellite.finder.arview;

import android.content.Context;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class OrientationTracker implements SensorEventListener {
    private static final OrientationTracker INSTANCE = new OrientationTracker();
    String labelMedium;
    String labelHigh;
    float azimuth;
    float pitch;
    float roll;
    String accuracyLabel = "";
    /**
     * Integer.MAX_VALUE until the first event; afterwards it is the accuracy of whichever sensor
     * reported last.
     */
    int accuracy = Integer.MAX_VALUE;
    String labelLow;
    SensorManager sensorManager;
    Context context;
    Handler handler;
    Looper looper;
    /**
     * Latest raw readings, zero until each sensor first reports. The 16-value matrices use the 4x4
     * form accepted by SensorManager.
     */
    private final float[] geomagneticValues = new float[3];
    private final float[] accelerometerValues = new float[3];
    private final float[] rotationMatrix = new float[16];
    private final float[] orientationAngles = new float[3];
    private final float[] remappedMatrix = new float[16];

    public static OrientationTracker getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        accuracy = event.accuracy;
        // Any other status, unreliable included, is labelled low.
        if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM) {
            accuracyLabel = labelMedium;
        } else if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_HIGH) {
            accuracyLabel = labelHigh;
        } else {
            accuracyLabel = labelLow;
        }
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagneticValues, 0, 3);
        } else {
            System.arraycopy(event.values, 0, accelerometerValues, 0, 3);
        }
        // getRotationMatrix returns false when the readings give no orientation, for example near
        // free fall; the angles then keep their previous values.
        if (SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, geomagneticValues)) {
            // Remapping X and Z makes the angles describe the device held upright instead of lying
            // flat. If the remap fails, getOrientation is skipped and the previous
            // orientationAngles are reused.
            if (SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, remappedMatrix)) SensorManager.getOrientation(remappedMatrix, orientationAngles);
            else  Log.i("foo", "error mapping coordinates");
            float magneticAzimuth = (float)Math.toDegrees(orientationAngles[0]);
            // getOrientation yields -180..180 degrees, so -30 becomes 330.
            if (magneticAzimuth < 0.0f) {
                magneticAzimuth += 360.0f;
            }
            float newPitch = (float) -Math.toDegrees(orientationAngles[1]);
            float newRoll = (float) Math.toDegrees(orientationAngles[2]);


            GeomagneticField geomagneticField = new GeomagneticField(
                    (float)LocationTracker.getInstance().lastLocation.getLatitude(),
                    (float)LocationTracker.getInstance().lastLocation.getLongitude(),
                    (float)LocationTracker.getInstance().lastLocation.getAltitude(),
                    System.currentTimeMillis());

            float magneticVariation = geomagneticField.getDeclination();
            // The sum can leave 0..360 (355 + 10 = 365) and is passed to smoothAngle as is.
            float newAzimuth = magneticAzimuth + magneticVariation;
            azimuth = smoothAngle(azimuth, newAzimuth);
            roll = smoothAngle(roll, newRoll);
            pitch = smoothAngle(pitch, newPitch);
        }
    }

    // Eases an angle towards a new reading, wrapping around 360 degrees; large jumps are taken at once.
    private static float smoothAngle(float oldAngle, float newAngle) {
        // Without wrapping, old 10 and new 20 give 10 + 10 * 0.02 = 10.2. Across 0, old 350 and
        // new 10 give a diff of -340; the short way round is 20 degrees, so the result is 350 + 20
        // * 0.02 = 350.4. A difference between 150 and 210 degrees either way snaps straight to
        // the new value.
        float diff = newAngle - oldAngle;
        float smooth = 0;
        if (Math.abs(diff) < 180) {
            if (Math.abs(diff) > 150) {
                smooth = newAngle;
            } else {
                smooth = oldAngle + diff * 0.02f;
            }
        } else {
            if (360 - Math.abs(diff) > 150) {
                smooth = newAngle;
            } else {
                if (oldAngle > newAngle) {
                    smooth = oldAngle + (360 + newAngle - oldAngle) % 360 * 0.02f;
                } else {
                    smooth = oldAngle - (360 - newAngle + oldAngle) % 360 * 0.02f;
                }
                smooth = (smooth + 360) % 360;
            }
        }
        return smooth;
    }
}
