/*
 * Reuses CompassSensor's readings by making itself that class's single listener in the
 * constructor. It then fans each azimuth out to any number of SensorListeners and drops pitch and
 * roll.
 */
package com.solmetia.satellite.finder.utils;

import android.content.Context;

import com.solmetia.satellite.finder.compass.CompassSensor;

import java.util.ArrayList;
import java.util.List;

/**
 * Compass heading from the accelerometer and the magnetometer, read by the compass screen's
 * CompassSensor. Between start and stop every heading (degrees, 0 north, clockwise, 0 to 360) is
 * passed to each listener.
 */
public class SensorHelper extends CompassSensor implements CompassSensor.CompassSensorListener {

    public interface SensorListener {
        void onAzimuthChanged(float azimuth);
    }

    private final List<SensorListener> listeners = new ArrayList<>();

    public SensorHelper(Context context) {
        super(context);
        // This takes the one listener slot, so a later setListener call would cut off every
        // SensorListener.
        setListener(this);
    }

    public void addListener(SensorListener listener) {
        // There is no duplicate check, so a listener added twice is called twice per reading.
        listeners.add(listener);
    }

    @Override
    public void onOrientationChanged(float azimuth, float pitch, float roll) {
        for (SensorListener listener : listeners) {
            listener.onAzimuthChanged(azimuth);
        }
    }

    @Override
    public void onPitchChanged(float pitch) {
    }
}
