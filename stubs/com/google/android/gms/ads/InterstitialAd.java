// Stand-in for Google AdMob (com.google.android.gms.ads.InterstitialAd): a full-screen ad.
// A load answers on the main looper: with an ad only when a test sets InterstitialAd.fill, otherwise
// no fill. A shown ad is a full-screen dialog; closing it (back, or dismissing it) closes the ad.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class InterstitialAd {

    /** Test switch: whether loads get an ad. Default: no fill. */
    public static boolean fill = false;

    private final Context context;
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /**
     * The unit id is dropped, and loadAd runs without it, unlike the real InterstitialAd, which
     * throws if it was never set.
     */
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

    /**
     * Shows a loaded ad once, as a full-screen dialog: the listener hears onAdOpened, and
     * onAdClosed when the user closes the dialog (back, or its dismissal).
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        dialog.setContentView(label);
        dialog.setOnDismissListener(d -> {
            if (adListener != null) {
                adListener.onAdClosed();
            }
        });
        dialog.show();
        if (adListener != null) {
            adListener.onAdOpened();
        }
    }
}
