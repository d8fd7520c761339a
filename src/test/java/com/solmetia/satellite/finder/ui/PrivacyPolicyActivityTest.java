/*
 * Opens the privacy policy screen and checks its title, that the policy text appears somewhere in
 * the window, and that the AdMob banner view is gone when no ad has arrived. It then checks that
 * both the toolbar's up item and the back key finish the screen.
 */
package com.solmetia.satellite.finder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.iapps.satellite.finder.setdish.freesatellite.compass.R;
import com.solmetia.satellite.finder.AppTestSupport;
import com.solmetia.satellite.finder.HomeViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest extends AppTestSupport {

    @Test
    public void showsThePolicyHidesAnUnfilledBannerAndClosesOnUpAndBack() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        idle(100);
        assertEquals("Privacy Policy", activity.getSupportActionBar().getTitle());
        // innerText gathers the text of the whole view tree, so the check passes wherever in the
        // layout the policy text sits.
        assertTrue(shadowOf(activity.getWindow().getDecorView().getRootView()).innerText()
                .contains(activity.getString(R.string.privacy_policy_text)));
        assertEquals(View.GONE, activity.findViewById(HomeViewIds.admobBanner).getVisibility());

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());

        // A second instance is needed because the first one is already finishing.
        PrivacyPolicyActivity again = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}
