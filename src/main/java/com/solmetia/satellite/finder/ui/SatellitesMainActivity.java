/*
 * Drives the satellite-pointing screen. It settles the observer's position from LocationTracker
 * (live fix, stored preferences or manual override), publishes it to BaseMainActivity's static
 * latitude and longitude, and opens SatelliteListsActivity for a pick. The pick's result fills the
 * static labels, sets the target azimuth and draws one blue line from observer to target on the
 * fragment's GoogleMap. SensorHelper heading updates, moved onto the UI thread, turn the dial, the
 * map picture and the hand, so the hand points at the target relative to the heading. A second
 * lite-mode MapView is sized and copied into mapImage through MapReadyCallback and
 * SnapshotCallback.
 */
package com.solmetia.satellite.finder.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CustomCap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.iapps.satellite.finder.setdish.freesatellite.compass.R;
import com.solmetia.satellite.finder.ads.SatelliteAdsManager;
import com.solmetia.satellite.finder.adapter.SatelliteListAdapter;
import com.solmetia.satellite.finder.arview.EnableLocationRunnable;
import com.solmetia.satellite.finder.arview.LocationTracker;
import com.solmetia.satellite.finder.BaseMainActivity;
import com.solmetia.satellite.finder.utils.AzimuthFormatter;
import com.solmetia.satellite.finder.utils.SensorHelper;
import com.zeugmasolutions.localehelper.LocaleAwareCompatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import java.util.ArrayList;
import java.util.List;

public class SatellitesMainActivity extends LocaleAwareCompatActivity implements OnMapReadyCallback {

    /**
     * Views are kept in static fields so code outside this instance, such as SnapshotCallback
     * writing mapImage, can reach them; onCreate assigns each of them, and each is null before
     * that.
     */
    public static TextView selectedSatelliteText;

    public static ImageView handsImage;
    public static ImageView staticHandImage;
    public static ImageView dialImage;

    public static TextView signalText;
    /**
     * Target azimuth in degrees, taken from the pick's "CurrentAzimuth" extra. It is 0 until a
     * pick arrives, and rotateHands and the info dialog read it.
     */
    public static double azimuth;
    public static TextView elevationText;

    public static TextView skewText;

    public static ImageView mapImage;
    /** Shown by the list's click while the pick travels back; hidden once the pick is shown. */
    public static View loadingView;
    public static ImageView infoButton;

    ConstraintLayout relativeLayout,mapLayout;
    TextView setMapButton,setDirectionButton;
    ImageButton mapTypeButton,zoomInButton,zoomOutButton;
    private SensorHelper sensorHelper;
    private AzimuthFormatter azimuthFormatter;
    /**
     * Request code for the list screen; onActivityResult ignores results that carry any other
     * code.
     */
    int requestCode = 1;
    /**
     * Coordinates of the picked target; a result without these extras sets them to 1.
     */
    double targetLongitude ,targetLatitude;
    double skewAngle;
    /**
     * The single line from observer to target; every redraw removes the previous line first.
     */
    Polyline targetLine;
    /**
     * Set only in onMapReady. The map buttons, onSetMapClicked and the pick result all call it, so
     * they rely on that callback having run.
     */
    GoogleMap googleMap;
    /**
     * Separate lite-mode map used only to render a picture for mapImage; this activity forwards
     * its create, resume, pause and destroy calls.
     */
    MapView mapView;
    String direction;
    /**
     * Loaded interstitial. It is null before loading finishes and after onDestroy, and while null
     * a pick opens the list directly.
     */
    Object interstitialAd;
    /**
     * Evaluated once, when the class is initialised, so it keeps the published position from that
     * moment and later updates do not move it; it seeds the lite map's camera.
     */
    static LatLng defaultLocation = new LatLng(BaseMainActivity.latitude, BaseMainActivity.longitude);

    /**
     * Frames that the handler in onCreate cycles on the hand image.
     */
    int[] handDrawableIds = new int[]{
            R.drawable.sat_green,
            R.drawable.sat_red,
    };

