/*
 * Forwards a tag and message unchanged to Android's debug log.
 */
package com.solmetia.satellite.finder.compass.util;

import android.util.Log;

public class LogUtils {

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }
}
