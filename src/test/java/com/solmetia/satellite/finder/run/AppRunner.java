/*
 * Runs the Session test from a plain main method, so the app can be started and photographed
 * outside a normal test report. Session finds the activity the manifest marks as the launcher and
 * builds it with Robolectric on a 360x640 dp xhdpi screen with native graphics. It then takes
 * three shots in a fixed order: right after setup, after the main looper's clock has moved past
 * the splash delay, and after the drawer is opened. Each shot depends on the state the step before
 * it left.
 */
package com.solmetia.satellite.finder.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.iapps.satellite.finder.setdish.freesatellite.compass.R;
import com.solmetia.satellite.finder.Screenshots;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * Starts the app as a phone does (the launcher intent of the manifest, under the manifest's
 * application) inside Robolectric, lets the splash timeout pass, and writes what the screen shows
 * to target/run/*.png. Started by: mvn -q test-compile exec:exec@run-app
 */
public final class AppRunner {
    public static void main(String[] args) {
        // JUnitCore honours Session's @RunWith, so Robolectric sets up the Android environment
        // just as it would for an ordinary test run.
        Result r = new JUnitCore().run(Session.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        // The exit status is 0 only when every test passed, so the build step that starts this
        // fails whenever a failure trace was printed above.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Session {
        @Test
        public void run() throws Exception {
            // The app.out system property chooses the output folder; without it the folder is
            // target/run, relative to the working directory.
            File out = new File(System.getProperty("app.out", "target/run"));
            Application app = RuntimeEnvironment.getApplication();
            // getLaunchIntentForPackage gives null when the manifest declares no launcher
            // activity, and the getComponent call below would then throw.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            System.out.println("app: " + app.getClass().getName() + ", launching " + cls.getName());

            // setup() drives create, start, post-create, resume and visible, so the first shot
            // shows the activity as a user would first see it.
            Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
            shot(activity, new File(out, "01-splash.png"));

            // the splash waits 8 s with a network, 2 s without
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8100));
            shot(activity, new File(out, "02-home.png"));

            DrawerLayout drawer = activity.findViewById(R.id.main_drawer_id);
            // false opens the drawer without animation, so the single idle() after it is enough
            // for the drawer to settle before the shot.
            drawer.openDrawer(Gravity.START, false);
            shadowOf(Looper.getMainLooper()).idle();
            shot(activity, new File(out, "03-drawer.png"));
        }

        private static void shot(Activity a, File f) throws Exception {
            Screenshots.write(a, f);
            // The absolute path is printed because the default output folder is relative.
            System.out.println("screenshot: " + f.getAbsolutePath());
        }
    }
}
