/*
 * Runnable that, when run, shows an alert dialog asking the user to turn on location, built on the
 * context of the LocationTracker it was given. The positive button hands control to
 * OpenLocationSettingsListener, which reaches that same context back through this object's field,
 * while the negative button only closes the dialog.
 */
package com.solmetia.satellite.finder.arview;

import android.app.AlertDialog;

import com.iapps.satellite.finder.setdish.freesatellite.compass.R;

public final class EnableLocationRunnable implements Runnable {

    /**
     * Kept package-visible so OpenLocationSettingsListener can reach the tracker's context from
     * its owner.
     */
    final LocationTracker locationTracker;

    public EnableLocationRunnable(final LocationTracker locationTracker) {
        this.locationTracker = locationTracker;
    }

    @Override public final void run() {
        final AlertDialog.Builder builder =
                new AlertDialog.Builder(locationTracker.context)
                        .setTitle(R.string.dialog_enable_location_title)
                        .setMessage(R.string.dialog_enable_location);
        builder.setPositiveButton(
                R.string.button_loc_services, new OpenLocationSettingsListener(this)
        );
        // A null listener means Cancel only closes the dialog.
        builder.setNegativeButton(R.string.button_cancel, null);
        builder.show();
    }
}
