/*
 * Preference dialog that lets the user tick satellites. onCreate fills the row labels, row values
 * and selected set, either from the preference and Satellite or from saved state.
 * onPrepareDialogBuilder then derives ticks from each satellite's enabled flag and routes clicks
 * into checkedItems, and onDialogClosed reads that array back. The builder step therefore relies
 * on onCreate having run, and entries, entryValues and checkedItems are read as parallel arrays
 * indexed by row position.
 */
package com.solmetia.satellite.finder.arview;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.PreferenceDialogFragmentCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Satellite picker. Rows and their values come from Satellite, not from the preference's arrays,
 * and ticks mirror each Satellite.enabled flag.
 */
public class MultiSelectListDialogFragment extends PreferenceDialogFragmentCompat {

    /**
     * Bundle keys that onSaveInstanceState writes and the restore branch of onCreate reads back.
     */
    private static final String      SAVE_STATE_VALUES  =
            "MultiSelectListPreferenceDialogFragmentCompat.values";
    private static final String      SAVE_STATE_CHANGED =
            "MultiSelectListPreferenceDialogFragmentCompat.changed";
    private static final String      SAVE_STATE_ENTRIES =
            "MultiSelectListPreferenceDialogFragmentCompat.entries";
    private static final String      SAVE_STATE_ENTRY_VALUES =
            "MultiSelectListPreferenceDialogFragmentCompat.entryValues";
                         /**
                          * Entry values of ticked rows; seeded from the preference, rebuilt on OK
                          * and then passed to the change listener and setValues.
                          */
                         Set<String> selectedValues             = new HashSet<>();
    /**
     * Saved and restored with the other state and reset to false after OK.
     */
    private              boolean     valueChanged;
    private              CharSequence[]   entries;
    private CharSequence[] entryValues;
    /**
     * One tick per row, rebuilt from Satellite flags each time the builder is prepared.
     */
    public boolean[] checkedItems;

    private MultiSelectListPreference getMultiSelectListPreference() {
        return (MultiSelectListPreference) getPreference();
    }

    private void setItemChecked(final DialogInterface dialog, final int which, final boolean isChecked) {
        // Records the toggled row's new state at its index so onDialogClosed can read it.
        checkedItems[which] = isChecked;
    }

    /**
     * A row is ticked when a selected satellite's String.valueOf(id) matches its entry value
     * exactly; for example, 19.2f gives "19.2". Only the first matching row per satellite is
     * ticked.
     */
    private void initCheckedItems() {

        final CharSequence[] entryValues = this.entryValues;

        // Disabled satellites leave their rows false, because the new array starts all false.
        for (final Satellite satellite : Satellite.getAll().values()) {

            if (satellite.enabled) {
                for (int j = 0; j < entryValues.length; j++) {
                    if (entryValues[j].equals(
                            String.valueOf(satellite.id))) {
                        checkedItems[j] = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Null or empty gives an empty array; "19.2,13.0" gives "19.2" and "13.0".
     */
    public static String[] parseValues(final CharSequence value) {
        return value == null || "".equals(value) ? new String[0]
                : ((String) value).split(",");
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The set is copied into a list because the Bundle stores string lists; ticks are not
        // saved but re-derived from Satellite when the dialog is rebuilt.
        outState.putStringArrayList(SAVE_STATE_VALUES,
                new ArrayList<>(selectedValues));
        outState.putBoolean(SAVE_STATE_CHANGED, valueChanged);
        outState.putCharSequenceArray(SAVE_STATE_ENTRIES, entries);
        outState.putCharSequenceArray(SAVE_STATE_ENTRY_VALUES,
                entryValues);
    }

    /**
     * Only on OK are the ticks copied to Satellite.enabled and the value stored. Cancel changes
     * nothing.
     */
    @Override
    public void onDialogClosed(final boolean positive) {

        final CharSequence[] entryValues = this.entryValues;

        if (positive) {
            // Ticked values are joined with a trailing comma, e.g. "19.2" and "13.0" give
            // "19.2,13.0,", trimmed below to "19.2,13.0".
            final StringBuffer value = new StringBuffer();
            selectedValues.clear();
            for (int i = 0; i < entryValues.length; i++) {

                if (checkedItems[i]) {
                    value.append(entryValues[i]).append(",");
                    selectedValues.add(entryValues[i].toString());
                }

                // Every row, ticked or not, is looked up by parsing its value as a float; a
                // non-numeric value throws NumberFormatException, and a number with no satellite
                // is skipped.
                final Satellite satellite = Satellite
                        .getAll().get(
                                Float.parseFloat(entryValues[i].toString()));

                if (satellite != null) {
                    satellite.enabled = checkedItems[i];
                }
            }
            final MultiSelectListPreference preference = getMultiSelectListPreference();
            // The listener can veto storing the checked values, but the satellites above are
            // already updated either way.
            if (preference.callChangeListener(selectedValues)) {
                String val = value.toString();
                // Skips trimming when nothing was ticked and the string is empty.
                if (val.length() > 0) {
                    val = val.substring(0, val.length() - 1);
                }
                // The set is what gets stored; the joined string is only logged.
                preference.setValues(selectedValues);

                Log.i("Key", val);
            }
            valueChanged = false;
        }
    }

    @Override
    protected void onPrepareDialogBuilder(final AlertDialog.Builder builder) {

        final CharSequence[] entryValues =
                this.entryValues;

        // Sized by entryValues, which onCreate must already have assigned.
        checkedItems   = new boolean[entryValues.length];

        initCheckedItems();

        // The dialog draws its initial ticks from checkedItems, and the lambda writes each later
        // toggle back into that same array.
        builder.setMultiChoiceItems(
                entries, checkedItems,
                (dialog, which, isChecked) -> {
                    setItemChecked(dialog, which, isChecked);
                }
        );
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh dialog reads the preference and Satellite, while a recreated one restores
        // exactly what onSaveInstanceState wrote.
        if (savedInstanceState == null) {

            final MultiSelectListPreference preference = getMultiSelectListPreference();

            // The preference must still carry both arrays even though the rows shown are taken
            // from Satellite below.
            if (preference.getEntries() == null || preference.getEntryValues() == null) {
                throw new IllegalStateException("MultiSelectListPreference " +
                        "requires an entries array and an entryValues array.");
            }

            selectedValues.clear();
            selectedValues.addAll(preference.getValues());

            valueChanged   = false;

            // Assigned here so onPrepareDialogBuilder can size checkedItems and match ids against
            // these values.
            entries        = Satellite.getNames();
            entryValues    = Satellite.getValues();

            Log.i("mEntries", "" + Arrays.toString(entries));
            Log.i("mEntryValues", "" + Arrays.toString(preference.getEntryValues()));
        } else {
            selectedValues.clear();
            selectedValues.addAll(savedInstanceState.getStringArrayList(SAVE_STATE_VALUES));
            valueChanged = savedInstanceState.getBoolean(SAVE_STATE_CHANGED, false);
            entries = savedInstanceState.getCharSequenceArray(SAVE_STATE_ENTRIES);
            entryValues = savedInstanceState.getCharSequenceArray(SAVE_STATE_ENTRY_VALUES);
        }
    }
}
