package com.solmetia.satellite.finder.navigationfragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Singleton two-argument Kotlin function object used as an ad callback. invoke casts its second
 * argument to Boolean, so anything else throws, and always returns Unit.
 */
final class SplashAdCallback extends Lambda implements Function2 {
    public static final SplashAdCallback INSTANCE = new SplashAdCallback();

    SplashAdCallback() {
        super(2);
    }

    @Override
    public Object invoke(Object adView, Object loaded) {
        this.apply(adView, (Boolean) loaded);
        return Unit.INSTANCE;
    }

    public final void apply(Object adView, Boolean loaded) {
    }
}
