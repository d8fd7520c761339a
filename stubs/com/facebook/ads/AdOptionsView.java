// Stand-in for Facebook Audience Network (com.facebook.ads.AdOptionsView): the AdChoices mark of a native ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {

    /**
     * Ignores the ad, unlike the library, which shows AdChoices.
     */
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
