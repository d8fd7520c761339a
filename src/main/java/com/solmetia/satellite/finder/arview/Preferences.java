/*
 * Shows the AR view's settings screen by inflating the preference hierarchy from the
 * arview_preferences XML. Each preference in that XML reads and writes its own key.
 */
package com.solmetia.satellite.finder.arview;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.iapps.satellite.finder.setdish.freesatellite.compass.R;

/**
 * The AR view's settings, in the default shared preferences: the satellites labelled on the arc
 * ("satList") and the manual location ("location_pref").
 */
public class Preferences extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.arview_preferences);
    }
}
