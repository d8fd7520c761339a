/*
 * Lets the user tick any number of satellites in one dialog, with entries and values taken from
 * Satellite and one flag per entry in selectedItems. Each opening resets the ticks from the
 * satellites' enabled flags, so ticks left by a cancel do not carry over. On OK, every satellite's
 * enabled flag is set from its tick, and the ticked values are stored as one comma-joined string.
 */
package com.solmetia.satellite.finder.arview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.ListPreference;
import android.util.AttributeSet;

import java.util.Arrays;

public class ListPreferenceMultiSelect extends ListPreference {
    /**
     * Indexed like the entry arrays; the dialog writes ticks into it, and it is replaced whenever
     * the entries change.
     */
    public boolean[] selectedItems;

    public ListPreferenceMultiSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEntries(Satellite.getNames());
        setEntryValues(Satellite.getValues());

        selectedItems = new boolean[getEntries().length];
    }

    public ListPreferenceMultiSelect(Context context) {
        this(context, null);
    }

    private void setItemChecked(DialogInterface dialog, int which, boolean val) {
        // Records each tick at once; nothing reaches the satellites until the dialog closes with
        // OK.
        selectedItems[which] = val;
    }

    /**
     * Ticks exactly the enabled satellites, so ticks left by a cancelled dialog are dropped.
     */
    private void restoreSelection() {
        final CharSequence[] entries = getEntryValues();
        Arrays.fill(selectedItems, false);
        for (Satellite sat : Satellite.getAll().values()) {
            if (sat.enabled)
                for (int i = 0; i < entries.length; i++) {
                    // Matches an entry value to a satellite by the text form of its id, so the
                    // value must be written the way String.valueOf prints that id.
                    if (entries[i].equals(String.valueOf(sat.id))) {
                        selectedItems[i] = true;
                        break;
                    }
                }
        }
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        final CharSequence[] entries = getEntryValues();
        if (positiveResult && entries != null) {
            final StringBuffer result = new StringBuffer();
            for (int i = 0; i < entries.length; i++) {
                // The loop covers every entry, so unticked satellites are disabled too, not only
                // ticked ones enabled.
                if (selectedItems[i])
                    result.append(entries[i]).append(",");

                // Values are looked up as float keys; for example, the value "5" finds key 5.0f.
                // An entry with no matching satellite is skipped.
                Satellite sat = (Satellite) Satellite.getAll().get(Float.parseFloat(entries[i].toString()));
                if (sat != null)
                    sat.enabled = selectedItems[i];
            }

            // The change listener gets the raw buffer with its trailing comma. If the listener
            // returns false, nothing is stored, though the enabled flags above are already
            // changed.
            if (callChangeListener(result)) {
                String res = result.toString();
                // Drops the trailing comma, so "1,4," becomes "1,4"; an empty selection stores an
                // empty string.
                if (res.length() > 0)
                    res = res.substring(0, res.length() - 1);
                setValue(res);
            }
        }
    }

    @Override
    public void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        final CharSequence[] entries = getEntries();
        final CharSequence[] entryValues = getEntryValues();

        if (entries == null || entryValues == null || entries.length != entryValues.length) {
            throw new IllegalStateException(
                    "ListPreference requires an entries array and an entryValues array which are both the same length");
        }
        restoreSelection();
        builder.setMultiChoiceItems(entries, selectedItems,
                (dialog, which, isChecked) -> setItemChecked(dialog, which, isChecked));
    }

    @Override
    public void setEntries(CharSequence[] entries) {
        super.setEntries(entries);
        // setEntries is called from the constructor, so the flag array always matches the current
        // entry count.
        selectedItems = new boolean[entries.length];
    }
}
