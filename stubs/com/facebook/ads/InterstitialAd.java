// Stand-in for Facebook Audience Network (com.facebook.ads.InterstitialAd): a full-screen ad.
// A load answers on the main looper: with an ad only when a test sets InterstitialAd.fill, otherwise
// no fill. A shown ad is a full-screen dialog; closing it (back, or dismissing it) closes the ad.
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd implements Ad {

    /** Test switch: whether loads get an ad. Default: no fill. */
    public static boolean fill = false;

    private final Context context;
    private InterstitialAdListener adListener;
    private boolean loaded;

    /**
     * This stub drops the placement id; the library sends it with every load.
     */
    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    /** The builder's listener is the ad's listener from then on. */
    public InterstitialLoadAdConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadAdConfigBuilder();
    }

    public void loadAd() {
        boolean filled = fill;
        // This stub answers on a later main-looper turn and makes no request, unlike the library,
        // which loads the ad over the network.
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

    /**
     * Shows a loaded ad once, as a full-screen dialog: the listener hears onInterstitialDisplayed,
     * and onInterstitialDismissed when the user closes the dialog (back, or its dismissal).
     */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        // This stub shows a plain dialog, unlike the library, which opens its own full-screen
        // activity for the ad.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        dialog.setContentView(label);
        dialog.setOnDismissListener(d -> {
            if (adListener != null) {
                adListener.onInterstitialDismissed(this);
            }
        });
        dialog.show();
        if (adListener != null) {
            adListener.onInterstitialDisplayed(this);
        }
        return true;
    }

    public class InterstitialLoadAdConfigBuilder {

        public InterstitialLoadAdConfigBuilder withAdListener(InterstitialAdListener listener) {
            adListener = listener;
            return this;
        }
    }
}
