/*
 * Implements LocationListener for the compass page's GPS updates and writes each update to the
 * debug log. The callback supplied through setCallback is kept for the life of the tracker.
 */
package com.solmetia.satellite.finder.compass;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;

import com.solmetia.satellite.finder.compass.util.LogUtils;

/**
 * The listener LocationHelper registers for GPS updates on the compass page.
 */
public class LocationTracker implements LocationListener {

    private final Context context;
    private LocationHelper.LocationCallback callback;

    public LocationTracker(Context context) {
        this.context = context;
    }

    public void setCallback(LocationHelper.LocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLocationChanged(Location location) {
        LogUtils.logDebug("LocationTracker", "onLocationChanged() called with: location = [" + location + "]");
    }
}
