/*
 * Locale-aware activity that inflates activity_main on creation and holds static latitude and
 * longitude values shared across the process.
 */
package com.solmetia.satellite.finder;

import android.os.Bundle;

import com.iapps.satellite.finder.setdish.freesatellite.compass.R;
import com.zeugmasolutions.localehelper.LocaleAwareCompatActivity;

public class BaseMainActivity extends LocaleAwareCompatActivity {
    public static double latitude;
    public static double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
