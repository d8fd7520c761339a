/*
 * Keeps one shared current position for the AR view. The position comes from the platform location
 * providers, from a copy cached in default shared preferences, or from a manual latitude/longitude
 * that wins whenever "overrideLocation" is set. MainARView fills in the public fields before
 * anything else runs, then calls refreshLastLocation, and calls startLocationUpdates on each
 * resume. Provider callbacks replace lastLocation and write it back to preferences, and a
 * preference listener re-applies the manual point when it is edited. After refreshLastLocation has
 * run, lastLocation is never null, which OrientationTracker relies on.
 */
package com.solmetia.satellite.finder.arview;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

public class LocationTracker implements LocationListener {
    private static final LocationTracker INSTANCE = new LocationTracker();
    public Location lastLocation;
    public Context context;
    public LocationManager locationManager;
    public boolean gpsEnabled;
    public boolean networkEnabled;
    /**
     * Kept in a field so the exact same listener object can be handed to
     * unregisterOnSharedPreferenceChangeListener in MainARView.onDestroy.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener prefListener = (preferences, key) -> onPreferenceChanged(preferences, key);
    /**
     * Looper of a background HandlerThread set in MainARView.onCreate. Provider callbacks are
     * delivered on it, so it must be set before startLocationUpdates.
     */
    Looper looper;
    public SharedPreferences prefs;

    public static LocationTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Reacts only to the three manual-location keys. With the override on, the manual point always
     * wins; with it off, the manual point is only a fallback for a position at exactly 0,0, which
     * is where an empty "none" Location starts. lastLocation must already be non-null.
     */
    private void onPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        if (s.equals("overrideLocation") || s.equals("manualLatitude") || s.equals("manualLongitude")) {
            if (sharedPreferences.getBoolean("overrideLocation", false)) {
                lastLocation.setLatitude(prefs.getFloat("manualLatitude", 0.0f));
                lastLocation.setLongitude(prefs.getFloat("manualLongitude", 0.0f));
                lastLocation.setProvider("manual");
            } else {
                if (lastLocation.getLatitude() == 0.0 && lastLocation.getLongitude() == 0.0) {
                    lastLocation.setLatitude(prefs.getFloat("manualLatitude", 0.0f));
                    lastLocation.setLongitude(prefs.getFloat("manualLongitude", 0.0f));
                    lastLocation.setProvider("manual");
                }
            }
        }
    }

    /**
     * Registers both providers with a 120000 ms (2 minute) minimum interval and a 100 m minimum
     * distance. Each has its own try, so one failing still lets the other register. Without
     * fine-location permission nothing is registered, but the stored position is still refreshed.
     */
    public final void startLocationUpdates(Context context) {
        this.context = context;
        if (PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 120000L,
                        100.0F, this, looper);
            } catch (Throwable th) {
                Log.e("foo", "Could not register to receive Network Location updates.");
            }
            try {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 120000L,
                        100.0F, this, looper);
            } catch (Throwable th) {
                Log.e("foo", "Could not register to receive GPS Location updates.");
            }
        }
        refreshLastLocation();
    }


    /**
     * Falls through in order: network last-known position, GPS last-known position, the
     * lat/long/alt cached by onLocationChanged, then an empty Location at 0,0. The manual override
     * is applied on top, by the same rule as onPreferenceChanged.
     */
    public final void refreshLastLocation() {
        try {
            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (lastLocation == null) {
                lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
        } catch (SecurityException e) {
            Log.e("foo", e.getMessage());
            lastLocation = null;
        }
        if (lastLocation == null) {
            if (prefs.contains("last_latitude")) {
                lastLocation = new Location("cached");
                lastLocation.setLatitude(prefs.getFloat("last_latitude", 0.0f));
                lastLocation.setLongitude(prefs.getFloat("last_longitude", 0.0f));
                lastLocation.setAltitude(prefs.getFloat("last_altitude", 0.0f));
            } else {
                lastLocation = new Location("none");
            }
        }
        if (prefs.getBoolean("overrideLocation", false)) {
            lastLocation.setLatitude(prefs.getFloat("manualLatitude", 0.0f));
            lastLocation.setLongitude(prefs.getFloat("manualLongitude", 0.0f));
            lastLocation.setProvider("manual");
        } else {
            if (lastLocation.getLatitude() == 0.0 && lastLocation.getLongitude() == 0.0) {
                lastLocation.setLatitude(prefs.getFloat("manualLatitude", 0.0f));
                lastLocation.setLongitude(prefs.getFloat("manualLongitude", 0.0f));
                lastLocation.setProvider("manual");
            }
        }
    }

    /**
     * Ignored while the override is on, so a provider reading never replaces the user's
     * coordinates. Values are stored as floats, so only about seven significant digits survive the
     * trip through preferences.
     */
    public final void onLocationChanged(Location location) {
        if (!prefs.getBoolean("overrideLocation", false)) {
            lastLocation = location;
            SharedPreferences.Editor edit = prefs.edit();
            edit.putFloat("last_longitude", (float) lastLocation.getLongitude());
            edit.putFloat("last_latitude", (float) lastLocation.getLatitude());
            edit.putFloat("last_altitude", (float) lastLocation.getAltitude());
            edit.apply();
        }
    }

    public final void onProviderDisabled(String s) {
    }

    /**
     * Adopts that provider's last known position, if any, without caching it in preferences. The
     * override and permission checks come first because getLastKnownLocation needs the permission.
     */
    public final void onProviderEnabled(String s) {
        if (prefs.getBoolean("overrideLocation", false)) {
            return;
        }
        if (PermissionChecker.checkSelfPermission( context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location it = locationManager.getLastKnownLocation(s);
        if (it != null) {
            lastLocation = it;
        }
    }

    public final void onStatusChanged(String s, int i, Bundle bundle) {
    }
}
