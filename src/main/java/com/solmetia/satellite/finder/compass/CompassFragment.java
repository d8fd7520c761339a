/*
 * Compass page: once its view exists, it binds the CompassView, starts GPS updates through
 * LocationHelper and creates a CompassSensor that reports back to this fragment. The sensor runs
 * only between onResume and onPause. Each orientation reading is written into the view's
 * SensorValue, and then the view is redrawn. After setup, the fragment warns when there is no
 * network, or, when there is a network but GPS is off, offers to open location settings; coming
 * back from those settings restarts location updates.
 */
package com.solmetia.satellite.finder.compass;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.iapps.satellite.finder.setdish.freesatellite.compass.R;
import com.solmetia.satellite.finder.compass.util.CompassUtils;

public class CompassFragment extends BaseFragment implements CompassSensor.CompassSensorListener, LocationHelper.LocationCallback {

    private CompassView compassView;
    private CompassSensor compassSensor;
    private LocationHelper locationHelper;

    /**
     * binding views
     */
    private void bindViews() {
        compassView = (CompassView) findChildView(R.id.compass_view);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume before the sensor exists. onViewCreated normally runs
        // first, so the first resume starts it.
        if (compassSensor != null)
            compassSensor.start();
    }

    @Override
    public void onPause() {
        if (compassSensor != null)
            compassSensor.stop();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The location updates started in onViewCreated end with the view.
        locationHelper.stop();
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_compass;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first so that compassView is set before any sensor callback can reach
        // onOrientationChanged.
        bindViews();

        locationHelper = new LocationHelper(this);
        locationHelper.setCallback(this);
        // LocationHelper.start registers updates only when location permission is held and a
        // network is connected; otherwise it returns without doing anything.
        locationHelper.start();

        compassSensor = new CompassSensor(getContext());
        compassSensor.setListener(this);

        // Check internet connection, then whether GPS is enabled
        if (!CompassUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        } else {
            LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                showGpsDisabledDialog();
            }
        }
    }

    /**
     * show dialog to prompt enable GPS
     */
    private void showGpsDisabledDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Request code 1002 makes onActivityResult restart location updates on returning from
                        // the location settings screen.
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1002);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Declining just closes the dialog; location updates stay as they were.
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onPitchChanged(float pitch) {
        // Only stores the pitch; it reaches the screen at the next redraw, such as the invalidate
        // in onOrientationChanged.
        compassView.getSensorValue().setPitch(pitch);
    }

    @Override
    public void onOrientationChanged(float azimuth, float pitch, float roll) {
        // SensorValue.setAzimuth keeps only the azimuth, so the pitch and roll passed in this call
        // are dropped.
        compassView.getSensorValue().setAzimuth(azimuth, pitch, roll);
        compassView.invalidate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restarts no matter what resultCode is; start checks permission and network again and
        // replaces any tracker it registered earlier.
        if (requestCode == 1002) {
            locationHelper.start();
        }
    }
}
