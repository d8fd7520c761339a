/*
 * Combines the latest accelerometer and magnetometer vectors into a rotation matrix, turns that
 * into an orientation, and passes it on in degrees. Each event copies its vector into the matching
 * buffer and then recomputes from both buffers, so an event from one sensor reuses the other
 * sensor's last reading. Callers set a listener, call start to register for both sensors, and call
 * stop to release them.
 */
package com.solmetia.satellite.finder.compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Turns accelerometer and magnetometer readings into azimuth, pitch and roll (degrees) and hands
 * them to its listener. Readings arrive only between start and stop.
 */
public class CompassSensor implements SensorEventListener {

    private final SensorManager sensorManager;
    private final Sensor accelerometer;
    private final Sensor magnetometer;
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private final float[] rotationMatrix = new float[9];
    private final float[] orientation = new float[3];
    private CompassSensorListener listener;

    public CompassSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    public void setListener(CompassSensorListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Both registrations point at this one object, so onSensorChanged tells the two sensors
        // apart by their type.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        // Unregistering without naming a sensor removes this listener from both sensors at once.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, gravity, 0, 3);
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
        }
        // False until both sensors have given a usable reading.
        if (SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)) {
            SensorManager.getOrientation(rotationMatrix, orientation);
            // getOrientation gives the azimuth in radians from -π to π. Adding 360 to the degrees
            // and taking the remainder maps it into 0 up to 360, so -90 becomes 270 and 45 stays
            // 45.
            float azimuth = ((float) Math.toDegrees(orientation[0]) + 360) % 360;
            float pitch = (float) Math.toDegrees(orientation[1]);
            float roll = (float) Math.toDegrees(orientation[2]);
            if (listener != null) {
                // Pitch is reported first and the full orientation second, on every event that
                // yields a matrix.
                listener.onPitchChanged(pitch);
                listener.onOrientationChanged(azimuth, pitch, roll);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface CompassSensorListener {

        void onOrientationChanged(float azimuth, float pitch, float roll);

        void onPitchChanged(float pitch);
    }
}
