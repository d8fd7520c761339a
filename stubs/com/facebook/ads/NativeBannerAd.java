// Stand-in for Facebook Audience Network (com.facebook.ads.NativeBannerAd): a small native ad without
// media; loads get an ad only when a test sets NativeBannerAd.fill.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {

    /** Test switch: whether loads get an ad. Default: no fill. */
    public static boolean fill = false;

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    boolean fills() {
        return fill;
    }

    /** Lets the given views handle the ad's clicks; the stand-in has no clicks to handle. */
    public void registerViewForInteraction(View view, MediaView iconView, List<View> clickableViews) {
    }
}
