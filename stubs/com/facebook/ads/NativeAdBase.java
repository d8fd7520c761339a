// Stand-in for Facebook Audience Network (com.facebook.ads.NativeAdBase): what native and native banner
// ads share. A load answers on the main looper: with an (empty) ad only when a test sets the ad type's
// fill switch, otherwise no fill. The stand-in's filled ad has no advertiser name and no call to action.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * This stub has no destroy(), which the library's native ads provide.
 */
public abstract class NativeAdBase implements Ad {

    private NativeAdListener adListener;

    /**
     * This stub ignores the context and placement id; the library uses both when it loads.
     */
    NativeAdBase(Context context, String placementId) {
    }

    /** The ad type's test switch. */
    abstract boolean fills();

    /** The builder's listener is the ad's listener from then on. */
    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd() {
        boolean filled = fills();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) {
                return;
            }
            if (filled) {
                adListener.onAdLoaded(this);
            } else {
                adListener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    /** Releases views registered for interaction; the stand-in registers none. */
    public void unregisterView() {
    }

    public class NativeAdLoadConfigBuilder {

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            adListener = listener;
            return this;
        }
    }
}
