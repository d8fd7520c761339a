/*
 * Shows a list of satellite channel entries for one country, read from Firebase Realtime Database.
 * onCreate sets up the ad banner, toolbar and RecyclerView, then reads the "CountryName" extra and
 * picks one branch, which fixes a database path and an upper key N. That branch starts N one-shot
 * reads of the child keys "1" to "N". Each callback adds a row to the shared channels list if its
 * entry exists, puts a new adapter over that list and cancels the progress dialog. The network
 * check only decides whether a toast appears, and the reads start either way; the back key and the
 * toolbar home button both finish the activity.
 */
package com.solmetia.satellite.finder.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.iapps.satellite.finder.setdish.freesatellite.compass.R;
import com.solmetia.satellite.finder.ads.SatelliteAdsManager;
import com.solmetia.satellite.finder.adapter.FrequencyAdapter;
import com.solmetia.satellite.finder.model.SatelliteFrequency;

import java.util.ArrayList;

import support.base.app.BaseActivity;

/**
 * Every field is set in onCreate or by the callbacks it starts, and nothing is restored from
 * savedInstanceState. A recreated activity therefore runs all its queries again and starts from an
 * empty list.
 */
public class SatelliteChannelsActivity extends BaseActivity {

    /**
     * Replaced by a new FrequencyAdapter in every onDataChange callback. Each one wraps the same
     * channels list, so the newest adapter always shows every row gathered so far.
     */
    FrequencyAdapter adapter;
    /**
     * Shared by every listener started in onCreate. Each snapshot of an existing entry appends one
     * row here, in the order the callbacks arrived; an absent entry adds none.
     */
    ArrayList<SatelliteFrequency> channels=new ArrayList<>();

    /**
     * Overwritten on each loop pass, and each listener is attached to the reference of its own
     * pass. After onCreate it holds only the last key's reference, for example key 4 for
     * Afghanistan, and nothing else reads it.
     */
    DatabaseReference countryRef;
    /**
     * Taken from the "CountryName" intent extra and compared with exact, case-sensitive equals, so
     * "United kingdom" must arrive with that casing to match. A null value makes the first
     * comparison throw a NullPointerException.
     */
    String countryName;
    /**
     * Gets its LinearLayoutManager in onCreate before any listener is attached, so every callback
     * finds it ready for setAdapter.
     */
    RecyclerView channelRecycler;

    /**
     * Installed as the support action bar so that the home-as-up arrow reaches
     * onOptionsItemSelected.
     */
    Toolbar toolbar;

    /**
     * Written only by isNetworkAvailable; onCreate reads it right after that call to decide
     * whether to show the toast.
     */
    boolean connected=false;

