/*
 * Positive-button handler for the enable-location dialog. It ignores which dialog and button fired
 * and starts the system location-source settings screen from the context reached through its
 * owner's tracker.
 */
package com.solmetia.satellite.finder.arview;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class OpenLocationSettingsListener implements DialogInterface.OnClickListener {

    final EnableLocationRunnable owner;

    OpenLocationSettingsListener(final EnableLocationRunnable owner) {
        this.owner = owner;
    }

    @Override public final void onClick(DialogInterface d, int i) {
        // The null argument passes no activity options bundle.
        owner.locationTracker.context.startActivity(
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), null);
    }
}
