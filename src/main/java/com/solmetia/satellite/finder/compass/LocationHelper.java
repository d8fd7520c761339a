/*
 * Registers GPS location updates for the compass page: start creates a LocationTracker, hands it
 * the stored callback and registers it with LocationManager, and stop removes that registration.
 * setCallback may be called before or after start, because it also updates a tracker that already
 * exists. The Context is taken from the fragment once, in the constructor, so the fragment must
 * already be attached.
 */
package com.solmetia.satellite.finder.compass;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.solmetia.satellite.finder.compass.util.CompassUtils;
import com.solmetia.satellite.finder.compass.util.LogUtils;

public class LocationHelper {

    private Context context;
    private LocationCallback callback;
    private LocationTracker locationTracker;

    public LocationHelper(CompassFragment fragment) {
        this.context = fragment.getContext();
    }

    /**
     * Check if application has permission to access location information or not
     * @return true if permission granted and false otherwise
     */
    private boolean hasLocationPermission() {
        // Requires both fine and coarse permission; holding only one of them is enough to stop
        // start from registering anything.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public void start() {
        LogUtils.logDebug("LocationHelper","onCreate() called");
        // If permission or network is missing, start returns silently and leaves any earlier
        // tracker registered.
        if (hasLocationPermission() && CompassUtils.isNetworkConnected(context)) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // A tracker from an earlier start is replaced, not left registered beside the new one.
            stop();
            locationTracker = new LocationTracker(context);
            locationTracker.setCallback(callback);
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                // Updates arrive at most every 5000 ms, and only after the device has moved at
                // least 10 m.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000,10, locationTracker);
            }
        }
    }

    /** Removes the running tracker's GPS updates, if start registered one. */
    public void stop() {
        if (locationTracker != null)
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationTracker);
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
        if (locationTracker != null)
            locationTracker.setCallback(callback);
    }

    /**
     * Declares no methods; it only gives a type to the callback that CompassFragment passes in.
     */
    public interface LocationCallback {

    }

}
