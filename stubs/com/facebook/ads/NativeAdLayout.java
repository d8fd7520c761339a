// Stand-in for Facebook Audience Network (com.facebook.ads.NativeAdLayout): the layout a native ad sits in.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {

    public NativeAdLayout(Context context) {
        super(context);
    }
}
