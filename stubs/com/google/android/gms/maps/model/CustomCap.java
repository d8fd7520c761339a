// Stand-in for Google Maps' CustomCap (the maps SDK is not available here).
package com.google.android.gms.maps.model;

public final class CustomCap extends Cap {
    public final BitmapDescriptor bitmapDescriptor;
    public final float refWidth;

    /**
     * No check here; the real CustomCap rejects a refWidth that is not above zero.
     */
    public CustomCap(BitmapDescriptor bitmapDescriptor, float refWidth) {
        this.bitmapDescriptor = bitmapDescriptor;
        this.refWidth = refWidth;
    }
}
