/*
 * Asks for runtime permissions with MainARView's request code. On API 23+ the platform request is
 * used. On older versions, an activity implementing PermissionResultCallback gets a result built
 * from PackageManager.checkPermission instead; it is posted to the main looper so it arrives after
 * this call returns, like a real result.
 */
package com.solmetia.satellite.finder.arview;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public final class PermissionRequester extends PermissionChecker {
    public static void requestPermissions(Activity callingActivity, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // onReady runs before the request is issued.
            if (callingActivity instanceof ArCallback) {
                ((ArCallback)callingActivity).onReady();
            }
            callingActivity.requestPermissions(permissions, MainARView.RequestCodes.REQUEST_APP_PERMISSIONS);
        } else if (callingActivity instanceof PermissionResultCallback) {
            new Handler(Looper.getMainLooper()).post(() -> {
                int[] grantResults = new int[permissions.length];
                PackageManager packageManager = callingActivity.getPackageManager();
                String packageName = callingActivity.getPackageName();

            int permissionCount = permissions.length;
            for (int i = 0; i < permissionCount; i++) {
                grantResults[i] = packageManager.checkPermission(permissions[i], packageName);
            }
            ((PermissionResultCallback)callingActivity).onRequestPermissionsResult(MainARView.RequestCodes.REQUEST_APP_PERMISSIONS, permissions, grantResults);
            });
        }
    }

    public interface PermissionResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

}
