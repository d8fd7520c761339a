package com.solmetia.satellite.finder.arview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;

import java.util.List;

/**
 * Helper class for AR View functionality
 */
public final class ArViewUtils {
    
    /**
     * Find the optimal camera preview size for AR overlay
     * Prioritizes sizes matching the target aspect ratio with closest height
     * 
     * @param sizes List of supported preview sizes
     * @param w Target width
     * @param h Target height
     * @return Optimal preview size or null
     */
    public static Camera.Size findOptimalCameraSize(List<Camera.Size> sizes, int w, int h) {
        // A candidate must be within 0.05 of the target ratio. For a 1280x720 target (1.778),
        // 1280x720 qualifies and 640x480 (1.333) does not.
        final double ASPECT_TOLERANCE = 0.05;
        double targetRatio = (double) w / h;
        // A null list returns null. An empty list also returns null, because neither loop ever
        // assigns a size.
        if (sizes == null) return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        // Find best match for aspect ratio and height
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            // Strict less-than means the first size in the list wins among sizes with the same
            // height distance.
            if (Math.abs(ratio - targetRatio) <= ASPECT_TOLERANCE && 
                Math.abs(size.height - h) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - h);
            }
        }

        // If no optimal size found, just find closest height
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - h) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - h);
                }
            }
        }

        return optimalSize;
    }
    
    /**
     * Computes the azimuth (0-360) and altitude in degrees at which a user sees a geostationary
     * satellite, from the user's latitude and longitude and the satellite's longitude in degrees
     * 
     * @return SkyPosition with azimuth and altitude angles
     */
    public static SkyPosition computeLookAngles(double userLatitude, double userLongitude, double satelliteLongitude) {
        // Angle difference in radians
        double hourAngleRad = (userLongitude - satelliteLongitude) * (Math.PI / 180);
        double latitudeRad = userLatitude * (Math.PI / 180);
        
        // Calculate azimuth
        double azimuthRad = Math.atan2(Math.sin(latitudeRad), 
                Math.tan(hourAngleRad)) * (180 / Math.PI);
        // The shift and the divide/floor/multiply steps below wrap the angle into [0, 360). For
        // example, a raw value of -100 gives 370/360, whose fractional part times 360 is 10.
        double azimuthDeg = 270.0 - azimuthRad;
        azimuthDeg = azimuthDeg / 360;
        double azimuth = (azimuthDeg - Math.floor(azimuthDeg)) * 360.0;
        
        // Calculate altitude
        double altitudeRad = Math.atan2(Math.cos(latitudeRad) * 6.6107 * Math.cos(hourAngleRad) - 1.0,
                Math.sqrt(1.0 - Math.cos(hourAngleRad) * (Math.cos(latitudeRad) * Math.cos(latitudeRad) * Math.cos(hourAngleRad))) * 6.6107);
        // Altitude comes from atan2, so it is in degrees within (-180, 180] and is not wrapped
        // like azimuth.
        double altitude = altitudeRad * (180 / Math.PI);

        return new SkyPosition(azimuth, altitude);
    }
    
    /**
     * Helper method to draw a semi-transparent overlay rectangle
     */
    public static void drawDimmedRect(int top, int right, int bottom, Canvas canvas, Paint paint) {
        int color = paint.getColor();
        int alpha = paint.getAlpha();
        // The left edge is always 0, so the rectangle spans from x = 0 to right.
        Rect rect = new Rect(0, top, right, bottom);
        // setColor also overwrites alpha, so setAlpha must follow it. The result is a dark fill at
        // alpha 120 of 255.
        paint.setColor(Color.TRANSPARENT);
        paint.setAlpha(120);
        canvas.drawRect(rect, paint);
        // Restores the caller's color and alpha so the shared Paint is left as it was passed in.
        paint.setColor(color);
        paint.setAlpha(alpha);
    }

    /**
     * Class for storing sky position data
     */
    public static class SkyPosition {
        public double azimuth;
        public double altitude;

        public SkyPosition(double azimuth, double altitude) {
            this.azimuth = azimuth;
            this.altitude = altitude;
        }
    }
}
