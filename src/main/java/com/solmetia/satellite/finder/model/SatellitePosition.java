/*
 * Value holder for a satellite's name, coordinates and direction label, set through its
 * constructor. The fields are package-private, so only code in this package can change them.
 * Latitude is passed before longitude.
 */
package com.solmetia.satellite.finder.model;

public class SatellitePosition {
    String name, direction;
    double latitude, longitude;

    public SatellitePosition(String name, double latitude, double longitude, String direction) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.direction = direction;
    }

    public String getDirection() {
        return direction;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }
}
