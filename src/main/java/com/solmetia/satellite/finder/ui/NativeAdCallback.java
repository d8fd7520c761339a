package com.solmetia.satellite.finder.ui;

import f.c0.b.p;
import f.c0.c.i;
import f.v;

/**
 * Shared callback for native ads that ignores every result.
 */
final class NativeAdCallback extends i implements p {
    public static final NativeAdCallback INSTANCE = new NativeAdCallback();

    NativeAdCallback() {
        super(2);
    }

    @Override // f.c0.b.p
    public Object e(Object first, Object second) {
        // A second argument that is not a Boolean fails this cast.
        onAdEvent(first, (Boolean) second);
        return v.a;
    }

    public final void onAdEvent(Object ad, Boolean result) {
    }
}
