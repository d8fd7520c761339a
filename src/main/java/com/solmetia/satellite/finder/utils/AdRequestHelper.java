/*
 * Returns the fixed ad unit id string that is used when requesting the home screen's native ad.
 */
package com.solmetia.satellite.finder.utils;

/**
 * The ad unit that the home screen's native ad is requested from.
 */
public final class AdRequestHelper {
    private AdRequestHelper() {
    }

    public static String getNativeAdUnitId() {
        return "YOUR_NATIVE_AD_UNIT_ID";
    }
}
