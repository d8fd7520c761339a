// Stand-in for Google AdMob (com.google.android.gms.ads.MobileAds): no SDK to start here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    /** Starts the ads SDK; the stand-in has nothing to start. */
    public static void initialize(Context context, String applicationCode) {
    }
}
