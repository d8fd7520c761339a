/*
 * Checks a permission against this process's own pid and uid through Context.checkPermission,
 * which exists on every API level, so callers need no version test.
 */
package com.solmetia.satellite.finder.arview;

import android.content.Context;
import android.os.Process;

/**
 * Whether this app holds a permission, on every API level.
 */
public class PermissionChecker {
    /**
     * Returns PackageManager.PERMISSION_GRANTED or PackageManager.PERMISSION_DENIED.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
