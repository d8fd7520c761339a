/*
 * Checks the launcher's first transition. The splash starts with the toolbar hidden and the drawer
 * locked shut; after the timeout, the home destination shows with both restored.
 */
package com.solmetia.satellite.finder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.Navigation;

import com.iapps.satellite.finder.setdish.freesatellite.compass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainContainerStartTest extends AppTestSupport {

    @Test
    public void launcherShowsSplashThenHome() {
        // No idling happens before the first asserts, so the splash has not timed out yet.
        MainContainer activity = Robolectric.buildActivity(MainContainer.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.main_drawer_id);
        View toolbar = activity.findViewById(R.id.toolbar_home_id);

        assertEquals(R.id.nav_splash, currentDestination(activity));
        assertEquals(View.GONE, toolbar.getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));

        // This passes the 8 s splash timeout by 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8100));

        assertEquals(R.id.nav_main, currentDestination(activity));
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START));
    }

    /**
     * Shared with MainContainerTest; reads the current destination of the NavController behind
     * nav_host_fragment.
     */
    static int currentDestination(MainContainer activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }
}
