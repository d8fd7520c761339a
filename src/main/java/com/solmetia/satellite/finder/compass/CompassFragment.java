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

    private CompassView2 compassView;
    private CompassSensor compassSensor;
    private LocationHelper locationHelper;

    /**
     * binding views
     */
    private void bindViews() {
        // The cast fails if fragment_compass puts a different view type at compass_view.
        compassView = (CompassView2) findChildView(R.id.compass_view);
    }

    @Override
    public void P0(int requestCode, String[] permissions, int[] grantResults) {
        super.P0(requestCode, permissions, grantResults);
    }

    @Override
    public void S0() {
        super.S0();
        if (compassSensor != null)
            compassSensor.start();
    }

    @Override
    public void T0() {
        // Sensor updates stop before the superclass call.
        if (compassSensor != null)
            compassSensor.stop();
        super.T0();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_compass;
    }

    @Override
    public void U0(View view, Bundle savedInstanceState) {
        super.U0(view, savedInstanceState);
        // Views must be bound before the sensor listener is set, because its callbacks write into
        // compassView.
        bindViews();

        // Location updates start immediately. Without permission or network, start() does nothing.
        locationHelper = new LocationHelper(this);
        locationHelper.setCallback(this);
        locationHelper.start();

        compassSensor = new CompassSensor(u());
        compassSensor.setListener(this);

        // Check internet connection, then whether GPS is enabled
        if (!CompassUtils.isNetworkConnected(u())) {
            Toast.makeText(u(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        } else {
            LocationManager manager = (LocationManager) u().getSystemService(Context.LOCATION_SERVICE);
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                showGpsDisabledDialog();
            }
        }
    }

    /**
     * show dialog to prompt enable GPS
     */
    private void showGpsDisabledDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(u());
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Request code 1002 makes q0 restart location updates on returning from
                        // the location settings screen.
                        P1(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1002);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onPitchChanged(float pitch) {
        compassView.getSensorValue().setPitch(pitch);
    }

    @Override
    public void onOrientationChanged(float azimuth, float pitch, float roll) {
        String value = (int) azimuth + "° " + CompassUtils.getCompassDirection(azimuth);
        // Only the azimuth is kept by SensorValue. Pitch is delivered separately through
        // onPitchChanged.
        compassView.getSensorValue().setAzimuth(azimuth, pitch, roll);
    }

    @Override
    public void q0(int requestCode, int resultCode, Intent data) {
        super.q0(requestCode, resultCode, data);
        // Must match the request code used when opening the location settings screen.
        if (requestCode == 1002) {
            locationHelper.start();
        }
    }
}