    /**
     * Public and static so it can be called without this instance; if signalText is not yet
     * assigned, the NullPointerException is caught and printed.
     */
    public static void setSignalColorGreen()
    {
        try{
            signalText.setTextColor(Color.GREEN);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same as setSignalColorGreen, but sets white.
     */
    public static void setSignalColorWhite()
    {
        try{
            signalText.setTextColor(Color.WHITE);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Turns the dial by the negative heading and the hand to the target azimuth less the heading,
     * where the target lies from the device. Both animations last 500 ms and keep their end state.
     */
    private void rotateHands(float azimuth)
    {

        // Start and end angles are equal, so the view jumps to the angle instead of sweeping, and
        // fillAfter holds it there; a heading of 30 puts the dial at -30°.
        Animation rotateDial = new RotateAnimation(-azimuth, -azimuth, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        // The parameter hides the static field: this.azimuth is the target and plain azimuth is
        // the heading. For example, heading 30 and target 150 hold the hand at 120°, like the dial.
        Animation rotateHands = new RotateAnimation((float)(this.azimuth-azimuth), (float)(this.azimuth-azimuth), Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);

        rotateDial.setDuration(500);
        rotateDial.setRepeatCount(0);
        rotateDial.setFillAfter(true);

        rotateHands.setDuration(500);
        rotateHands.setRepeatCount(0);
        rotateHands.setFillAfter(true);

        dialImage.startAnimation(rotateDial);
        // The same animation instance also turns mapImage, so the map picture stays aligned with
        // the dial.
        mapImage.startAnimation(rotateDial);
        //animateImageHands
        handsImage.startAnimation(rotateHands);

    }


    /**
     * Shows the device heading, not the target, through AzimuthFormatter; on an exception the
     * error is printed and the label keeps its old text.
     */
    private void updateAzimuthLabel(float azimuth)
    {
        try{
            signalText.setText(azimuthFormatter.format(azimuth));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Each heading is posted to the UI thread because the animations and text it drives are view
     * changes; the rotation and the label use the same value.
     */
    private SensorHelper.SensorListener createSensorListener()
    {
        return new SensorHelper.SensorListener() {

            @Override
            public void onAzimuthChanged(final float azimuth) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        rotateHands(azimuth);
                        updateAzimuthLabel(azimuth);


                    }
                });
            }
        };
    }


    private void onBackClicked(View view) {

        onBackPressed();

    }

    /**
     * Switches from the compass panel to the map and redraws the line from the published position
     * to the target; googleMap must already be set.
     */
    private void onSetMapClicked(View view) {

        if (targetLine != null) {
            targetLine.remove();
        }

        relativeLayout.setVisibility(View.GONE);
        mapLayout.setVisibility(View.VISIBLE);


        targetLine = googleMap.addPolyline(new PolylineOptions().add(new LatLng(BaseMainActivity.latitude, BaseMainActivity.longitude),new LatLng(targetLatitude, targetLongitude)).width(8).color(Color.BLUE));
        // The cap's reference width of 10 scales the icon to 8/10 of its bitmap size on the
        // 8-pixel line, larger than the 8/18 used after a pick.
        targetLine.setEndCap(new CustomCap(BitmapDescriptorFactory.fromResource(R.drawable.small_sat), 10f));
    }

    /**
     * onCreate gives lastLocation a value before this click can happen. Either way the list's
     * result returns to onActivityResult with requestCode.
     */
    private void onSelectSatelliteClicked(View view) {
        // The list and the map line use the position the tracker holds now.
        BaseMainActivity.latitude = LocationTracker.getInstance().lastLocation.getLatitude();
        BaseMainActivity.longitude = LocationTracker.getInstance().lastLocation.getLongitude();

        // With an interstitial loaded, the list opens from the ad's completion callback and that
        // callback's Boolean is ignored; otherwise the list opens at once.
        if (interstitialAd != null) {
            SatelliteAdsManager.Companion.getInstance().showInterstitialAd(SatellitesMainActivity.this, interstitialAd, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean dismiss) {
                    startActivityForResult(new Intent(SatellitesMainActivity.this,SatelliteListsActivity.class),requestCode);
                    return null;
                }
            });
        } else {
            startActivityForResult(new Intent(SatellitesMainActivity.this,SatelliteListsActivity.class),requestCode);
        }

    }

    /**
     * Only registers the listener; the sensors are started and stopped in onStart, onResume,
     * onPause and onStop.
     */
    private void initSensorHelper()
    {
        sensorHelper = new SensorHelper(this);
        SensorHelper.SensorListener sensorListener = createSensorListener();

        sensorHelper.addListener(sensorListener);
    }

    /**
     * Handles only the list screen's request. An OK result copies the pick into fields and labels,
     * then shows either the map-only layout or the compass buttons, depending on the compass
     * feature.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == this.requestCode)
        {

            if (resultCode == RESULT_OK) {

                // Missing numeric extras fall back to 1 for the coordinates and azimuth and to 0
                // for skew; missing string extras give null.
                targetLongitude = data.getDoubleExtra("Longitude",1);
                targetLatitude = data.getDoubleExtra("Latitude" , 1);

                azimuth = data.getDoubleExtra("CurrentAzimuth", 1);
                // Shows the raw target azimuth, for example 152.3 as "152.3".
                Toast.makeText(SatellitesMainActivity.this, ""+ azimuth, Toast.LENGTH_SHORT).show();
                String elevation = data.getStringExtra("ElevationAngle");
                elevationText.setText(elevation);

                direction = data.getStringExtra("Direction");

                String satelliteName = data.getStringExtra("SatelliteName");
                selectedSatelliteText.setText(satelliteName);

                skewAngle = data.getDoubleExtra("SkewAngle",0);
                skewText.setVisibility(View.VISIBLE);
                // A skew of 12.5 reads "LNB Skew: 12.5".
                skewText.setText("LNB Skew: "+ String.valueOf(skewAngle));
                loadingView.setVisibility(View.GONE);


                // Without a compass the hands cannot follow the heading, so the screen switches to
                // map only: the dial stays, while the hands, the map picture and the panel buttons
                // go and the map layout shows.
                if (!getPackageManager().
                        hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {

                    final AlertDialog alertUserDialog = new AlertDialog.Builder(this).create();
                    alertUserDialog.setCancelable(false);
                    alertUserDialog.setIcon(android.R.drawable.ic_dialog_alert);
                    alertUserDialog.setTitle("Attention Please!");
                    alertUserDialog.setMessage("Sorry, your device does't have compass sensor but don't worry you can find your required satellite location on google Map");
                    alertUserDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                            "OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertUserDialog.show();

                    dialImage.setVisibility(View.VISIBLE);
                    setDirectionButton.setVisibility(View.GONE);
                    setMapButton.setVisibility(View.GONE);

                    staticHandImage.setVisibility(View.GONE);
                    handsImage.setVisibility(View.GONE);

                    mapImage.setVisibility(View.GONE);
                    mapLayout.setVisibility(View.VISIBLE);

                    infoButton.setVisibility(View.VISIBLE);

                    // The old line is removed so that only the new one stays; googleMap must
                    // already be set here.
                    if (targetLine != null) {
                        targetLine.remove();
                    }

                    targetLine = googleMap.addPolyline(new PolylineOptions().add(new LatLng(BaseMainActivity.latitude, BaseMainActivity.longitude),new LatLng(targetLatitude, targetLongitude)).width(8).color(Color.BLUE));
                    targetLine.setEndCap(new CustomCap(BitmapDescriptorFactory.fromResource(R.drawable.small_sat), 18f));
                }
                else
                {
                    // With a compass, the labels and both panel buttons appear but the visible
                    // panel stays as it was; the line is redrawn so the map is current when the
                    // user switches to it.
                    signalText.setVisibility(View.VISIBLE);
                    infoButton.setVisibility(View.VISIBLE);
                    setMapButton.setVisibility(View.VISIBLE);
                    setDirectionButton.setVisibility(View.VISIBLE);
                    if (targetLine != null) {
                        targetLine.remove();
                    }
                    targetLine = googleMap.addPolyline(new PolylineOptions().add(new LatLng(BaseMainActivity.latitude, BaseMainActivity.longitude),new LatLng(targetLatitude, targetLongitude)).width(8).color(Color.BLUE));
                    targetLine.setEndCap(new CustomCap(BitmapDescriptorFactory.fromResource(R.drawable.small_sat), 18f));

                }

            }
            // A cancelled pick keeps the current selection. Without a compass, the map is shown
            // only if the label no longer reads "SELECT SATELLITE". With a compass, both buttons
            // are shown once something has been picked.
            if (resultCode == RESULT_CANCELED) {
                if (!getPackageManager().
                        hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
                    if (selectedSatelliteText.getText().equals("SELECT SATELLITE")) {
                        mapLayout.setVisibility(View.GONE);
                    } else {
                        mapLayout.setVisibility(View.VISIBLE);
                    }
                }
                else if (!selectedSatelliteText.getText().equals("SELECT SATELLITE")) {

                    setMapButton.setVisibility(View.VISIBLE);
                    setDirectionButton.setVisibility(View.VISIBLE);
                }
            }

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main_satellite);

        // Load Ads
        SatelliteAdsManager.Companion.getInstance().loadInterstitialAd(SatellitesMainActivity.this,
                getResources().getString(R.string.Admob_Interstitial_ID_1),
                getResources().getString(R.string.Facebook_Interstitial_ID),
                2,
                new Function3<Object, Boolean, Boolean, Unit>() {
                    @Override
                    public Unit invoke(Object ad, Boolean firstFlag, Boolean secondFlag) {
                        // Stores the loaded ad for the next pick; the two flags are not used.
                        interstitialAd = ad;
                        return null;
                    }
                });

        findViewById(R.id.back).setOnClickListener(view -> onBackClicked(view));

        // The shared tracker gets this activity's context, preferences and LocationManager before
        // updates start; onDestroy removes the listener and updates registered here.
        LocationTracker locationTracker = LocationTracker.getInstance();
        locationTracker.context = this;
        locationTracker.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        locationTracker.prefs.registerOnSharedPreferenceChangeListener(locationTracker.prefListener);
        locationTracker.locationManager = (LocationManager) locationTracker.context.getSystemService(Context.LOCATION_SERVICE);
        // Provider states are read once before updates start and again after the fallbacks below.
        locationTracker.gpsEnabled = locationTracker.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        locationTracker.networkEnabled = locationTracker.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        locationTracker.startLocationUpdates(this);
        if (locationTracker.lastLocation == null) {
            // fall back to the last stored position, if there is one
            if (locationTracker.prefs.contains("last_latitude")) {
                // Stored values are floats, so the cached position has float precision; a missing
                // longitude or altitude reads as 0.
                locationTracker.lastLocation = new Location("cached");
                locationTracker.lastLocation.setLatitude(locationTracker.prefs.getFloat("last_latitude", 0f));
                locationTracker.lastLocation.setLongitude(locationTracker.prefs.getFloat("last_longitude", 0f));
                locationTracker.lastLocation.setAltitude(locationTracker.prefs.getFloat("last_altitude", 0f));
            } else {
                // A Location with provider "none" has latitude and longitude 0, which the check
                // below replaces with the manual position.
                locationTracker.lastLocation = new Location("none");
            }
        }
        // && binds tighter than ||, so the manual position is used when the override flag is set
        // or when both coordinates are exactly 0. With no fix, no cache and no manual values, the
        // position stays at 0, 0.
        if (locationTracker.prefs.getBoolean("overrideLocation", false)
                || locationTracker.lastLocation.getLatitude() == 0.0 && locationTracker.lastLocation.getLongitude() == 0.0) {
            locationTracker.lastLocation.setLatitude(locationTracker.prefs.getFloat("manualLatitude", 0f));
            locationTracker.lastLocation.setLongitude(locationTracker.prefs.getFloat("manualLongitude", 0f));
            locationTracker.lastLocation.setProvider("manual");
        }
        // The list and the map lines read the observer's position from BaseMainActivity.
        BaseMainActivity.latitude = locationTracker.lastLocation.getLatitude();
        BaseMainActivity.longitude = locationTracker.lastLocation.getLongitude();
        locationTracker.gpsEnabled = locationTracker.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        locationTracker.networkEnabled = locationTracker.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // With the network provider off, EnableLocationRunnable runs on this thread's looper after
        // 3 seconds.
        if (!locationTracker.networkEnabled) {
            new Handler().postDelayed(new EnableLocationRunnable(locationTracker), 3000);
        }

        // Load Ads
        SatelliteAdsManager.Companion.getInstance().showNativeAd(SatellitesMainActivity.this,
                getString(R.string.Admob_Banner_ID),
                getString(R.string.Facebook_SmartBanner_ID),
                findViewById(R.id.ad_container),
                R.layout.layout_banner_native,
                R.layout.satellite_native_banner_facebook,
                true,
                2,
                (adType, loaded) -> null);

        FirebaseAnalytics.getInstance(this);
        List<String> addresses = new ArrayList<>();


        // Views are looked up only after setContentView, and the static fields then keep pointing
        // at this activity's views.
        selectedSatelliteText = (TextView)findViewById(R.id.selectsatellite);
        ImageView helpButton = (ImageView)findViewById(R.id.helpsat);
        azimuthFormatter = new AzimuthFormatter(this);


        handsImage = (ImageView) findViewById(R.id.main_image_hands);
        staticHandImage = (ImageView) findViewById(R.id.static_hand);

        handsImage.setVisibility(View.GONE);

        signalText = (TextView)findViewById(R.id.sotw_label);
        elevationText = (TextView)findViewById(R.id.elevationang);
        mapImage = (ImageView)findViewById(R.id.map_img);
        setMapButton = (TextView)findViewById(R.id.set_map);
        setDirectionButton = (TextView)findViewById(R.id.set_direction);
        infoButton = (ImageView)findViewById(R.id.info);
        mapLayout = (ConstraintLayout) findViewById(R.id.map_layout);
        relativeLayout =(ConstraintLayout) findViewById(R.id.relativeLayout);
        mapTypeButton = (ImageButton)findViewById(R.id.map_type);
        zoomInButton = (ImageButton)findViewById(R.id.zoom_in);
        zoomOutButton = (ImageButton)findViewById(R.id.zoom_out);

        skewText = (TextView)findViewById(R.id.skew_angle);
        // Skew stays hidden until a pick supplies a value.
        skewText.setVisibility(View.GONE);

        dialImage = (ImageView) findViewById(R.id.main_image_dial);
        loadingView = findViewById(R.id.loading_view);


        // Before any pick the label still reads "SELECT SATELLITE", so the pick-dependent buttons
        // and the heading label are hidden; with a compass, the compass panel is also made
        // visible.
        if (!getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {

            if (selectedSatelliteText.getText().equals("SELECT SATELLITE")){
                setMapButton.setVisibility(View.GONE);
                setDirectionButton.setVisibility(View.GONE);
                infoButton.setVisibility(View.GONE);
                signalText.setVisibility(View.GONE);

            }

        }else{

            if (selectedSatelliteText.getText().equals("SELECT SATELLITE")){

                relativeLayout.setVisibility(View.VISIBLE);
                setMapButton.setVisibility(View.GONE);
                setDirectionButton.setVisibility(View.GONE);
                infoButton.setVisibility(View.GONE);
                signalText.setVisibility(View.GONE);

            }

        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Leads to onMapReady on this activity, which sets googleMap.
        mapFragment.getMapAsync(this);

        // Fills a dialog from the current state; before any pick, the longitude and azimuth read
        // 0.0.
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(SatellitesMainActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));



                TextView satelliteName = (TextView)dialog.findViewById(R.id.name);
                TextView longitudeSatellite = (TextView)dialog.findViewById(R.id.longitude);
                // This local hides the direction field, hence the qualified
                // SatellitesMainActivity.this.direction below.
                TextView direction = (TextView)dialog.findViewById(R.id.direction);
                TextView azimuthAngle = (TextView)dialog.findViewById(R.id.azimuth);
                TextView elevation = (TextView)dialog.findViewById(R.id.Elevation);



                // The longitude is the picked satellite's, from the pick's "Longitude" extra.
                satelliteName.setText(selectedSatelliteText.getText().toString());
                longitudeSatellite.setText(String.valueOf(targetLongitude));
                direction.setText(SatellitesMainActivity.this.direction);
                azimuthAngle.setText(String.valueOf(azimuth));
                elevation.setText(elevationText.getText().toString());

                dialog.show();
            }
        });

        setMapButton.setOnClickListener(view -> onSetMapClicked(view));

        // Returns from the map to the compass panel; the line stays on the map.
        setDirectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                relativeLayout.setVisibility(View.VISIBLE);
                mapLayout.setVisibility(View.GONE);

            }
        });

        // Each option sets the map type and cancels the dialog; cancelling by touching outside
        // leaves the type unchanged.
        mapTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog mapTypeDialog = new Dialog(SatellitesMainActivity.this);
                mapTypeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mapTypeDialog.setCancelable(true);
                mapTypeDialog.setContentView(R.layout.maps_type_layout);
                mapTypeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                Button satellite = (Button)mapTypeDialog.findViewById(R.id.satellite);
                Button hybrid = (Button)mapTypeDialog.findViewById(R.id.hybrid);
                Button normal = (Button)mapTypeDialog.findViewById(R.id.normal);
                Button terrain = (Button)mapTypeDialog.findViewById(R.id.terrain);

                satellite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        mapTypeDialog.cancel();
                    }
                });
                hybrid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        mapTypeDialog.cancel();
                    }
                });
                normal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        mapTypeDialog.cancel();
                    }
                });
                terrain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        mapTypeDialog.cancel();
                    }
                });
                mapTypeDialog.show();
            }
        });

        // The zoom buttons step one level in or out with an animation and, like the other map
        // controls, need googleMap to be set.
        zoomInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                googleMap.animateCamera(CameraUpdateFactory.zoomIn());
            }
        });

        zoomOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                googleMap.animateCamera(CameraUpdateFactory.zoomOut());
            }
        });





        //Google Map
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Full display size in pixels, used as the fixed size for the lite map picture.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int height = displayMetrics.heightPixels;
        final int width = displayMetrics.widthPixels;

        // State that onSaveInstanceState stored under "MapViewBundleKey" is handed back to the
        // MapView.
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey");
        }

        // Lite mode draws a static map image; the camera starts at defaultLocation at zoom 18,
        // with no compass or toolbar.
        GoogleMapOptions options = new GoogleMapOptions();
        options.compassEnabled(false);
        options.mapToolbarEnabled(false);
        options.camera(CameraPosition.fromLatLngZoom(defaultLocation, 18f));
        options.liteMode(true);


        mapView = new MapView(this,options);
        // The MapView's onCreate must come before its other lifecycle calls; onResume, onPause and
        // onDestroy are forwarded below.
        mapView.onCreate(mapViewBundle);

        // Passes the display size so the callback can give the view an exact size before the
        // capture.
        mapView.getMapAsync(new MapReadyCallback(this, width, height));



        selectedSatelliteText.setOnClickListener(view -> onSelectSatelliteClicked(view));



        // Sensors are wired only after every view the listener touches has been assigned.
        initSensorHelper();

        // cycle the hand image between the green and red drawables
        final Handler handler = new Handler();
        // After a 2 s delay, swaps the hand image every 100 ms by reposting itself until the
        // screen is destroyed. With two drawables it alternates green and red.
        handler.postDelayed(new Runnable() {
            // Index of the next frame; the runnable keeps it across reposts.
            int index = 0;
            @Override
            public void run() {
                handsImage.setImageResource(handDrawableIds[index]);
                // With two frames, index 0 shows green and becomes 1; then red shows and ++ gives
                // 2, which exceeds 1, so the index wraps to 0.
                if(++index > handDrawableIds.length-1) {
                    index = 0;
                }
                if (!isDestroyed()) {
                    handler.postDelayed(this, 100);
                }
            }
        }, 2000);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        interstitialAd = null;
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Location updates and the preference listener registered in onCreate end with the screen.
        LocationTracker locationTracker = LocationTracker.getInstance();
        locationTracker.locationManager.removeUpdates(locationTracker);
        locationTracker.prefs.unregisterOnSharedPreferenceChangeListener(locationTracker.prefListener);

        // Asks Glide to clear its memory cache and bitmap pool.
        Glide.with(getApplicationContext()).onLowMemory();
    }

    @Override
    protected void onPause() {
        // The map view pauses before the activity's own pause, and the heading sensors stop along
        // with it.
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
        sensorHelper.stop();
    }

    @Override
    protected void onResume() {
        // Resumes the map view after the activity and restarts the heading sensors.
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        sensorHelper.start();
    }

    /**
     * Makes sure a bundle exists under the key that onCreate reads back for the MapView.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Bundle mapViewBundle = outState.getBundle("MapViewBundleKey");
        if(mapViewBundle == null){
            mapViewBundle = new Bundle();
            outState.putBundle("MapViewBundleKey", mapViewBundle);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();

        try{
            // Here the sensors start only on devices that report a compass, and a failure to start
            // is printed rather than thrown.
            if (getPackageManager().
                    hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {

                sensorHelper.start();

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the sensors; stop also runs in onPause.
        sensorHelper.stop();
    }

    /**
     * Called for the fragment's map. The marker goes at the published position. Without fine or
     * coarse location permission the method returns early, leaving the my-location layer off and
     * the camera where it was, because enabling that layer needs one of those permissions.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        LatLng currentLocation = new LatLng(BaseMainActivity.latitude,BaseMainActivity.longitude);

        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

        googleMap.addMarker(new MarkerOptions().position(currentLocation).title("Your Current Location"));

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }

        googleMap.setMyLocationEnabled(true);
        // Centres the camera on the observer at zoom 18.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(BaseMainActivity.latitude,BaseMainActivity.longitude),18f));
    }
}
