// Stand-in for Google Maps' Polyline (the maps SDK is not available here): keeps its points,
// width, colour and end cap; remove() takes it off the stand-in map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
    private final PolylineOptions options;
    private final List<Polyline> onMap;
    private Cap endCap;

    public Polyline(PolylineOptions options, List<Polyline> onMap) {
        this.options = options;
        this.onMap = onMap;
    }

    public void remove() {
        onMap.remove(this);
    }

    public void setEndCap(Cap cap) {
        endCap = cap;
    }

    /**
     * Null until setEndCap; the real polyline reports a ButtCap by default.
     */
    public Cap getEndCap() {
        return endCap;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public float getWidth() {
        return options.getWidth();
    }

    public int getColor() {
        return options.getColor();
    }
}
