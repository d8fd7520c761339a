/*
 * Shows a fixed list of countries in a searchable RecyclerView and opens SatelliteChannelsActivity
 * for the tapped row, sometimes after an interstitial ad. onCreate asks SatelliteAdsManager to
 * load an interstitial, and the load callback stores the ad in interstitialAdObject. It also fills
 * the banner container with a native ad, builds the country list and binds it through
 * CountryAdapter with this activity as the click listener. The toolbar search narrows that list by
 * case-insensitive substring on every keystroke. A click shows the stored interstitial if there is
 * one and starts the channel screen from the callback passed to showInterstitialAd; otherwise it
 * starts the screen at once.
 */
package com.solmetia.satellite.finder.ui;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iapps.satellite.finder.setdish.freesatellite.compass.R;
import com.solmetia.satellite.finder.ads.SatelliteAdsManager;
import com.solmetia.satellite.finder.adapter.CountryAdapter;
import com.solmetia.satellite.finder.model.SatelliteFrequency;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;

public class CountriesActivity extends com.zeugmasolutions.localehelper.LocaleAwareCompatActivity implements CountryAdapter.OnCountryClickListener {

    ArrayList<SatelliteFrequency> countries = new ArrayList<>();
    CountryAdapter countryAdapter;
    RecyclerView recyclerView;
    Toolbar toolbar;
    /**
     * Stays null until the load callback in onCreate stores an ad, and is set back to null in
     * onDestroy; onItemClick picks its path by testing it.
     */
    Object interstitialAdObject;

    @Override // android.app.Activity
    public void onBackPressed() {
        super.onBackPressed();
        if (isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countries_satellites);

        // The load callback only records the ad, so a tap that happens before it has run takes the
        // path without an ad.
        SatelliteAdsManager.Companion.getInstance().loadInterstitialAd(this,
                getResources().getString(R.string.Admob_Interstitial_ID_1),
                getResources().getString(R.string.Facebook_Interstitial_ID),
                2, (ad, firstFlag, secondFlag) -> {
                    interstitialAdObject = ad;
                    return null;
                });
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Countries");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The result callback ignores its arguments and returns null.
        SatelliteAdsManager.Companion.getInstance().showNativeAd(this,
                getString(R.string.Admob_Banner_ID), getString(R.string.Facebook_SmartBanner_ID),
                (FrameLayout) findViewById(R.id.adview_container), R.layout.layout_banner_native,
                R.layout.satellite_native_banner_facebook, true, 2, (ad, flag) -> null);

        // Display order is the order of these calls; the list is not sorted.
        countries.add(new SatelliteFrequency("Afghanistan"));
        countries.add(new SatelliteFrequency("Azerbaijan"));
        countries.add(new SatelliteFrequency("Algeria"));
        countries.add(new SatelliteFrequency("Armenia"));
        countries.add(new SatelliteFrequency("Angola"));
        countries.add(new SatelliteFrequency("Austria"));
        countries.add(new SatelliteFrequency("Bangladesh"));
        countries.add(new SatelliteFrequency("Belgium"));
        countries.add(new SatelliteFrequency("Combodia"));
        countries.add(new SatelliteFrequency("Congo"));
        countries.add(new SatelliteFrequency("Ethiopia"));
        countries.add(new SatelliteFrequency("India"));
        countries.add(new SatelliteFrequency("Iran"));
        countries.add(new SatelliteFrequency("Italy"));
        countries.add(new SatelliteFrequency("Kenya"));
        countries.add(new SatelliteFrequency("Pakistan"));
        countries.add(new SatelliteFrequency("Peru"));
        countries.add(new SatelliteFrequency("Sri Lanka"));
        countries.add(new SatelliteFrequency("UAE"));
        countries.add(new SatelliteFrequency("United kingdom"));
        countries.add(new SatelliteFrequency("Nigeria"));
        countries.add(new SatelliteFrequency("Morocco"));
        countries.add(new SatelliteFrequency("Portugal"));
        countries.add(new SatelliteFrequency("South Africa"));
        countries.add(new SatelliteFrequency("Spain"));
        countries.add(new SatelliteFrequency("Russia"));


        // The adapter starts with the full list. Filtering later hands it new lists and never
        // changes countries itself, so clearing the query brings back every entry.
        countryAdapter = new CountryAdapter(this, 1, countries);
        countryAdapter.setOnCountryClickListener(this);
        recyclerView.setAdapter(countryAdapter);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_items, menu);
        MenuItem findItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        SearchView searchView = (SearchView) findItem.getActionView();
        searchView.setQueryHint("Search Satellites..");
        // Links the SearchView to the searchable configuration registered for this activity's
        // component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // happens only in onQueryTextChange.
                return false;
            }

            @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
            public boolean onQueryTextChange(String query) {
                // The query and each country name are both lowercased with the default locale
                // before comparing. For example, "Ki" becomes "ki", which matches only Pakistan
                // and United kingdom.
                String lowerCase = query.toLowerCase();
                ArrayList<SatelliteFrequency> arrayList = new ArrayList<>();
                Iterator<SatelliteFrequency> it = countries.iterator();
                while (it.hasNext()) {
                    SatelliteFrequency next = it.next();
                    // An empty query is contained in every string, so it matches all 26 entries
                    // and restores the full list.
                    if (next.getCountryName().toLowerCase().contains(lowerCase)) {
                        arrayList.add(next);
                    }
                }
                countryAdapter.setCountries(arrayList);
                // Returning true marks the change as handled by this listener.
                return true;
            }
        });
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference to the loaded ad so it is not kept past the activity's life.
        interstitialAdObject = null;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow closes this screen; the item is still passed on to super afterwards.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onItemClick(View view, int position, final TextView textView) {
        // With no loaded ad, the else branch opens the channel screen directly with the same
        // extra.
        if (interstitialAdObject != null) {
            SatelliteAdsManager.Companion.getInstance().showInterstitialAd(this, interstitialAdObject, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    Intent intent = new Intent(CountriesActivity.this, SatelliteChannelsActivity.class);
                    // The extra is read from the clicked row's TextView at click time, not from
                    // the countries list.
                    intent.putExtra("CountryName", textView.getText().toString());
                    CountriesActivity.this.startActivity(intent);
                    // The Boolean argument is ignored, so the channel screen opens whatever value
                    // the ad manager passes.
                    return null;
                }
            });
        } else {
            Intent intent = new Intent(this, SatelliteChannelsActivity.class);
            intent.putExtra("CountryName", textView.getText().toString());
            startActivity(intent);
        }
    }
}
