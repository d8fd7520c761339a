/*
 * Once the activity's lite MapView is ready, switches it to satellite imagery, gives it a fixed
 * pixel size and registers a SnapshotCallback, which copies the view into a picture after the map
 * has loaded.
 */
package com.solmetia.satellite.finder.ui;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

class MapReadyCallback implements OnMapReadyCallback {
    final SatellitesMainActivity activity;
    final int width;
    final int height;

    MapReadyCallback(SatellitesMainActivity activity, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

        // EXACTLY specs fix the view at width × height pixels, so the later drawing-cache capture
        // has a known, non-zero size.
        activity.mapView.measure(View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY),
                View
                        .MeasureSpec.makeMeasureSpec(height,
                        View.MeasureSpec.EXACTLY));
        activity.mapView.layout(0, 0, width, height);

        googleMap.setOnMapLoadedCallback(new SnapshotCallback(this));
    }
}
