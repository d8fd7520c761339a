// Stand-in for Google Maps' CameraUpdate (the maps SDK is not available here): a move of the
// camera to a target and/or zoom, or a zoom step.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;
    private final float zoomBy;

    CameraUpdate(LatLng target, Float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    CameraPosition applyTo(CameraPosition from) {
        return CameraPosition.fromLatLngZoom(target != null ? target : from.target,
                zoom != null ? zoom : from.zoom + zoomBy);
    }
}
