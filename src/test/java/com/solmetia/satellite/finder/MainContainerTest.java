/*
 * Drives the home screen's drawer, language dialog, back handling and splash ad flow through
 * Robolectric. Most tests start from launchToHome and press drawer items with select, which runs
 * the slide to rest before checking where the drawer ended. Outgoing intents are read from the
 * shadow activity, and splash timing is checked by advancing the main looper in steps that bracket
 * each deadline.
 */
package com.solmetia.satellite.finder;

import static com.solmetia.satellite.finder.MainContainerStartTest.currentDestination;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.iapps.satellite.finder.setdish.freesatellite.compass.R;
import com.solmetia.satellite.finder.repository.MainRepository;
import com.solmetia.satellite.finder.ui.PrivacyPolicyActivity;
import com.solmetia.satellite.finder.utils.RemoteAdConfiguration;
import com.zeugmasolutions.localehelper.LocaleHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainContainerTest extends AppTestSupport {
    /**
     * The Play Store page that both rate and share must point at.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.iapps.satellite.finder.setdish.freesatellite.compass";

    private static boolean select(MainContainer activity, int itemId) {
        DrawerLayout drawer = activity.findViewById(R.id.main_drawer_id);
        // false skips the opening animation, so the item can be reached at once.
        drawer.openDrawer(Gravity.START, false);
        NavigationView nav = activity.findViewById(R.id.nav_view_dashboard);
        nav.getMenu().performIdentifierAction(itemId, 0);
        settle(drawer);
        // Items that start another screen or return home close the drawer, while rate and share
        // leave it open, as the asserts below show.
        return drawer.isDrawerOpen(Gravity.START);
    }

    /** Runs the drawer's slide, which Android steps from each frame's draw. */
    private static void settle(DrawerLayout drawer) {
        // Sixty 16 ms frames give the slide about 960 ms of steps.
        for (int i = 0; i < 60; i++) {
            drawer.computeScroll();
            idle(16);
        }
    }

    @Test
    public void drawerItems() {
        MainContainer activity = launchToHome().get();

        assertFalse(select(activity, R.id.navi_home_pravicy_policy_id));
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // intent from its own item.
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        assertTrue(select(activity, R.id.navi_home_rate_us_id));
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(STORE, rate.getDataString());

        assertTrue(select(activity, R.id.navi_home_share_id));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent sits inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(STORE, send.getStringExtra(Intent.EXTRA_TEXT));

        // Choosing Home while already home closes the drawer and stays on nav_main.
        assertFalse(select(activity, R.id.nav_home_id));
        assertEquals(R.id.nav_main, currentDestination(activity));
    }

    private static ListView openLanguages(MainContainer activity) {
        // The language item closes the drawer and opens a dialog that lists 24 languages.
        assertFalse(select(activity, R.id.navi_home_language_select_id));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.findViewById(R.id.listview);
        assertEquals(24, list.getCount());
        return list;
    }

    @Test
    public void languageSelectAndCancel() {
        ActivityController<MainContainer> controller = launchToHome();
        ListView list = openLanguages(controller.get());
        // With nothing saved, the first entry, index 0, is checked.
        assertEquals(0, list.getCheckedItemPosition());

        // cancel changes nothing
        shadowOf(list).performItemClick(7);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        Context app = controller.get().getApplicationContext();
        // Reading with a default of 0 means this holds whether cancel wrote nothing or wrote 0;
        // either way, the click on 7 was not saved.
        assertEquals(0, app.getSharedPreferences("MY_APP_PREF", 0).getInt("PREF__SELECTED_LANGUAGE", 0));

        list = openLanguages(controller.get());
        // Index 7 is French. Select saves that index and switches the app locale.
        assertEquals("French", list.getItemAtPosition(7));
        shadowOf(list).performItemClick(7);
        ShadowDialog.getLatestDialog().findViewById(R.id.select).performClick();
        idle(100);

        assertEquals(7, app.getSharedPreferences("MY_APP_PREF", 0).getInt("PREF__SELECTED_LANGUAGE", 0));
        assertEquals(Locale.FRENCH.getLanguage(), LocaleHelper.INSTANCE.getLocale(app).getLanguage());
        // A new activity must come up in French and pass the splash again before the dialog is
        // reopened, and the dialog then marks the saved index as checked.
        MainContainer recreated = Robolectric.buildActivity(MainContainer.class).setup().get();
        idle(8100);
        assertEquals("fr", recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(7, openLanguages(recreated).getCheckedItemPosition());
    }

    @Test
    public void backClosesDrawerThenNeedsTwoPresses() {
        MainContainer activity = launchToHome().get();
        DrawerLayout drawer = activity.findViewById(R.id.main_drawer_id);
        drawer.openDrawer(Gravity.START, false);
        // The first back press only closes the open drawer.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        activity.onBackPressed();
        // The second back press only shows the toast and opens the exit window.
        assertEquals("Tap again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // After 2100 ms the window has lapsed, so this press counts as a first press again. The
        // press 1000 ms later falls inside the new window and finishes the activity.
        idle(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        idle(1000);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashShowsFilledInterstitialAndLeavesOnItsClose() {
        // With an AdMob interstitial set to fill, the splash shows it as a dialog once the timeout
        // passes and stays on the splash while it is open.
        com.google.android.gms.ads.InterstitialAd.fill = true;
        MainContainer activity = Robolectric.buildActivity(MainContainer.class).setup().get();
        idle(8100);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals(R.id.nav_splash, currentDestination(activity));
        ad.dismiss();
        // The move to home comes between 900 and 1100 ms after the ad is dismissed.
        idle(900);
        assertEquals(R.id.nav_splash, currentDestination(activity));
        idle(200);
        assertEquals(R.id.nav_main, currentDestination(activity));
    }

    @Test
    public void splashWithoutInterstitialLeavesAfterOneSecond() {
        MainContainer activity = Robolectric.buildActivity(MainContainer.class).setup().get();
        idle(100);
        // Posting a configuration that says not to show the interstitial lets the splash leave
        // within one second instead of waiting out the timeout.
        KoinJavaComponent.get(MainRepository.class).getSplashInterstitialAd().setValue(new RemoteAdConfiguration(false, 0));
        idle(1000);
        assertEquals(R.id.nav_main, currentDestination(activity));
    }

    @Test
    public void theFetchedConfigDecidesTheSplashInterstitial() {
        // The defaults set on the container's FirebaseRemoteConfig supply app_ads_setting to the
        // splash. Priority 1 means Facebook in SatelliteAdsManager's ordering.
        FirebaseRemoteConfig config = KoinJavaComponent.get(FirebaseRemoteConfig.class);
        // Shown through another network: no interstitial is made here, and the timeout leaves.
        config.setDefaultsAsync(Map.of("app_ads_setting", "{\"Splash_Interstitial\":{\"isShow\":true,\"priority\":1}}"));
        MainContainer activity = Robolectric.buildActivity(MainContainer.class).setup().get();
        idle(8100);
        assertEquals(R.id.nav_main, currentDestination(activity));

        // Not shown: the splash leaves after one second.
        config.setDefaultsAsync(Map.of("app_ads_setting", "{\"Splash_Interstitial\":{\"isShow\":false,\"priority\":0}}"));
        activity = Robolectric.buildActivity(MainContainer.class).setup().get();
        // 1100 ms brackets the one-second exit with 100 ms to spare.
        idle(1100);
        assertEquals(R.id.nav_main, currentDestination(activity));
    }

    @Test
    public void pauseOnSplashRearmsTwoSecondTimeout() {
        ActivityController<MainContainer> controller = Robolectric.buildActivity(MainContainer.class).setup();
        // At 7000 ms the splash is 1 s short of its timeout when the activity is paused.
        idle(7000);
        controller.pause();
        // Five paused seconds go well past the original 8 s deadline, yet the splash stays, so the
        // timeout does not fire while the activity is paused.
        idle(5000);
        assertEquals(R.id.nav_splash, currentDestination(controller.get()));
        controller.resume();
        // Resuming starts a fresh 2 s timeout: the splash is still showing at 1900 ms, and home
        // shows by 2100 ms.
        idle(1900);
        assertEquals(R.id.nav_splash, currentDestination(controller.get()));
        idle(200);
        assertEquals(R.id.nav_main, currentDestination(controller.get()));
    }
}
