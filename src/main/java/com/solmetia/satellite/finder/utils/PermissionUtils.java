/*
 * Opens this app's details page in the system settings, addressed by a package: URI built from the
 * activity's package name. A null activity makes the call do nothing.
 */
package com.solmetia.satellite.finder.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Sends a user who denied a permission for good to this app's settings page, the only place it
 * can still be granted.
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static void handlePermanentlyDenied(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
