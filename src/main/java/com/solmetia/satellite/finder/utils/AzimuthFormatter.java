/*
 * Loads the point names once in the constructor and reuses them on every format call.
 */
package com.solmetia.satellite.finder.utils;

import android.content.Context;

import com.iapps.satellite.finder.setdish.freesatellite.compass.R;

/**
 * Heading text such as "167° S": whole degrees and the nearest of the eight compass points, whose
 * names come from the resources.
 */
public class AzimuthFormatter {
    private final String[] points;

    public AzimuthFormatter(Context context) {
        points = context.getResources().getStringArray(R.array.compass_points);
    }

    public String format(float azimuth) {
        // Rounding first and wrapping second turns 359.6 into 0 rather than 360.
        int degrees = Math.round(azimuth) % 360;
        // Each point covers 45 degrees around its centre. For 167, 167 / 45 = 3.71, which rounds
        // to 4. For 350 the result is 8, which wraps to 0.
        int index = Math.round(degrees / 45f) % points.length;
        return degrees + "° " + points[index];
    }
}
