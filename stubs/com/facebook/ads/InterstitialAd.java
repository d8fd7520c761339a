// Stand-in for Facebook Audience Network (com.facebook.ads.InterstitialAd): a full-screen ad. A load
// answers on the main looper: with an ad only when a test sets InterstitialAd.fill, otherwise no fill.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    /** Test switch: whether loads get an ad. Default: no fill. */
    public static boolean fill = false;

    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    /** The builder's listener is the ad's listener from then on. */
    public InterstitialLoadAdConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadAdConfigBuilder();
    }

    public void loadAd() {
        boolean filled = fill;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = filled;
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

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows a loaded ad once: the listener hears onInterstitialDisplayed, and onInterstitialDismissed on dismiss(). */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        if (adListener != null) {
            adListener.onInterstitialDisplayed(this);
        }
        return true;
    }

    /** Stand-in only: the user closes the shown ad. */
    public void dismiss() {
        if (adListener != null) {
            adListener.onInterstitialDismissed(this);
        }
    }

    public class InterstitialLoadAdConfigBuilder {

        public InterstitialLoadAdConfigBuilder withAdListener(InterstitialAdListener listener) {
            adListener = listener;
            return this;
        }
    }
}
