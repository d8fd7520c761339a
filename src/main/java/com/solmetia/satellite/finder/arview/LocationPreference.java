/*
 * Edits a manual latitude, a manual longitude and a flag to use them in place of the device
 * location, in a dialog. The preference stores nothing under its own key and works on three
 * shared-preference keys directly. When the dialog is bound, the fields are filled from the stored
 * values, or 0 and false when unset. All three are written back only when the dialog closes with
 * OK.
 */
package com.solmetia.satellite.finder.arview;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.iapps.satellite.finder.setdish.freesatellite.compass.R;

public class LocationPreference extends DialogPreference {
    EditText latitudeInput;
    EditText longitudeInput;
    CheckBox overrideCheckBox;

    public LocationPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Not persistent because the values go to "manualLatitude", "manualLongitude" and
        // "overrideLocation" rather than to this preference's own key.
        setPersistent(false);
        setDialogLayoutResource(R.layout.location_pref);
    }

    /**
     * Any text that does not parse becomes 0. For example, "12.5" gives 12.5, but "12,5" or an
     * empty field gives 0.
     */
    private static float parseFloatOrZero(final String str){
        try{
            return Float.parseFloat(str);
        }catch(final Exception e){
            return 0f;
        }
    }

    @Override
    public void onBindDialogView(View view) {
        super.onBindDialogView(view);

        // The fields are bound each time the dialog view is built; onDialogClosed reads them, so
        // it relies on this having run first.
        latitudeInput = (EditText) view.findViewById(R.id.latitude);
        longitudeInput = (EditText) view.findViewById(R.id.longitude);
        overrideCheckBox = (CheckBox) view.findViewById(R.id.override);

        latitudeInput.setText(String.valueOf(getPreferenceManager().getSharedPreferences().getFloat("manualLatitude", 0f)));
        longitudeInput.setText(String.valueOf(getPreferenceManager().getSharedPreferences().getFloat("manualLongitude", 0f)));
        overrideCheckBox.setChecked(getPreferenceManager().getSharedPreferences().getBoolean("overrideLocation", false));
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            final SharedPreferences.Editor editor = getPreferenceManager().getSharedPreferences().edit();
            editor.putFloat("manualLatitude", parseFloatOrZero(latitudeInput.getText().toString()));
            editor.putFloat("manualLongitude", parseFloatOrZero(longitudeInput.getText().toString()));
            editor.putBoolean("overrideLocation", overrideCheckBox.isChecked());
            // apply writes the three values together and returns before the disk write finishes.
            editor.apply();
        }
    }
}
