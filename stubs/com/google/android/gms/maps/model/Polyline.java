// Stand-in for Google Maps' Polyline (the maps SDK is not available here): keeps its points,
// width, colour and end cap; remove() takes it off the stand-in map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<LatLng> points;
    private final float width;
    private final int color;
    private final List<Polyline> onMap;
    private Cap endCap;

    public Polyline(PolylineOptions options, List<Polyline> onMap) {
        points = new ArrayList<>(options.getPoints());
        width = options.getWidth();
        color = options.getColor();
        this.onMap = onMap;
    }

    public void remove() {
        onMap.remove(this);
    }

    public void setEndCap(Cap cap) {
        endCap = cap;
    }

    public Cap getEndCap() {
        return endCap;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
