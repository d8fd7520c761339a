/*
 * Drives the home screen MainContainer, which launchToHome in AppTestSupport brings up. Tile
 * clicks are checked for which screen they start, and for how a missing permission first shows the
 * app's own dialog and then Dexter's activity. An interstitial ad delays the screen until it is
 * dismissed. The home native ad shows only when filled, and its network callback is registered
 * only once. Ads load only when the static fill flag on the ads class is set true.
 */
package com.solmetia.satellite.finder.navigationfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;

import com.iapps.satellite.finder.setdish.freesatellite.compass.R;
import com.karumi.dexter.DexterActivity;
import com.solmetia.satellite.finder.AppTestSupport;
import com.solmetia.satellite.finder.HomeViewIds;
import com.solmetia.satellite.finder.MainContainer;
import com.solmetia.satellite.finder.arview.MainARView;
import com.solmetia.satellite.finder.compass.CompassActivity;
import com.solmetia.satellite.finder.ui.CountriesActivity;
import com.solmetia.satellite.finder.ui.SatellitesMainActivity;
import com.solmetia.satellite.finder.utils.PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest extends AppTestSupport {

    /**
     * getNextStartedActivity removes the intent it returns, so each call reports the next screen
     * started, or null if none was started.
     */
    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The permission dialog's Allow, then Dexter's own activity, with the user granting all. */
    private static void allowThroughDexter(MainContainer activity, String... permissions) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Allow closes the app's dialog and starts DexterActivity. The permissions are granted on
        // the shadow application before Dexter runs, so Dexter sees them as granted, and idling
        // lets its result reach the tile's handler.
        dialog.findViewById(R.id.allow).performClick();
        assertFalse(dialog.isShowing());
        Intent dexter = shadowOf(activity).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        Robolectric.buildActivity(DexterActivity.class, dexter).setup();
        idle(100);
    }

    @Test
    public void tilesAskForPermissionsThenOpenTheirScreens() {
        MainContainer activity = launchToHome().get();

        activity.findViewById(HomeViewIds.satellitesCard).performClick();
        // Without location permission, the tile shows the permission dialog instead of starting a
        // screen. Closing that dialog starts nothing.
        assertNull(nextStarted(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.close_dialog).performClick();
        assertFalse(dialog.isShowing());

        activity.findViewById(HomeViewIds.satellitesCard).performClick();
        allowThroughDexter(activity, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(SatellitesMainActivity.class.getName(), nextStarted(activity));

        // location granted, camera not yet: the AR tile asks for the camera first
        activity.findViewById(HomeViewIds.arViewLayout).performClick();
        assertNull(nextStarted(activity));
        allowThroughDexter(activity, Manifest.permission.CAMERA);
        assertEquals(MainARView.class.getName(), nextStarted(activity));
        // With both permissions granted, each tile opens its screen at once, with no dialog.
        activity.findViewById(HomeViewIds.satellitesCard).performClick();
        assertEquals(SatellitesMainActivity.class.getName(), nextStarted(activity));
        activity.findViewById(HomeViewIds.compassLayout).performClick();
        assertEquals(CompassActivity.class.getName(), nextStarted(activity));
        activity.findViewById(HomeViewIds.countriesLayout).performClick();
        assertEquals(CountriesActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void arTileAsksForCameraAndLocation() {
        MainContainer activity = launchToHome().get();
        activity.findViewById(HomeViewIds.arViewLayout).performClick();
        // On a fresh start the AR tile asks for location and camera together.
        allowThroughDexter(activity, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        assertEquals(MainARView.class.getName(), nextStarted(activity));
    }

    @Test
    public void heldInterstitialOpensTheScreenWhenClosed() {
        com.google.android.gms.ads.InterstitialAd.fill = true;
        MainContainer activity = launchToHome().get();
        // The splash screen shows its own interstitial first, so it is dismissed and the clock
        // advanced before the tile is clicked.
        ShadowDialog.getLatestDialog().dismiss(); // the splash's own interstitial
        idle(1100);

        activity.findViewById(HomeViewIds.compassLayout).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // While the interstitial is showing, the compass screen is held back. It starts only after
        // the ad is dismissed.
        assertNull(nextStarted(activity));
        ad.dismiss();
        idle(100);
        assertEquals(CompassActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void homeNativeAdShowsOnlyWhenFilled() {
        ActivityController<MainContainer> controller = launchToHome();
        MainContainer activity = controller.get();
        assertEquals(View.GONE, activity.findViewById(HomeViewIds.adContainer).getVisibility());
        // Its network watch is one callback, however often the home screen comes back.
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Two full background and foreground cycles must still leave exactly one network callback
        // registered.
        controller.pause().stop().start().resume();
        controller.pause().stop().start().resume();
        assertEquals(1, network.getNetworkCallbacks().size());

        com.google.android.gms.ads.AdLoader.fill = true;
        // A second launch with the native ad fill flag set shows the ad container.
        activity = launchToHome().get();
        assertEquals(View.VISIBLE, activity.findViewById(HomeViewIds.adContainer).getVisibility());
    }

    @Test
    public void permanentlyDeniedOpensTheAppSettings() {
        // A plain Activity is enough, because handlePermanentlyDenied needs only an activity to
        // start the settings intent from.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionUtils.handlePermanentlyDenied(activity);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data is a package URI, so the settings screen opens on this app's details page.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }
}
