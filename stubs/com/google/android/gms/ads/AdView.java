// Stand-in for Google AdMob (com.google.android.gms.ads.AdView): a banner view. A load answers on the
// main looper: with an ad only when a test sets AdView.fill, otherwise no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {

    /** Test switch: whether loads get an ad. Default: no fill. */
    public static boolean fill = false;

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Size and unit id are dropped, and loadAd runs without them, unlike the real AdView, which
     * throws when either was never set.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        boolean filled = fill;
        new Handler(Looper.getMainLooper()).post(() -> {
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
}
