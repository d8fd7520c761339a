/*
 * Builds the list screen from Satellite's shared table. Each satellite becomes a
 * SatellitePosition, the positions reach a RecyclerView through SatelliteListAdapter, and every
 * change in the search field is passed on to the adapter's filter.
 */
package com.solmetia.satellite.finder.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iapps.satellite.finder.setdish.freesatellite.compass.R;
import com.solmetia.satellite.finder.adapter.SatelliteListAdapter;
import com.solmetia.satellite.finder.arview.Satellite;
import com.solmetia.satellite.finder.model.SatellitePosition;
import com.zeugmasolutions.localehelper.LocaleAwareCompatActivity;

import java.util.ArrayList;

/**
 * The satellite list, started for a result by SatellitesMainActivity. The search field filters it
 * by name; a click on a row sets the result and finishes (SatelliteListAdapter does both).
 */
public class SatelliteListsActivity extends LocaleAwareCompatActivity {

    /**
     * Package-private, and set in onCreate before the text watcher is attached, so the watcher
     * always finds it non-null.
     */
    SatelliteListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_satellite_lists);

        // Geostationary: latitude 0, longitude in degrees east with west negative, taken through
        // its decimal text so that 19.2f becomes 19.2 and not 19.200000762939453.
        ArrayList<SatellitePosition> satellitePositions = new ArrayList<>();
        for (Satellite satellite : Satellite.getAll().values()) {
            // The letter follows the sign of the position: 0 or above gives E, so -0.8 gives W and
            // 4.8 gives E. The longitude keeps its sign as well as getting the letter.
            satellitePositions.add(new SatellitePosition(satellite.name, 0, Double.parseDouble(String.valueOf(satellite.id)), satellite.id >= 0 ? "E" : "W"));
        }

        RecyclerView recyclerView = findViewById(R.id.satellite_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SatelliteListAdapter(this, satellitePositions);
        recyclerView.setAdapter(adapter);

        EditText searchField = findViewById(R.id.search_satellite);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, deletions included, so the list follows the current text.
                // The adapter's Filter does the matching off the main thread and publishes the
                // result back.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
