/*
 * Compass screen: it sets up a toolbar with an up arrow. If the device reports both an
 * accelerometer and a magnetometer, it hosts a single CompassFragment in a pager. Otherwise it
 * shows a non-cancelable dialog whose OK button closes the activity. In both cases a native banner
 * ad is then requested into ad_view_container.
 */
package com.solmetia.satellite.finder.compass;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.iapps.satellite.finder.setdish.freesatellite.compass.R;
import com.solmetia.satellite.finder.ads.SatelliteAdsManager;
import com.zeugmasolutions.localehelper.LocaleAwareCompatActivity;

public class CompassActivity extends LocaleAwareCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_compass);

        Toolbar toolbar = findViewById(R.id.toolbar1);
        toolbar.setTitle(R.string.compass);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (hasCompassSensors()) {
            setupViewPager();
        } else {
            showNoSensorDialog();
        }

        // Runs even while the no-sensor dialog is showing; the completion callback ignores the ad
        // view and error it receives.
        SatelliteAdsManager.Companion.getInstance().showNativeAd(CompassActivity.this, getString(com.iapps.satellite.finder.setdish.freesatellite.compass.R.string.Admob_Banner_ID),
                getString(com.iapps.satellite.finder.setdish.freesatellite.compass.R.string.Facebook_SmartBanner_ID),
                findViewById(com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.ad_view_container),
                com.iapps.satellite.finder.setdish.freesatellite.compass.R.layout.layout_banner_native,
                com.iapps.satellite.finder.setdish.freesatellite.compass.R.layout.satellite_native_banner_facebook,
                true,
                2,
                (adView, error) -> null);
    }

    /**
     * check if phone has all sensors required to show compass
     *
     * @return true if has both but false otherwise
     */
    private boolean hasCompassSensors() {
        // Both sensors are required, so a device with only one of them gets the dialog instead of
        // the compass.
        return SensorUtils.isAccelerometerAvailable(this) && SensorUtils.isMagnetometerAvailable(this);
    }

    /**
     * set up the ViewPager that hosts the compass page
     */
    private void setupViewPager() {
        CustomViewPager viewPager = findViewById(R.id.view_pager);
        // The adapter has one page: position 0 builds a new CompassFragment and any other position
        // yields null. Swiping is ignored, because CustomViewPager starts with paging off and this
        // activity does not enable it.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new CompassFragment();
                    default:
                        return null;
                }
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
        viewPager.setCurrentItem(1);
    }

    /**
     * show dialog when phone does not have compass sensors
     */
    private void showNoSensorDialog() {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        // Back presses and outside taps cannot dismiss the dialog, so OK is the only way out, and
        // it finishes the activity.
        builder.setCancelable(false);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("Attention please!");
        builder.setMessage("Unfortunately your device does't have Compass Sensor So, we did't be able to show you Compass");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                builder.setCancelable(true);
                finish();
            }
        });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen, and the item is still passed on to the
        // superclass handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
