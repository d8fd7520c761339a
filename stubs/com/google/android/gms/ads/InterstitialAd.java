// Stand-in for Google AdMob (com.google.android.gms.ads.InterstitialAd): a full-screen ad. A load
// answers on the main looper: with an ad only when a test sets InterstitialAd.fill, otherwise no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    /** Test switch: whether loads get an ad. Default: no fill. */
    public static boolean fill = false;

    private AdListener adListener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        boolean filled = fill;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            loaded = filled;
            // The listener is read now, so one set after loadAd still hears the answer.
            if (adListener == null) {
                return;
            }
            if (filled) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows a loaded ad once: the listener hears onAdOpened, and onAdClosed on dismiss(). */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            adListener.onAdOpened();
        }
    }

    /** Stand-in only: the user closes the shown ad. */
    public void dismiss() {
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
