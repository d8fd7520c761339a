// Stand-in for Google Maps' BitmapDescriptor (the maps SDK is not available here): names the
// drawable resource it was made from.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
