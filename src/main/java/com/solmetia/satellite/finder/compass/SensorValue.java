/*
 * Holds the latest compass readings shared between the sensor callbacks and the view; setAzimuth
 * stores only the azimuth, and pitch changes only through setPitch.
 */
package com.solmetia.satellite.finder.compass;

public class SensorValue {

    private float azimuth;
    private float pitch = 0;

    public float getAzimuth() {
        return azimuth;
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setAzimuth(float azimuth, float pitch, float roll) {
        this.azimuth = azimuth;
    }
}
