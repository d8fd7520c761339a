/*
 * Once the lite MapView finishes loading, copies its drawing into a bitmap and has Glide show it
 * in the activity's static mapImage, which rotateHands turns together with the dial. The activity
 * and pixel size come from the MapReadyCallback that created this callback.
 */
package com.solmetia.satellite.finder.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.GoogleMap;

class SnapshotCallback implements GoogleMap.OnMapLoadedCallback {
    final MapReadyCallback callback;

    SnapshotCallback(MapReadyCallback mapReadyCallback) {
        this.callback = mapReadyCallback;
    }

    @Override
    public void onMapLoaded() {
        callback.activity.mapView.setDrawingCacheEnabled(true);

        // The layout is repeated at the same size so the drawing cache is built at width × height.
        callback.activity.mapView.measure(View.MeasureSpec.makeMeasureSpec(callback.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(callback.height, View.MeasureSpec.EXACTLY));
        callback.activity.mapView.layout(0, 0, callback.width, callback.height);

        callback.activity.mapView.buildDrawingCache(true);
        Bitmap bitmap = Bitmap.createBitmap(callback.activity.mapView.getDrawingCache());
        callback.activity.mapView.setDrawingCacheEnabled(false);
        // A Glide failure is printed, and mapImage keeps its earlier picture.
        try {
            Glide.with(callback.activity.getApplicationContext())
                    .asBitmap()
                    .load(bitmap)
                    .into(SatellitesMainActivity.mapImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
