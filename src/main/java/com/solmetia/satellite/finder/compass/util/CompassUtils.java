/*
 * Stateless static helpers: one maps a heading in degrees to one of eight compass labels, the
 * other reports whether the device has a connected active network.
 */
package com.solmetia.satellite.finder.compass.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CompassUtils {

    /**
     * Uses eight 45° sectors centred on each point; anything at or above 337.5, including values
     * past 360, maps to "N". Example: 100 gives "E". Negative values and NaN fail every test and
     * return "".
     */
    public static String getCompassDirection(float azimuth) {
        if ((azimuth >= 0 && azimuth < 22.5) || (azimuth >= 337.5)) {
            return "N";
        } else if ((azimuth >= 22.5 && azimuth < 67.5)) {
            return "NE";
        } else if ((azimuth >= 67.5 && azimuth < 112.5)) {
            return "E";
        } else if ((azimuth >= 112.5 && azimuth < 157.5)) {
            return "SE";
        } else if ((azimuth >= 157.5 && azimuth < 202.5)) {
            return "S";
        } else if ((azimuth >= 202.5 && azimuth < 247.5)) {
            return "SW";
        } else if ((azimuth >= 247.5 && azimuth < 292.5)) {
            return "W";
        } else if ((azimuth >= 292.5 && azimuth < 337.5)) {
            return "NW";
        } else {
            return "";
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no active network, and the null check turns that into false.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
