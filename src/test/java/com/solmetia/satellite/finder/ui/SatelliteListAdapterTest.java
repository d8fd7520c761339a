/*
 * Checks the satellite list adapter's angle math, and how the list treats satellites by elevation
 * and by name. adapterFor writes the observer's position into BaseMainActivity's static fields and
 * only then builds the list screen, because the adapter is taken from that screen after setup. The
 * expected angles are for a satellite at 19.2° E, seen once from 45° N and once from 30° S.
 */
package com.solmetia.satellite.finder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iapps.satellite.finder.setdish.freesatellite.compass.R;
import com.solmetia.satellite.finder.AppTestSupport;
import com.solmetia.satellite.finder.BaseMainActivity;
import com.solmetia.satellite.finder.adapter.SatelliteListAdapter;
import com.solmetia.satellite.finder.arview.Satellite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list's angles, its 5° cut and its name filter. */
@RunWith(RobolectricTestRunner.class)
public class SatelliteListAdapterTest extends AppTestSupport {

    private static SatelliteListAdapter adapterFor(double latitude, double longitude) {
        // These fields are static, so every test sets them itself instead of relying on a value
        // left over from an earlier test.
        BaseMainActivity.latitude = latitude;
        BaseMainActivity.longitude = longitude;
        Activity list = Robolectric.buildActivity(SatelliteListsActivity.class).setup().get();
        return (SatelliteListAdapter) ((RecyclerView) list.findViewById(R.id.satellite_list)).getAdapter();
    }

    @Test
    public void anglesForANorthernObserverLookSouth() {
        SatelliteListAdapter adapter = adapterFor(45, 10);
        assertEquals(37.4, adapter.calculateElevation(19.2), 0.05);
        // The check is on 360 minus the returned value. That gives a bearing of 167.1°, just east
        // of south, which fits a satellite lying east of 10° E.
        assertEquals(167.1, 360 - adapter.calculateAzimuth(19.2), 0.05);
        // The skew changes sign between the hemispheres: -9.1 here, against 15.5 from 30° S.
        assertEquals(-9.1, adapter.calculateSkewAngle(19.2), 0.05);
    }

    @Test
    public void anglesForASouthernObserverLookNorth() {
        SatelliteListAdapter adapter = adapterFor(-30, 10);
        assertEquals(53.6, adapter.calculateElevation(19.2), 0.05);
        // 17.95° is just east of north, the mirror of the northern case, because the satellite
        // still lies to the east.
        assertEquals(17.95, 360 - adapter.calculateAzimuth(19.2), 0.05);
        assertEquals(15.5, adapter.calculateSkewAngle(19.2), 0.05);
    }

    @Test
    public void satellitesUnderFiveDegreesAreCollapsedRows() throws Exception {
        // Sets 45° N, 10° E for the list screen built on the next line.
        adapterFor(45, 10);
        Activity list = Robolectric.buildActivity(SatelliteListsActivity.class).setup().get();
        // Measat 3 at 91.5 E is below the horizon from 45 N, 10 E; ABS 2 at 75 E is about 8.8° up.
        RecyclerView recyclerView = SatellitesPickTest.search(list, "Measat", 1);
        // A satellite below 5° keeps its place in the list, but its row is drawn with zero height.
        assertEquals(0, recyclerView.findViewHolderForAdapterPosition(0).itemView.getHeight());
        // The search is cleared first so that the next query starts from the full list once the
        // filter has finished.
        SatellitesPickTest.search(list, "", Satellite.getAll().size()); // the count shows the filter is done
        recyclerView = SatellitesPickTest.search(list, "ABS 2", 1);
        RecyclerView.ViewHolder row = recyclerView.findViewHolderForAdapterPosition(0);
        assertTrue(row.itemView.getHeight() > 0);
        assertEquals("ABS 2", ((TextView) row.itemView.findViewById(R.id.satellitename)).getText().toString());
        // The elevation label must parse as a plain number; 8.8 matches the elevation given above.
        assertEquals(8.8, Double.parseDouble(((TextView) row.itemView.findViewById(R.id.satelliteelevation)).getText().toString()), 0.1);
    }

    @Test
    public void theSearchFiltersByNameAndAnEmptyQueryRestoresAll() throws Exception {
        adapterFor(45, 10);
        Activity list = Robolectric.buildActivity(SatelliteListsActivity.class).setup().get();
        SatellitesPickTest.search(list, "aStRa", 5);
        SatellitesPickTest.search(list, "", Satellite.getAll().size());
    }
}