    /**
     * Runs the base class back handling first and then calls finish(), so the activity closes
     * whatever that handling does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Reports whether the system sees an active network and stores the same answer in connected.
     * From API 23 (M) it asks for the active Network and its NetworkCapabilities; below that it
     * uses NetworkInfo and isConnectedOrConnecting. A null ConnectivityManager gives false on both
     * paths. It checks only that some network is active, not that the database can be reached.
     */
    private boolean isNetworkAvailable() {

        // The lookup uses the application context, so the manager is not tied to this activity
        // instance.
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork and getNetworkCapabilities exist only from API 23, so older devices
        // take the else path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Any non-null capabilities object counts as connected; no particular capability, such
            // as internet access, is tested.
            if (connectivityManager != null
                    && connectivityManager.getActiveNetwork() != null
                    && connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork()) != null) {
                connected=true;
                return true;

            }else {
                // Reached with no manager, no active network, or no capabilities for that network.
                connected=false;
                return false;
            }
        }
        else {
            // Older path: it needs a non-null NetworkInfo that is connected or still connecting,
            // so a network that is still coming up already counts as available.
            if (connectivityManager != null
                    && connectivityManager.getActiveNetworkInfo() != null
                    && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting()) {
                connected=true;
                return true;
            }else {
                // Covers a null manager, no active NetworkInfo, or one that is neither connected
                // nor connecting.
                connected=false;
                return false;
            }
        }
    }

    /**
     * Sets up the view, the ad and the toolbar, shows a progress dialog, checks the network, then
     * starts the database reads for the chosen country. Every read is asynchronous: onCreate
     * returns before any row arrives, and the list fills as the callbacks run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which look up adview_container, toolbar1
        // and channel_recycler in this layout.
        setContentView(R.layout.activity_satellite_channels);

        // Asks the shared ads manager for a native banner inside adview_container. It passes one
        // AdMob and one Facebook unit ID from string resources, plus one layout for each.
        SatelliteAdsManager.Companion.getInstance().showNativeAd(
                SatelliteChannelsActivity.this,
                getString(R.string.Admob_Banner_ID),
                getString(R.string.Facebook_SmartBanner_ID),
                (FrameLayout) findViewById(R.id.adview_container),
                R.layout.layout_banner_native,
                R.layout.satellite_native_banner_facebook,
                true,
                2,
                (message, code) -> {
                    // The result callback ignores its message and code and returns null, so
                    // whatever happens to the ad has no effect on the channel list.
                    return null;
                }
        );


        // getSupportActionBar is called only after setSupportActionBar, so it returns the bar
        // built on toolbar1.
        toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        // Shows the up arrow; a tap on it reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The callbacks below set the adapter on this view, so it has to be found before any
        // listener is attached.
        channelRecycler=findViewById(R.id.channel_recycler);
        // Vertical list whose rows appear in the same order as the entries in channels.
        channelRecycler.setLayoutManager(new LinearLayoutManager(this));


        // Read once, with no default value, so a missing extra gives null. It selects exactly one
        // of the branches below, or none.
        countryName= getIntent().getStringExtra("CountryName");

        // One dialog is shared by all the listeners of the chosen branch, and the first
        // onDataChange to run cancels it.
        ProgressDialog progressDialog=new ProgressDialog(this);
        progressDialog.setTitle("Loading");
        progressDialog.setMessage("Please wait...");
        // Shown before the reads start, so it covers the wait for the first callback. If no
        // callback runs (no matching country, or only failed reads), nothing in this class
        // dismisses it.
        progressDialog.show();

        // Its answer is read back through the connected field on the next line.
        isNetworkAvailable();
        // With no network, only the toast appears; the queries below still start, and the dialog
        // stays up until a callback arrives.
        if (!connected) {
            Toast.makeText(this, "check internet connectivity", Toast.LENGTH_SHORT).show();
        }

        // Afghanistan: a root-level node read at keys 1 to 4. The branches differ only in the node
        // path and the upper key, and each one runs the same callback body.
        if (countryName.equals("Afghanistan")){
            // Keys are whole numbers from 1, turned into strings by String.valueOf, so i = 3 reads
            // child "3". The upper bound is fixed in code: a key above it in the database is never
            // read, and a missing key inside the range adds no row.
            for (int i = 1; i <=4 ; i++) {
                // FirebaseDatabase.getInstance() gives the default app's database; the path here
                // is Afghanistan/i from the root.
                countryRef= FirebaseDatabase.getInstance().getReference().child("Afghanistan").child(String.valueOf(i));
                // A single-value listener gets one callback and is then removed. Each key is
                // therefore read once, and later changes in the database do not update this
                // screen.
                countryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    // A failed or refused read ends here and does nothing. That key adds no row,
                    // sets no adapter and does not cancel the dialog.
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }

                    // Also runs when the key is absent; the snapshot then reports exists() as
                    // false, and its child lookups give null.
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {


                        // getValue(String.class) gives null for a missing child, so a stored row
                        // can carry null fields when an entry lacks one of the four names. The
                        // names Satellite, Channel, Frequency and SRFEC must match the stored keys
                        // exactly, case included.
                        String satellite = snapshot.child("Satellite").getValue(String.class);
                        String channel = snapshot.child("Channel").getValue(String.class);
                        String frequency = snapshot.child("Frequency").getValue(String.class);
                        String srfec = snapshot.child("SRFEC").getValue(String.class);

                        // Built from the four raw values before the existence check; the row that
                        // is stored is a second SatelliteFrequency made from this one's getters.
                        SatelliteFrequency frequencyResponse = new SatelliteFrequency(
                                satellite,
                                channel,
                                frequency,
                                srfec

                        );

                        // Only an existing entry adds a row. Rows go in callback order, which need
                        // not follow key order: if key 2 answers before key 1, row 0 holds key 2.
                        if (snapshot.exists()) channels.add(new SatelliteFrequency(frequencyResponse.getSatelliteName(),
                                frequencyResponse.getChannel(),
                                frequencyResponse.getFrequency(),
                                frequencyResponse.getSrfc()));

                        // A new adapter over the same list is set after every callback, whether or
                        // not its entry existed. Example: with keys 1 to 4 and key 3 absent, four
                        // adapters are set in turn, and the last one shows 3 rows.
                        adapter = new FrequencyAdapter(SatelliteChannelsActivity.this, channels);
                        channelRecycler.setAdapter(adapter);
                        // The first callback closes the dialog even when its key was absent, and
                        // later calls find it already closed. Rows from the remaining keys keep
                        // arriving after that.
                        progressDialog.cancel();


                    }
                });

            }
        }else if (countryName.equals("Bangladesh")){
            // Bangladesh: keys 1 to 4 under the root node Bangladesh, the same range as
            // Afghanistan.
            for (int i = 1; i <=4 ; i++) {
                countryRef= FirebaseDatabase.getInstance().getReference().child("Bangladesh").child(String.valueOf(i));
                countryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {


                        String satellite = snapshot.child("Satellite").getValue(String.class);
                        String channel = snapshot.child("Channel").getValue(String.class);
                        String frequency = snapshot.child("Frequency").getValue(String.class);
                        String srfec = snapshot.child("SRFEC").getValue(String.class);

                        SatelliteFrequency frequencyResponse = new SatelliteFrequency(
                                satellite,
                                channel,
                                frequency,
                                srfec

                        );

                        if (snapshot.exists()) channels.add(new SatelliteFrequency(frequencyResponse.getSatelliteName(),
                                frequencyResponse.getChannel(),
                                frequencyResponse.getFrequency(),
                                frequencyResponse.getSrfc()));

                        adapter = new FrequencyAdapter(SatelliteChannelsActivity.this, channels);
                        channelRecycler.setAdapter(adapter);
                        progressDialog.cancel();


                    }
                });

            }
        }else if (countryName.equals("India")){
            // India: seven reads, keys 1 to 7, under the root node India. The list can reach 7
            // rows, and the dialog closes as soon as the first of the seven answers.
            for (int i = 1; i <=7 ; i++) {
                countryRef= FirebaseDatabase.getInstance().getReference().child("India").child(String.valueOf(i));
                countryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {


                        String satellite = snapshot.child("Satellite").getValue(String.class);
                        String channel = snapshot.child("Channel").getValue(String.class);
                        String frequency = snapshot.child("Frequency").getValue(String.class);
                        String srfec = snapshot.child("SRFEC").getValue(String.class);

                        SatelliteFrequency frequencyResponse = new SatelliteFrequency(
                                satellite,
                                channel,
                                frequency,
                                srfec

                        );

                        if (snapshot.exists()) channels.add(new SatelliteFrequency(frequencyResponse.getSatelliteName(),
                                frequencyResponse.getChannel(),
                                frequencyResponse.getFrequency(),
                                frequencyResponse.getSrfc()));

                        adapter = new FrequencyAdapter(SatelliteChannelsActivity.this, channels);
                        channelRecycler.setAdapter(adapter);
                        progressDialog.cancel();


                    }
                });

            }
        }else if (countryName.equals("Iran")){
            // Iran: keys 1 to 5 under the root node Iran.
            for (int i = 1; i <=5 ; i++) {
                countryRef= FirebaseDatabase.getInstance().getReference().child("Iran").child(String.valueOf(i));
                countryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {


                        String satellite = snapshot.child("Satellite").getValue(String.class);
                        String channel = snapshot.child("Channel").getValue(String.class);
                        String frequency = snapshot.child("Frequency").getValue(String.class);
                        String srfec = snapshot.child("SRFEC").getValue(String.class);

                        SatelliteFrequency frequencyResponse = new SatelliteFrequency(
                                satellite,
                                channel,
                                frequency,
                                srfec

                        );

                        if (snapshot.exists()) channels.add(new SatelliteFrequency(frequencyResponse.getSatelliteName(),
                                frequencyResponse.getChannel(),
                                frequencyResponse.getFrequency(),
                                frequencyResponse.getSrfc()));

                        adapter = new FrequencyAdapter(SatelliteChannelsActivity.this, channels);
                        channelRecycler.setAdapter(adapter);
                        progressDialog.cancel();


                    }
                });

            }
        }else if (countryName.equals("Italy")){
            // Italy: two reads. The incoming name Italy maps to the node key Itlay, used as
            // written, so the paths are Itlay/1 and Itlay/2.
            for (int i = 1; i <=2 ; i++) {
                countryRef= FirebaseDatabase.getInstance().getReference().child("Itlay").child(String.valueOf(i));
                countryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    // If both Itlay reads fail, neither onDataChange runs, so the dialog stays up
                    // and the list stays empty.
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {


                        String satellite = snapshot.child("Satellite").getValue(String.class);
                        String channel = snapshot.child("Channel").getValue(String.class);
                        String frequency = snapshot.child("Frequency").getValue(String.class);
                        String srfec = snapshot.child("SRFEC").getValue(String.class);

                        SatelliteFrequency frequencyResponse = new SatelliteFrequency(
                                satellite,
                                channel,
                                frequency,
                                srfec

                        );

                        if (snapshot.exists()) channels.add(new SatelliteFrequency(frequencyResponse.getSatelliteName(),
                                frequencyResponse.getChannel(),
                                frequencyResponse.getFrequency(),
                                frequencyResponse.getSrfc()));

                        adapter = new FrequencyAdapter(SatelliteChannelsActivity.this, channels);
                        channelRecycler.setAdapter(adapter);
                        progressDialog.cancel();


                    }
                });

            }
        }else if (countryName.equals("Pakistan")) {
            // Pakistan has the widest range in this class: 12 keys under the root node Pakistan,
            // so up to 12 reads are pending at once.
            for (int i = 1; i <= 12; i++) {
                countryRef = FirebaseDatabase.getInstance().getReference().child("Pakistan").child(String.valueOf(i));
                countryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {


                        String satellite = snapshot.child("Satellite").getValue(String.class);
                        String channel = snapshot.child("Channel").getValue(String.class);
                        String frequency = snapshot.child("Frequency").getValue(String.class);
                        String srfec = snapshot.child("SRFEC").getValue(String.class);

                        SatelliteFrequency frequencyResponse = new SatelliteFrequency(
                                satellite,
                                channel,
                                frequency,
                                srfec

                        );

                        if (snapshot.exists()) channels.add(new SatelliteFrequency(frequencyResponse.getSatelliteName(),
                                frequencyResponse.getChannel(),
                                frequencyResponse.getFrequency(),
                                frequencyResponse.getSrfc()));

                        // Example for this branch: if all twelve reads succeed but only keys 1 to
                        // 10 exist, the list ends with 10 rows. The adapter is still replaced 12
                        // times, including for the two absent keys.
                        adapter = new FrequencyAdapter(SatelliteChannelsActivity.this, channels);
                        channelRecycler.setAdapter(adapter);
                        progressDialog.cancel();


                    }
                });

            }
        }else if (countryName.equals("Sri Lanka")) {
            // Sri Lanka: the loop body runs once (i = 1 only) and reads SriLanka/1. The incoming
            // name has a space, but the node key does not.
            for (int i = 1; i <= 1; i++) {
                countryRef = FirebaseDatabase.getInstance().getReference().child("SriLanka").child(String.valueOf(i));
                countryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {


                        String satellite = snapshot.child("Satellite").getValue(String.class);
                        String channel = snapshot.child("Channel").getValue(String.class);
                        String frequency = snapshot.child("Frequency").getValue(String.class);
                        String srfec = snapshot.child("SRFEC").getValue(String.class);

                        SatelliteFrequency frequencyResponse = new SatelliteFrequency(
                                satellite,
                                channel,
                                frequency,
                                srfec

                        );

                        // With a single key, the list ends with one row or none; with none, the
                        // screen is empty once the dialog closes.
                        if (snapshot.exists()) channels.add(new SatelliteFrequency(frequencyResponse.getSatelliteName(),
                                frequencyResponse.getChannel(),
                                frequencyResponse.getFrequency(),
                                frequencyResponse.getSrfc()));

                        adapter = new FrequencyAdapter(SatelliteChannelsActivity.this, channels);
                        channelRecycler.setAdapter(adapter);
                        // Here the only callback is also the last, so a successful read closes the
                        // dialog exactly when the list is final.
                        progressDialog.cancel();


                    }
                });

            }
        }else if (countryName.equals("UAE")) {
            // UAE: keys 1 to 9 under the root node UAE.
            for (int i = 1; i <= 9; i++) {
                countryRef = FirebaseDatabase.getInstance().getReference().child("UAE").child(String.valueOf(i));
                countryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {


                        String satellite = snapshot.child("Satellite").getValue(String.class);
                        String channel = snapshot.child("Channel").getValue(String.class);
                        String frequency = snapshot.child("Frequency").getValue(String.class);
                        String srfec = snapshot.child("SRFEC").getValue(String.class);

                        SatelliteFrequency frequencyResponse = new SatelliteFrequency(
                                satellite,
                                channel,
                                frequency,
                                srfec

                        );

                        if (snapshot.exists()) channels.add(new SatelliteFrequency(frequencyResponse.getSatelliteName(),
                                frequencyResponse.getChannel(),
                                frequencyResponse.getFrequency(),
                                frequencyResponse.getSrfc()));

                        adapter = new FrequencyAdapter(SatelliteChannelsActivity.this, channels);
                        channelRecycler.setAdapter(adapter);
                        progressDialog.cancel();


                    }
                });

            }
        }else if (countryName.equals("United kingdom")) {
            // From here on, nodes sit under TvSatelliteInfo instead of the root. The incoming name
            // United kingdom, with a lower-case k, maps to the node UK, keys 1 to 8.
            for (int i = 1; i <= 8; i++) {
                // Three path segments: TvSatelliteInfo, then UK, then the key string, for example
                // TvSatelliteInfo/UK/8 when i = 8.
                countryRef = FirebaseDatabase.getInstance().getReference().child("TvSatelliteInfo").child("UK").child(String.valueOf(i));
                countryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {


                        String satellite = snapshot.child("Satellite").getValue(String.class);
                        String channel = snapshot.child("Channel").getValue(String.class);
                        String frequency = snapshot.child("Frequency").getValue(String.class);
                        String srfec = snapshot.child("SRFEC").getValue(String.class);

                        SatelliteFrequency frequencyResponse = new SatelliteFrequency(
                                satellite,
                                channel,
                                frequency,
                                srfec

                        );

                        if (snapshot.exists()) channels.add(new SatelliteFrequency(frequencyResponse.getSatelliteName(),
                                frequencyResponse.getChannel(),
                                frequencyResponse.getFrequency(),
                                frequencyResponse.getSrfc()));

                        adapter = new FrequencyAdapter(SatelliteChannelsActivity.this, channels);
                        channelRecycler.setAdapter(adapter);
                        progressDialog.cancel();


                    }
                });

            }
        }else if (countryName.equals("Nigeria")) {
            // Nigeria: TvSatelliteInfo/Nigeria, keys 1 to 5.
            for (int i = 1; i <= 5; i++) {
                countryRef = FirebaseDatabase.getInstance().getReference().child("TvSatelliteInfo").child("Nigeria").child(String.valueOf(i));
                countryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {


                        String satellite = snapshot.child("Satellite").getValue(String.class);
                        String channel = snapshot.child("Channel").getValue(String.class);
                        String frequency = snapshot.child("Frequency").getValue(String.class);
                        String srfec = snapshot.child("SRFEC").getValue(String.class);

                        SatelliteFrequency frequencyResponse = new SatelliteFrequency(
                                satellite,
                                channel,
                                frequency,
                                srfec

                        );

                        if (snapshot.exists()) channels.add(new SatelliteFrequency(frequencyResponse.getSatelliteName(),
                                frequencyResponse.getChannel(),
                                frequencyResponse.getFrequency(),
                                frequencyResponse.getSrfc()));

                        adapter = new FrequencyAdapter(SatelliteChannelsActivity.this, channels);
                        channelRecycler.setAdapter(adapter);
                        progressDialog.cancel();


                    }
                });

            }
        }else if (countryName.equals("Morocco")) {
            // Morocco: TvSatelliteInfo/Morocco, keys 1 to 9, the same range as UAE.
            for (int i = 1; i <= 9; i++) {
                countryRef = FirebaseDatabase.getInstance().getReference().child("TvSatelliteInfo").child("Morocco").child(String.valueOf(i));
                countryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {


                        String satellite = snapshot.child("Satellite").getValue(String.class);
                        String channel = snapshot.child("Channel").getValue(String.class);
                        String frequency = snapshot.child("Frequency").getValue(String.class);
                        String srfec = snapshot.child("SRFEC").getValue(String.class);

                        SatelliteFrequency frequencyResponse = new SatelliteFrequency(
                                satellite,
                                channel,
                                frequency,
                                srfec

                        );

                        if (snapshot.exists()) channels.add(new SatelliteFrequency(frequencyResponse.getSatelliteName(),
                                frequencyResponse.getChannel(),
                                frequencyResponse.getFrequency(),
                                frequencyResponse.getSrfc()));

                        adapter = new FrequencyAdapter(SatelliteChannelsActivity.this, channels);
                        channelRecycler.setAdapter(adapter);
                        progressDialog.cancel();


                    }
                });

            }
        }else if (countryName.equals("Portugal")) {
            // Portugal: TvSatelliteInfo/Portugal, keys 1 to 5.
            for (int i = 1; i <= 5; i++) {
                countryRef = FirebaseDatabase.getInstance().getReference().child("TvSatelliteInfo").child("Portugal").child(String.valueOf(i));
                countryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {


                        String satellite = snapshot.child("Satellite").getValue(String.class);
                        String channel = snapshot.child("Channel").getValue(String.class);
                        String frequency = snapshot.child("Frequency").getValue(String.class);
                        String srfec = snapshot.child("SRFEC").getValue(String.class);

                        SatelliteFrequency frequencyResponse = new SatelliteFrequency(
                                satellite,
                                channel,
                                frequency,
                                srfec

                        );

                        if (snapshot.exists()) channels.add(new SatelliteFrequency(frequencyResponse.getSatelliteName(),
                                frequencyResponse.getChannel(),
                                frequencyResponse.getFrequency(),
                                frequencyResponse.getSrfc()));

                        adapter = new FrequencyAdapter(SatelliteChannelsActivity.this, channels);
                        channelRecycler.setAdapter(adapter);
                        progressDialog.cancel();


                    }
                });

            }
        }else if (countryName.equals("Algeria")) {
            // Algeria: TvSatelliteInfo/Algeria, keys 1 to 7.
            for (int i = 1; i <= 7; i++) {
                countryRef = FirebaseDatabase.getInstance().getReference().child("TvSatelliteInfo").child("Algeria").child(String.valueOf(i));
                countryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {


                        String satellite = snapshot.child("Satellite").getValue(String.class);
                        String channel = snapshot.child("Channel").getValue(String.class);
                        String frequency = snapshot.child("Frequency").getValue(String.class);
                        String srfec = snapshot.child("SRFEC").getValue(String.class);

                        SatelliteFrequency frequencyResponse = new SatelliteFrequency(
                                satellite,
                                channel,
                                frequency,
                                srfec

                        );

                        if (snapshot.exists()) channels.add(new SatelliteFrequency(frequencyResponse.getSatelliteName(),
                                frequencyResponse.getChannel(),
                                frequencyResponse.getFrequency(),
                                frequencyResponse.getSrfc()));

                        adapter = new FrequencyAdapter(SatelliteChannelsActivity.this, channels);
                        channelRecycler.setAdapter(adapter);
                        progressDialog.cancel();


                    }
                });

            }
        }else if (countryName.equals("South Africa")) {
            // The incoming name South Africa maps to TvSatelliteInfo/SouthAfrica, without the
            // space, keys 1 to 4.
            for (int i = 1; i <= 4; i++) {
                countryRef = FirebaseDatabase.getInstance().getReference().child("TvSatelliteInfo").child("SouthAfrica").child(String.valueOf(i));
                countryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {


                        String satellite = snapshot.child("Satellite").getValue(String.class);
                        String channel = snapshot.child("Channel").getValue(String.class);
                        String frequency = snapshot.child("Frequency").getValue(String.class);
                        String srfec = snapshot.child("SRFEC").getValue(String.class);

                        SatelliteFrequency frequencyResponse = new SatelliteFrequency(
                                satellite,
                                channel,
                                frequency,
                                srfec

                        );

                        if (snapshot.exists()) channels.add(new SatelliteFrequency(frequencyResponse.getSatelliteName(),
                                frequencyResponse.getChannel(),
                                frequencyResponse.getFrequency(),
                                frequencyResponse.getSrfc()));

                        adapter = new FrequencyAdapter(SatelliteChannelsActivity.this, channels);
                        channelRecycler.setAdapter(adapter);
                        progressDialog.cancel();


                    }
                });

            }
        }else if (countryName.equals("Combodia")) {
            // Matches the incoming name Combodia as spelled and reads TvSatelliteInfo/Combodia,
            // keys 1 and 2.
            for (int i = 1; i <= 2; i++) {
                countryRef = FirebaseDatabase.getInstance().getReference().child("TvSatelliteInfo").child("Combodia").child(String.valueOf(i));
                countryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {


                        String satellite = snapshot.child("Satellite").getValue(String.class);
                        String channel = snapshot.child("Channel").getValue(String.class);
                        String frequency = snapshot.child("Frequency").getValue(String.class);
                        String srfec = snapshot.child("SRFEC").getValue(String.class);

                        SatelliteFrequency frequencyResponse = new SatelliteFrequency(
                                satellite,
                                channel,
                                frequency,
                                srfec

                        );

                        if (snapshot.exists()) channels.add(new SatelliteFrequency(frequencyResponse.getSatelliteName(),
                                frequencyResponse.getChannel(),
                                frequencyResponse.getFrequency(),
                                frequencyResponse.getSrfc()));

                        adapter = new FrequencyAdapter(SatelliteChannelsActivity.this, channels);
                        channelRecycler.setAdapter(adapter);
                        progressDialog.cancel();


                    }
                });

            }
        }else if (countryName.equals("Russia")) {
            // Russia: TvSatelliteInfo/Russia, keys 1 to 6.
            for (int i = 1; i <= 6; i++) {
                countryRef = FirebaseDatabase.getInstance().getReference().child("TvSatelliteInfo").child("Russia").child(String.valueOf(i));
                countryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {


                        String satellite = snapshot.child("Satellite").getValue(String.class);
                        String channel = snapshot.child("Channel").getValue(String.class);
                        String frequency = snapshot.child("Frequency").getValue(String.class);
                        String srfec = snapshot.child("SRFEC").getValue(String.class);

                        SatelliteFrequency frequencyResponse = new SatelliteFrequency(
                                satellite,
                                channel,
                                frequency,
                                srfec

                        );

                        if (snapshot.exists()) channels.add(new SatelliteFrequency(frequencyResponse.getSatelliteName(),
                                frequencyResponse.getChannel(),
                                frequencyResponse.getFrequency(),
                                frequencyResponse.getSrfc()));

                        adapter = new FrequencyAdapter(SatelliteChannelsActivity.this, channels);
                        channelRecycler.setAdapter(adapter);
                        progressDialog.cancel();


                    }
                });

            }
        }else if (countryName.equals("Ethiopia")) {
            // The incoming name Ethiopia maps to the node key Ehopia under TvSatelliteInfo, used
            // as written, keys 1 to 7.
            for (int i = 1; i <= 7; i++) {
                countryRef = FirebaseDatabase.getInstance().getReference().child("TvSatelliteInfo").child("Ehopia").child(String.valueOf(i));
                countryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {


                        String satellite = snapshot.child("Satellite").getValue(String.class);
                        String channel = snapshot.child("Channel").getValue(String.class);
                        String frequency = snapshot.child("Frequency").getValue(String.class);
                        String srfec = snapshot.child("SRFEC").getValue(String.class);

                        SatelliteFrequency frequencyResponse = new SatelliteFrequency(
                                satellite,
                                channel,
                                frequency,
                                srfec

                        );

                        if (snapshot.exists()) channels.add(new SatelliteFrequency(frequencyResponse.getSatelliteName(),
                                frequencyResponse.getChannel(),
                                frequencyResponse.getFrequency(),
                                frequencyResponse.getSrfc()));

                        adapter = new FrequencyAdapter(SatelliteChannelsActivity.this, channels);
                        channelRecycler.setAdapter(adapter);
                        progressDialog.cancel();


                    }
                });

            }
        }else if (countryName.equals("Azerbaijan")) {
            // Azerbaijan: TvSatelliteInfo/Azerbaijan, keys 1 to 5.
            for (int i = 1; i <= 5; i++) {
                countryRef = FirebaseDatabase.getInstance().getReference().child("TvSatelliteInfo").child("Azerbaijan").child(String.valueOf(i));
                countryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {


                        String satellite = snapshot.child("Satellite").getValue(String.class);
                        String channel = snapshot.child("Channel").getValue(String.class);
                        String frequency = snapshot.child("Frequency").getValue(String.class);
                        String srfec = snapshot.child("SRFEC").getValue(String.class);

                        SatelliteFrequency frequencyResponse = new SatelliteFrequency(
                                satellite,
                                channel,
                                frequency,
                                srfec

                        );

                        if (snapshot.exists()) channels.add(new SatelliteFrequency(frequencyResponse.getSatelliteName(),
                                frequencyResponse.getChannel(),
                                frequencyResponse.getFrequency(),
                                frequencyResponse.getSrfc()));

                        adapter = new FrequencyAdapter(SatelliteChannelsActivity.this, channels);
                        channelRecycler.setAdapter(adapter);
                        progressDialog.cancel();


                    }
                });

            }
        }else if (countryName.equals("Spain")) {
            // Spain: TvSatelliteInfo/Spain, keys 1 to 7.
            for (int i = 1; i <= 7; i++) {
                countryRef = FirebaseDatabase.getInstance().getReference().child("TvSatelliteInfo").child("Spain").child(String.valueOf(i));
                countryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {


                        String satellite = snapshot.child("Satellite").getValue(String.class);
                        String channel = snapshot.child("Channel").getValue(String.class);
                        String frequency = snapshot.child("Frequency").getValue(String.class);
                        String srfec = snapshot.child("SRFEC").getValue(String.class);

                        SatelliteFrequency frequencyResponse = new SatelliteFrequency(
                                satellite,
                                channel,
                                frequency,
                                srfec

                        );

                        if (snapshot.exists()) channels.add(new SatelliteFrequency(frequencyResponse.getSatelliteName(),
                                frequencyResponse.getChannel(),
                                frequencyResponse.getFrequency(),
                                frequencyResponse.getSrfc()));

                        adapter = new FrequencyAdapter(SatelliteChannelsActivity.this, channels);
                        channelRecycler.setAdapter(adapter);
                        progressDialog.cancel();


                    }
                });

            }
        }else if (countryName.equals("Armenia")) {
            // Armenia: TvSatelliteInfo/Armenia, keys 1 to 4.
            for (int i = 1; i <= 4; i++) {
                countryRef = FirebaseDatabase.getInstance().getReference().child("TvSatelliteInfo").child("Armenia").child(String.valueOf(i));
                countryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {


                        String satellite = snapshot.child("Satellite").getValue(String.class);
                        String channel = snapshot.child("Channel").getValue(String.class);
                        String frequency = snapshot.child("Frequency").getValue(String.class);
                        String srfec = snapshot.child("SRFEC").getValue(String.class);

                        SatelliteFrequency frequencyResponse = new SatelliteFrequency(
                                satellite,
                                channel,
                                frequency,
                                srfec

                        );

                        if (snapshot.exists()) channels.add(new SatelliteFrequency(frequencyResponse.getSatelliteName(),
                                frequencyResponse.getChannel(),
                                frequencyResponse.getFrequency(),
                                frequencyResponse.getSrfc()));

                        adapter = new FrequencyAdapter(SatelliteChannelsActivity.this, channels);
                        channelRecycler.setAdapter(adapter);
                        progressDialog.cancel();


                    }
                });

            }
        }else if (countryName.equals("Angola")) {
            // Angola: TvSatelliteInfo/Angola, keys 1 to 6.
            for (int i = 1; i <= 6; i++) {
                countryRef = FirebaseDatabase.getInstance().getReference().child("TvSatelliteInfo").child("Angola").child(String.valueOf(i));
                countryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {


                        String satellite = snapshot.child("Satellite").getValue(String.class);
                        String channel = snapshot.child("Channel").getValue(String.class);
                        String frequency = snapshot.child("Frequency").getValue(String.class);
                        String srfec = snapshot.child("SRFEC").getValue(String.class);

                        SatelliteFrequency frequencyResponse = new SatelliteFrequency(
                                satellite,
                                channel,
                                frequency,
                                srfec

                        );

                        if (snapshot.exists()) channels.add(new SatelliteFrequency(frequencyResponse.getSatelliteName(),
                                frequencyResponse.getChannel(),
                                frequencyResponse.getFrequency(),
                                frequencyResponse.getSrfc()));

                        adapter = new FrequencyAdapter(SatelliteChannelsActivity.this, channels);
                        channelRecycler.setAdapter(adapter);
                        progressDialog.cancel();


                    }
                });

            }
        }else if (countryName.equals("Austria")) {
            // Austria: TvSatelliteInfo/Austria, keys 1 to 3.
            for (int i = 1; i <= 3; i++) {
                countryRef = FirebaseDatabase.getInstance().getReference().child("TvSatelliteInfo").child("Austria").child(String.valueOf(i));
                countryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {


                        String satellite = snapshot.child("Satellite").getValue(String.class);
                        String channel = snapshot.child("Channel").getValue(String.class);
                        String frequency = snapshot.child("Frequency").getValue(String.class);
                        String srfec = snapshot.child("SRFEC").getValue(String.class);

                        SatelliteFrequency frequencyResponse = new SatelliteFrequency(
                                satellite,
                                channel,
                                frequency,
                                srfec

                        );

                        if (snapshot.exists()) channels.add(new SatelliteFrequency(frequencyResponse.getSatelliteName(),
                                frequencyResponse.getChannel(),
                                frequencyResponse.getFrequency(),
                                frequencyResponse.getSrfc()));

                        adapter = new FrequencyAdapter(SatelliteChannelsActivity.this, channels);
                        channelRecycler.setAdapter(adapter);
                        progressDialog.cancel();


                    }
                });

            }
        }else if (countryName.equals("Belgium")) {
            // Belgium: TvSatelliteInfo/Belgium, keys 1 to 3.
            for (int i = 1; i <= 3; i++) {
                countryRef = FirebaseDatabase.getInstance().getReference().child("TvSatelliteInfo").child("Belgium").child(String.valueOf(i));
                countryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {


                        String satellite = snapshot.child("Satellite").getValue(String.class);
                        String channel = snapshot.child("Channel").getValue(String.class);
                        String frequency = snapshot.child("Frequency").getValue(String.class);
                        String srfec = snapshot.child("SRFEC").getValue(String.class);

                        SatelliteFrequency frequencyResponse = new SatelliteFrequency(
                                satellite,
                                channel,
                                frequency,
                                srfec

                        );

                        if (snapshot.exists()) channels.add(new SatelliteFrequency(frequencyResponse.getSatelliteName(),
                                frequencyResponse.getChannel(),
                                frequencyResponse.getFrequency(),
                                frequencyResponse.getSrfc()));

                        adapter = new FrequencyAdapter(SatelliteChannelsActivity.this, channels);
                        channelRecycler.setAdapter(adapter);
                        progressDialog.cancel();


                    }
                });

            }
        }else if (countryName.equals("Congo")) {
            // Congo: TvSatelliteInfo/Congo, keys 1 to 4.
            for (int i = 1; i <= 4; i++) {
                countryRef = FirebaseDatabase.getInstance().getReference().child("TvSatelliteInfo").child("Congo").child(String.valueOf(i));
                countryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {


                        String satellite = snapshot.child("Satellite").getValue(String.class);
                        String channel = snapshot.child("Channel").getValue(String.class);
                        String frequency = snapshot.child("Frequency").getValue(String.class);
                        String srfec = snapshot.child("SRFEC").getValue(String.class);

                        SatelliteFrequency frequencyResponse = new SatelliteFrequency(
                                satellite,
                                channel,
                                frequency,
                                srfec

                        );

                        if (snapshot.exists()) channels.add(new SatelliteFrequency(frequencyResponse.getSatelliteName(),
                                frequencyResponse.getChannel(),
                                frequencyResponse.getFrequency(),
                                frequencyResponse.getSrfc()));

                        adapter = new FrequencyAdapter(SatelliteChannelsActivity.this, channels);
                        channelRecycler.setAdapter(adapter);
                        progressDialog.cancel();


                    }
                });

            }
        }else if (countryName.equals("Peru")) {
            // Peru: TvSatelliteInfo/Peru, keys 1 and 2.
            for (int i = 1; i <= 2; i++) {
                countryRef = FirebaseDatabase.getInstance().getReference().child("TvSatelliteInfo").child("Peru").child(String.valueOf(i));
                countryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {


                        String satellite = snapshot.child("Satellite").getValue(String.class);
                        String channel = snapshot.child("Channel").getValue(String.class);
                        String frequency = snapshot.child("Frequency").getValue(String.class);
                        String srfec = snapshot.child("SRFEC").getValue(String.class);

                        SatelliteFrequency frequencyResponse = new SatelliteFrequency(
                                satellite,
                                channel,
                                frequency,
                                srfec

                        );

                        if (snapshot.exists()) channels.add(new SatelliteFrequency(frequencyResponse.getSatelliteName(),
                                frequencyResponse.getChannel(),
                                frequencyResponse.getFrequency(),
                                frequencyResponse.getSrfc()));

                        adapter = new FrequencyAdapter(SatelliteChannelsActivity.this, channels);
                        channelRecycler.setAdapter(adapter);
                        progressDialog.cancel();


                    }
                });

            }
        }else if (countryName.equals("Kenya")) {
            // Kenya, keys 1 to 5 under TvSatelliteInfo/Kenya, is the last branch. Any other
            // country name starts no read, which leaves the dialog showing over an empty list.
            for (int i = 1; i <= 5; i++) {
                countryRef = FirebaseDatabase.getInstance().getReference().child("TvSatelliteInfo").child("Kenya").child(String.valueOf(i));
                countryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {


                        String satellite = snapshot.child("Satellite").getValue(String.class);
                        String channel = snapshot.child("Channel").getValue(String.class);
                        String frequency = snapshot.child("Frequency").getValue(String.class);
                        String srfec = snapshot.child("SRFEC").getValue(String.class);

                        SatelliteFrequency frequencyResponse = new SatelliteFrequency(
                                satellite,
                                channel,
                                frequency,
                                srfec

                        );

                        if (snapshot.exists()) channels.add(new SatelliteFrequency(frequencyResponse.getSatelliteName(),
                                frequencyResponse.getChannel(),
                                frequencyResponse.getFrequency(),
                                frequencyResponse.getSrfc()));

                        adapter = new FrequencyAdapter(SatelliteChannelsActivity.this, channels);
                        channelRecycler.setAdapter(adapter);
                        progressDialog.cancel();


                    }
                });

            }
        }

    }
    /**
     * Handles taps on the action bar; only the up arrow, android.R.id.home, gets its own handling
     * here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity. The call still falls through to the base handler and
        // returns that handler's result rather than true.
        if (item.getItemId() == android.R.id.home)
         finish();
        return super.onOptionsItemSelected(item);
    }

}
