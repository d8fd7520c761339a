/*
 * Checks the countries screen and the channel screen it opens. Before each test a small JSON tree
 * is written to a temp file and named in the satellite.database.file system property, and both are
 * removed afterwards. The tree holds one country as a top-level key, Itlay, and one, UK, nested
 * under TvSatelliteInfo, so both places are read. The tests type into the toolbar SearchView,
 * force a fixed-size layout so the RecyclerView's rows exist as children, and read each row's text
 * views. The channel screen is built either from the intent the list sent or from one made by
 * hand.
 */
package com.solmetia.satellite.finder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.iapps.satellite.finder.setdish.freesatellite.compass.R;
import com.solmetia.satellite.finder.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 8: Countries list with its search, and a country's channels read from the database file. */
@RunWith(RobolectricTestRunner.class)
public class CountriesTest extends AppTestSupport {

    /**
     * A fresh temp file is made for every test, so no test reads a tree that another test wrote.
     */
    private File tree;

    @Before
    public void writeTree() throws Exception {
        tree = File.createTempFile("satellite-db", ".json");
        Files.write(tree.toPath(), ("{"
                + "\"Itlay\": {\"1\": {\"Satellite\": \"Hot Bird\", \"Channel\": \"Rai 1\", \"Frequency\": \"10992 V\", \"SRFEC\": \"27500 2/3\"},"
                + "            \"2\": {\"Satellite\": \"Eutelsat 5\", \"Channel\": \"Rai 2\", \"Frequency\": \"11013 H\", \"SRFEC\": \"29900 3/4\"}},"
                + "\"TvSatelliteInfo\": {\"UK\": {"
                + "  \"1\": {\"Satellite\": \"Astra 2E\", \"Channel\": \"BBC One\", \"Frequency\": \"10847 V\", \"SRFEC\": \"23000 2/3\"},"
                + "  \"2\": {\"Satellite\": \"Astra 2F\", \"Channel\": \"ITV\", \"Frequency\": \"10758 V\", \"SRFEC\": \"22000 5/6\"}}}"
                + "}").getBytes(StandardCharsets.UTF_8));
        // This is set before any test builds its activities, so the channel screens in these tests
        // load this tree rather than any other database.
        System.setProperty("satellite.database.file", tree.getPath());
    }

    @After
    public void dropTree() {
        // Clearing the property stops the temp path from reaching other test classes that run in
        // the same JVM after this one.
        System.clearProperty("satellite.database.file");
        tree.delete();
    }

    @Test
    public void pickFromFilteredListShowsThatCountrysChannels() {
        CountriesActivity countries = Robolectric.buildActivity(CountriesActivity.class).setup().get();
        // idle() runs whatever setup posted to the paused main looper, so the country list is
        // filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Countries", countries.getSupportActionBar().getTitle());

        // The upper-case query ITA leaves Italy as the only row, so the click below is sure to
        // land on Italy's row.
        search(countries, "ITA");
        RecyclerView list = countries.findViewById(R.id.recycler);
        assertEquals(Arrays.asList("Italy"), rowTexts(list, R.id.country_name));
        // A row only exists as a clickable child once it has been laid out. Its click starts the
        // channel screen through an intent, which is caught below, instead of showing it in place.
        layOut(list).getChildAt(0).performClick();

        Intent sent = shadowOf(countries).getNextStartedActivity();
        assertEquals(SatelliteChannelsActivity.class.getName(), sent.getComponent().getClassName());
        // Building the channel screen from the exact intent the list sent means it reads whatever
        // country extra the list put in.
        SatelliteChannelsActivity channels = Robolectric.buildActivity(SatelliteChannelsActivity.class, sent).setup().get();
        // The loading dialog is up straight after setup. It may close, and the rows may be filled,
        // only once the looper idles, so the load finishes after setup returns.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("Loading", shadowOf((AlertDialog) loading).getTitle().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        RecyclerView rows = channels.findViewById(R.id.channel_recycler);
        // Two rows, in the tree's order 1 then 2, taken from the top-level Itlay entry.
        assertEquals(Arrays.asList("Hot Bird", "Eutelsat 5"), rowTexts(rows, R.id.sat_name));
        assertEquals(Arrays.asList("Rai 1", "Rai 2"), rowTexts(rows, R.id.channel));
    }

    @Test
    public void searchIgnoresCaseAndAnEmptyQueryRestoresAllCountries() {
        CountriesActivity countries = Robolectric.buildActivity(CountriesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = countries.findViewById(R.id.recycler);
        // 26 is the size of the full country list, which the empty query later must bring back.
        assertEquals(26, list.getAdapter().getItemCount());

        search(countries, "iA");
        // Every name containing ia in any case, in the list's own order.
        assertEquals(Arrays.asList("Algeria", "Armenia", "Austria", "Combodia", "Ethiopia", "India", "Nigeria", "Russia"),
                rowTexts(list, R.id.country_name));
        search(countries, "");
        assertEquals(26, list.getAdapter().getItemCount());
        // Afghanistan back at position 0 shows that the restored list keeps its original order.
        assertEquals("Afghanistan", rowTexts(list, R.id.country_name).get(0));
    }

    @Test
    public void nestedCountryPutsEachValueInItsOwnColumn() {
        // United kingdom is not a top-level key; the rows expected below exist only under
        // TvSatelliteInfo's UK entry.
        RecyclerView rows = channelsOf("United kingdom");
        assertEquals(Arrays.asList("Astra 2E", "Astra 2F"), rowTexts(rows, R.id.sat_name));
        assertEquals(Arrays.asList("BBC One", "ITV"), rowTexts(rows, R.id.channel));
        assertEquals(Arrays.asList("10847 V", "10758 V"), rowTexts(rows, R.id.frequency));
        // Each JSON field goes to its own view: Satellite to sat_name, Channel to channel,
        // Frequency to frequency and SRFEC to SRFC.
        assertEquals(Arrays.asList("23000 2/3", "22000 5/6"), rowTexts(rows, R.id.SRFC));
    }

    @Test
    public void countryAbsentFromTheTreeShowsNoRowsAndClosesLoading() {
        // Kenya is in neither part of the tree, and the screen must still close its loading dialog
        // and show an empty list.
        RecyclerView rows = channelsOf("Kenya");
        assertEquals(0, rows.getAdapter().getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static RecyclerView channelsOf(String country) {
        // Only the CountryName extra is set, and it alone is enough for the channel screen to pick
        // its country.
        Intent intent = new Intent().putExtra("CountryName", country);
        SatelliteChannelsActivity channels = Robolectric.buildActivity(SatelliteChannelsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return channels.findViewById(R.id.channel_recycler);
    }

    private static void search(CountriesActivity activity, String query) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // false sets the text without submitting it, so the filtering tested here has to happen on
        // the text change itself.
        searchView.setQuery(query, false);
    }

    private static RecyclerView layOut(RecyclerView list) {
        // An exact 1080 by 4000 px is tall enough for every row these tests read; without a layout
        // pass a RecyclerView has no children at all.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static List<String> rowTexts(RecyclerView list, int viewId) {
        layOut(list);
        List<String> texts = new ArrayList<>();
        // This walks the laid-out children, not adapter positions, so only rows that fit inside
        // the 4000 px are returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(viewId)).getText().toString());
        }
        return texts;
    }
}
