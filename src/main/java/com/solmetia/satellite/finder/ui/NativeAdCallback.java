/*
 * A stateless shared callback for native ad results. invoke casts its second argument to Boolean,
 * passes both arguments to onAdEvent, which does nothing, and returns Unit.
 */
package com.solmetia.satellite.finder.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class NativeAdCallback extends Lambda implements Function2 {
    public static final NativeAdCallback INSTANCE = new NativeAdCallback();

    NativeAdCallback() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object first, Object second) {
        onAdEvent(first, (Boolean) second);
        return Unit.INSTANCE;
    }

    public final void onAdEvent(Object ad, Boolean result) {
    }
}
