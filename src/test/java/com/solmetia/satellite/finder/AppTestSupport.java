/*
 * Base class for tests that launch the real MainContainer. It resets global state after each test
 * and offers helpers that drive the paused main looper by simulated time.
 */
package com.solmetia.satellite.finder;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Each test gets a new MyApplication, which starts Koin again: the container of the last one is
 * stopped after each test, and the ad stand-ins go back to "no fill".
 */
public abstract class AppTestSupport {
    @After
    public void stopApp() {
        // Without this, the next test's application would find Koin already started.
        GlobalContextExtKt.stopKoin();
        com.google.android.gms.ads.InterstitialAd.fill = false;
        com.google.android.gms.ads.AdLoader.fill = false;
        com.google.android.gms.ads.AdView.fill = false;
    }

    /** The launcher, past the splash (8 s with a network). */
    protected static ActivityController<MainContainer> launchToHome() {
        ActivityController<MainContainer> controller = Robolectric.buildActivity(MainContainer.class).setup();
        // 8100 ms clears the 8 s splash with 100 ms to spare.
        idle(8100);
        return controller;
    }

    protected static void idle(long ms) {
        // Runs, in order, every task that falls due within the given span, advancing the clock as
        // it goes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
