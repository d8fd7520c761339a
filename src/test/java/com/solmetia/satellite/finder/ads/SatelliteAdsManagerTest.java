/*
 * Tests SatelliteAdsManager directly on a bare activity, with a new manager for each test, and
 * switches the static fill flags of the AdMob and Facebook ad classes to decide which network
 * answers. Each helper starts a load or show, drains the main looper so every posted callback has
 * run, and returns what the callbacks received. The tests therefore compare delivered ads and
 * reported states rather than timings.
 */
package com.solmetia.satellite.finder.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.iapps.satellite.finder.setdish.freesatellite.compass.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** The ad priorities (0 AdMob, 1 Facebook, 2 AdMob then Facebook, 3 Facebook then AdMob) and remove_ads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SatelliteAdsManagerTest {

    private Activity activity;
    private SatelliteAdsManager manager;

    @Before
    public void setUp() {
        // A plain Application and a plain Activity keep the app's own startup out of these tests.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A new manager is built each time, so nothing one test leaves in a manager reaches the
        // next.
        manager = new SatelliteAdsManager();
    }

    @After
    public void noFill() {
        // The flags are static, so they must be reset, or the next test would inherit a fill.
        fill(false, false);
        com.google.android.gms.ads.AdView.fill = false;
        com.facebook.ads.NativeBannerAd.fill = false;
    }

    private static void fill(boolean admob, boolean facebook) {
        com.google.android.gms.ads.InterstitialAd.fill = admob;
        com.facebook.ads.InterstitialAd.fill = facebook;
    }

    /** Loads an interstitial and returns what the load callback was handed (null: never called). */
    private Object loadInterstitial(int priority, boolean admobFills, boolean facebookFills) {
        fill(admobFills, facebookFills);
        List<Object> delivered = new ArrayList<>();
        manager.loadInterstitialAd(activity, "admob-id", "facebook-id", priority, (ad, shown, closed) -> {
            // The load callback must never report a close.
            assertEquals(Boolean.FALSE, closed);
            delivered.add(ad);
            return Unit.INSTANCE;
        });
        // Draining the looper runs every posted callback, so an empty list afterwards means the
        // load never delivered.
        shadowOf(Looper.getMainLooper()).idle();
        // More than one delivery, for example one from each network, fails the test.
        assertTrue(delivered.size() <= 1);
        return delivered.isEmpty() ? null : delivered.get(0);
    }

    @Test
    public void singleNetworkPrioritiesNeverFallBack() {
        assertTrue(loadInterstitial(0, true, true) instanceof com.google.android.gms.ads.InterstitialAd);
        // Priority 0 tries only AdMob: with AdMob empty, nothing is delivered even though Facebook
        // would fill. Priority 1 is the mirror image.
        assertNull(loadInterstitial(0, false, true));
        assertTrue(loadInterstitial(1, true, true) instanceof com.facebook.ads.InterstitialAd);
        assertNull(loadInterstitial(1, true, false));

        // AdMob alone loads from any context, as the other priorities do.
        List<Object> delivered = new ArrayList<>();
        manager.loadInterstitialAd(activity.getApplicationContext(), "admob-id", "facebook-id", 0, (ad, shown, closed) -> {
            delivered.add(ad);
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(delivered.get(0) instanceof com.google.android.gms.ads.InterstitialAd);
    }

    @Test
    public void mixedPrioritiesTryTheOtherNetworkOnce() {
        assertTrue(loadInterstitial(2, true, true) instanceof com.google.android.gms.ads.InterstitialAd);
        // Priority 2 falls back to Facebook when AdMob has nothing, and priority 3 is the reverse.
        // With both networks empty, neither priority delivers.
        assertTrue(loadInterstitial(2, false, true) instanceof com.facebook.ads.InterstitialAd);
        assertTrue(loadInterstitial(3, true, true) instanceof com.facebook.ads.InterstitialAd);
        assertTrue(loadInterstitial(3, true, false) instanceof com.google.android.gms.ads.InterstitialAd);
        assertNull(loadInterstitial(2, false, false));
        assertNull(loadInterstitial(3, false, false));
    }

    @Test
    public void heldInterstitialReportsItsCloseAndAnUnloadedOneGoesOnAtOnce() {
        com.google.android.gms.ads.InterstitialAd ad =
                (com.google.android.gms.ads.InterstitialAd) loadInterstitial(0, true, false);
        List<Boolean> closed = new ArrayList<>();
        // show returns true at once, but the close arrives only after the ad's dialog is
        // dismissed, and it arrives as true.
        assertTrue(manager.showInterstitialAd(activity, ad, c -> { closed.add(c); return Unit.INSTANCE; }));
        assertTrue(closed.isEmpty());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), closed);

        // A shown ad is spent: a second show reports "not closed" at once and returns false, and
        // so does a show with no ad at all.
        assertFalse(manager.showInterstitialAd(activity, ad, c -> { closed.add(c); return Unit.INSTANCE; }));
        assertFalse(manager.showInterstitialAd(activity, null, c -> { closed.add(c); return Unit.INSTANCE; }));
        assertEquals(List.of(true, false, false), closed);
    }

    @Test
    public void removeAdsStopsLoadsAndShows() {
        // commit writes before it returns, so the flag is in place before the load starts.
        activity.getSharedPreferences("MySubPref", Context.MODE_PRIVATE).edit().putBoolean("remove_ads", true).commit();
        // Both networks would fill, so the null is due to remove_ads alone.
        assertNull(loadInterstitial(2, true, true));

        FrameLayout slot = new FrameLayout(activity);
        com.google.android.gms.ads.AdView.fill = true;
        // The native slot is hidden and left empty even though an AdMob banner would fill.
        manager.showNativeAd(activity, "admob-id", "facebook-id", slot, R.layout.layout_banner_native,
                R.layout.satellite_native_banner_facebook, true, 2, (ad, loaded) -> Unit.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, slot.getVisibility());
        assertEquals(0, slot.getChildCount());

        List<Boolean> closed = new ArrayList<>();
        // A freshly built ad that was never loaded: show still refuses and reports not closed.
        assertFalse(manager.showInterstitialAd(activity, new com.google.android.gms.ads.InterstitialAd(activity),
                c -> { closed.add(c); return Unit.INSTANCE; }));
        assertEquals(List.of(false), closed);
    }

    /** Shows the banner slot with priority 2 and returns the callback's (ad, loaded) pairs. */
    private List<Object[]> showBanner(FrameLayout slot, boolean admobFills, boolean facebookFills) {
        com.google.android.gms.ads.AdView.fill = admobFills;
        com.facebook.ads.NativeBannerAd.fill = facebookFills;
        List<Object[]> results = new ArrayList<>();
        // Priority 2 with both layouts, so the AdMob banner is tried first and the Facebook native
        // banner second.
        manager.showNativeAd(activity, "admob-id", "facebook-id", slot, R.layout.layout_banner_native,
                R.layout.satellite_native_banner_facebook, true, 2, (ad, loaded) -> {
                    results.add(new Object[] {ad, loaded});
                    return Unit.INSTANCE;
                });
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }

    @Test
    public void bannerSlotShowsAdMobElseFacebookElseHides() {
        FrameLayout slot = new FrameLayout(activity);
        // An AdMob fill puts its AdView in the slot and gives no callback at all.
        assertTrue(showBanner(slot, true, true).isEmpty());
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertTrue(slot.getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        slot = new FrameLayout(activity);
        List<Object[]> results = showBanner(slot, false, true);
        assertEquals(1, results.size());
        // A fill from Facebook alone reaches the callback once, with the ad and true, and the slot
        // then holds the native_ad_title view.
        assertTrue(results.get(0)[0] instanceof com.facebook.ads.NativeBannerAd);
        assertEquals(true, results.get(0)[1]);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertNotNull(slot.findViewById(R.id.native_ad_title));

        slot = new FrameLayout(activity);
        results = showBanner(slot, false, false);
        assertEquals(1, results.size());
        // With neither network filling, the callback gets false and the slot is hidden.
        assertEquals(false, results.get(0)[1]);
        assertEquals(View.GONE, slot.getVisibility());
    }
}
