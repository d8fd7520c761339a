/*
 * Checks for device sensors by asking the SensorManager for its list of sensors of a given type
 * and returning true when that list is not empty.
 */
package com.solmetia.satellite.finder.compass;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.List;

public class SensorUtils {

    /**
     * The service name and sensor type are passed as raw literals, which is why the WrongConstant
     * lint warning is suppressed.
     */
    @SuppressLint("WrongConstant")
    public static boolean isAccelerometerAvailable(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService("sensor");
        List<Sensor> sensors = sensorManager.getSensorList(1);
        return !sensors.isEmpty();
    }

    @SuppressLint("WrongConstant")
    public static boolean isMagnetometerAvailable(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService("sensor");
        List<Sensor> sensors = sensorManager.getSensorList(2);
        return !sensors.isEmpty();
    }

}
