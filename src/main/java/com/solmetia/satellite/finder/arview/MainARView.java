/*
 * Hosts the camera-based AR screen. It wires up the LocationTracker and OrientationTracker
 * singletons, lays out a camera preview with two image buttons, and asks for location, storage and
 * camera permissions. onCreate injects each tracker's context, system services and background
 * loopers. onResume starts location and sensor updates and a timed wake lock, and onPause undoes
 * them. onDestroy stops the loopers, the preference listener and the preview's redraw loop. A
 * camera grant arriving later makes the preview set up its surface by hand, and the options menu
 * opens the preferences screen, optionally after an interstitial ad.
 */
package com.solmetia.satellite.finder.arview;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.iapps.satellite.finder.setdish.freesatellite.compass.R;
import com.solmetia.satellite.finder.ads.SatelliteAdsManager;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public class MainARView extends com.zeugmasolutions.localehelper.LocaleAwareCompatActivity {
    /**
     * Set in onCreate to the application context, not the activity, and never cleared.
     */
    public static  Context appContext;

    /**
     * Set by the ads manager's load callback. While it is still null, the menu opens preferences
     * directly.
     */
    Object interstitialAd;
    /**
     * Display density read in onCreate. Before that it is 0, so dpToPx returns 0 for any input.
     */
    private static float density;

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Rounds to nearest by adding 0.5 before truncating: 55 dp at density 2.75 gives 151.25 + 0.5
     * = 151.75, which becomes 151. Negative input rounds toward zero instead: -1 dp at density 2
     * gives -1.5, which becomes -1.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * density + 0.5F);
    }


    /**
     * Asks only on API 23+ and leaves out permissions already granted; when all four are held
     * nothing is requested. The answer comes back through onRequestPermissionsResult with
     * REQUEST_APP_PERMISSIONS.
     */
    private void requestAppPermissions(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };
            ArrayList<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (PermissionChecker.checkSelfPermission( this, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            if (!denied.isEmpty()) {
                String[] array = denied.toArray(new String[0]);
               PermissionRequester.requestPermissions(this,array);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData)
    {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Only request code 1001 is handled. The purchase extras are read from the result intent
        // and a missing-data message is logged; any exception is shown to the user as a long
        // toast.
        if (requestCode == 1001) {

        int responseCode = resultData.getIntExtra("RESPONSE_CODE", -1);
        String purchaseData = resultData.getStringExtra("INAPP_PURCHASE_DATA");
        String dataSignature = resultData.getStringExtra("INAPP_DATA_SIGNATURE");
        if ((resultCode == Activity.RESULT_OK) && (responseCode == 0))
        {

                try {
                    if (TextUtils.isEmpty(purchaseData) || TextUtils.isEmpty("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAiutp+etY+nT2ugYJJeQckCk5" +
                            "DC8MuJ+em1lwaxY6hnKT5wy7yrCMT0LaMlJalZACt7Rmf9QQ" +
                            "N4UKbUr2FesC3LstCyXCi3lK2fME5UiD0NM9GlEZ5StuMw/iVK" +
                            "WclGB9vdPhMRGWziDEcMxX0U8f2WcNJ1rzJBLB565qn0UXtSE4" +
                            "+Sy25RvM0Qq2OTANPaFMxv1LGsF04hZq6H6MeqtJWR9Tz2L6Xr" +
                            "Uq5/G9u6hj0S5IUi460ot0t828iE1qOxhpOjREI//zBY2DfiV/" +
                            "jkI8QLxRPVf9ZrmMI6iRvwmuf3uIkyIOEglmizL0v/Xa+dYE6p" +
                            "gplg/eyPlTAKcIsjlWbQIDAQAB")
                            || TextUtils.isEmpty(dataSignature)) {
                        Log.e("IABUtil/Security", "Purchase verification failed: missing data.");
                    }

                } catch (Exception e) {
                    Log.e("foo", e.getMessage(), e);
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
        }
/**
 * Created in onCreate, acquired in onResume and released in onPause.
 */
private PowerManager.WakeLock wakeLock;

    /**
     * Created in onCreate before permissions are requested, because onRequestPermissionsResult and
     * onDestroy both use it.
     */
    private CameraPreview cameraPreview;

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    /**
     * The order here matters. Density must be read before any dpToPx call, and the tracker's prefs
     * and locationManager must be set before refreshLastLocation. Permissions are requested only
     * after cameraPreview exists, since their result touches it.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        density = getResources().getDisplayMetrics().density;
        appContext = getApplicationContext();
        String appName = getString(R.string.ar_view);
        String versionName = "1.";
        try {
            PackageManager packageManager = getPackageManager();
            String packageName = getApplicationInfo().packageName;
            versionName = packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (Exception ignored) {}
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getString(R.string.donot));
        LocationTracker locationTracker = LocationTracker.getInstance();
        locationTracker.context = this;
        // Must be set before the listener registration and refreshLastLocation below, both of
        // which read it.
        locationTracker.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        locationTracker.prefs.registerOnSharedPreferenceChangeListener(locationTracker.prefListener);
        locationTracker.locationManager = (LocationManager) locationTracker.context.getSystemService(Context.LOCATION_SERVICE);
        locationTracker.gpsEnabled = locationTracker.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        locationTracker.networkEnabled = locationTracker.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // The block after this call applies the same cache, empty-location and manual-override
        // rules that refreshLastLocation uses to the position it produced.
        locationTracker.refreshLastLocation();
        if (locationTracker.lastLocation == null) {
            if (locationTracker.prefs.contains("last_latitude")) {
                locationTracker.lastLocation = new Location("cached");
                locationTracker.lastLocation.setLatitude(locationTracker.prefs.getFloat("last_latitude", 0.0f));
                locationTracker.lastLocation.setLongitude(locationTracker.prefs.getFloat("last_longitude", 0.0f));
                locationTracker.lastLocation.setAltitude(locationTracker.prefs.getFloat("last_altitude", 0.0f));
            } else {
                locationTracker.lastLocation = new Location("none");
            }
        }
        if (locationTracker.prefs.getBoolean("overrideLocation", false)) {
            locationTracker.lastLocation.setLatitude(locationTracker.prefs.getFloat("manualLatitude", 0.0f));
            locationTracker.lastLocation.setLongitude(locationTracker.prefs.getFloat("manualLongitude", 0.0f));
            locationTracker.lastLocation.setProvider("manual");
        } else {
            if (locationTracker.lastLocation.getLatitude() == 0.0 && locationTracker.lastLocation.getLongitude() == 0.0) {
                locationTracker.lastLocation.setLatitude(locationTracker.prefs.getFloat("manualLatitude", 0.0f));
                locationTracker.lastLocation.setLongitude(locationTracker.prefs.getFloat("manualLongitude", 0.0f));
                locationTracker.lastLocation.setProvider("manual");
            }
        }
        locationTracker.gpsEnabled = locationTracker.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        locationTracker.networkEnabled = locationTracker.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // With the network provider off, EnableLocationRunnable runs after 3000 ms on the main
        // thread; new Handler() here binds to the looper of the thread running onCreate.
        if (!locationTracker.networkEnabled) {
            new Handler().postDelayed(new EnableLocationRunnable(locationTracker), 3000L);
        }
        SatelliteAdsManager  adsManager  =  SatelliteAdsManager.Companion.getInstance();
        // The callback only stores the loaded ad; onOptionsItemSelected shows it later.
        adsManager.loadInterstitialAd(this,
                getResources().getString(R.string.Admob_Interstitial_ID_1),
                getResources().getString(R.string.Facebook_Interstitial_ID),2 ,new kotlin.jvm.functions.Function3<Object, Boolean, Boolean, kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(Object ad,Boolean admob, Boolean fb) {
                interstitialAd = ad;
                return null;
            }
        });
        // Location callbacks run on this thread's looper. It must exist before onResume calls
        // startLocationUpdates, and onDestroy quits it.
        HandlerThread handlerThread = new HandlerThread("Location Sensor Handler");
        handlerThread.start();
        locationTracker.looper = handlerThread.getLooper();
        // OrientationTracker gets its context, the accuracy labels for low, medium and high, the
        // sensor manager, and its own background looper and handler.
        OrientationTracker orientationTracker = OrientationTracker.getInstance();
        orientationTracker.context = this;
        orientationTracker.labelLow = getString(R.string.label_low);
        orientationTracker.labelMedium = orientationTracker.context.getString(R.string.label_medium);
        orientationTracker.labelHigh = orientationTracker.context.getString(R.string.label_high);
        orientationTracker.sensorManager = (SensorManager) orientationTracker.context.getSystemService(Context.SENSOR_SERVICE);
        HandlerThread handlerThread2 = new HandlerThread("Orientation Sensor Handler");
        handlerThread2.start();
        orientationTracker.looper = handlerThread2.getLooper();
        orientationTracker.handler = new Handler(orientationTracker.looper);

      ImageButton cameraButton = new ImageButton(getApplicationContext());
        cameraButton.setImageResource( R.drawable.cam);
        cameraButton.setBackgroundColor(0);
        cameraButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout relativeCamera = new RelativeLayout(getApplicationContext());
        setContentView(relativeCamera);
        Display display = ((WindowManager) getSystemService (Context.WINDOW_SERVICE)).getDefaultDisplay();
        android.graphics.Point point = new android.graphics.Point();
        display.getSize(point);
        // The preview gets the full display size in pixels from Display.getSize, and the camera
        // button.
        cameraPreview = new CameraPreview(MainARView.this,point.x, point.y,cameraButton);
        relativeCamera.addView(cameraPreview);

        ImageButton adsBtn = new ImageButton(getApplicationContext());
        adsBtn.setImageResource( R.drawable.noads__img);
        adsBtn.setBackgroundColor(0);
        adsBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Added to the layout but starts hidden.
        adsBtn.setVisibility(View.GONE);
        RelativeLayout.LayoutParams relativeParamsTop = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        relativeParamsTop.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout.LayoutParams relativeParamsBottom = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        relativeParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Both buttons are 55 dp squares 30 dp above the bottom edge. The camera button sits 20 dp
        // from the left and the ads button 80 dp, leaving a 5 dp gap (80 - 20 - 55) between them.
        relativeParamsBottom.setMargins(dpToPx(20), 0, 0, dpToPx(30));
        relativeParamsBottom.width = dpToPx(55);
        relativeParamsBottom.height= dpToPx(55);
        relativeCamera.addView(cameraButton,relativeParamsBottom);
        RelativeLayout.LayoutParams relativeParamsBottomAds = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        relativeParamsBottomAds.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeParamsBottomAds.setMargins(dpToPx(80), 0, 0, dpToPx(30));
        relativeParamsBottomAds.width = dpToPx(55);
        relativeParamsBottomAds.height= dpToPx(55);
        relativeCamera.addView(adsBtn,relativeParamsBottomAds);
        // Comes last, after cameraPreview exists, because a camera grant makes
        // onRequestPermissionsResult drive the preview's surface callbacks.
        requestAppPermissions();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 1 is the only item added, and onOptionsItemSelected maps it to the preferences
        // screen.
        menu.add(0, 1, 1, R.string.menu_preferences).setIcon(R.drawable.cam);
        return true;
    }

    /**
     * Tears down what onCreate started: both trackers' background loopers and the tracker's
     * preference listener.
     */
    public void onDestroy() {
        LocationTracker locationTracker = LocationTracker.getInstance();
        locationTracker.looper.quit();
        locationTracker.prefs.unregisterOnSharedPreferenceChangeListener(locationTracker.prefListener);
        OrientationTracker.getInstance().looper.quit();
        // The preview's redraw loop reposts itself, so it is stopped with the screen.
        cameraPreview.mainHandler.removeCallbacks(cameraPreview.redrawTask);
        super.onDestroy();
        interstitialAd=null;
    }

    /**
     * Id 1 opens Preferences, either at once or, when an interstitial has loaded, from the ad
     * manager's completion callback whatever its Boolean result. Ids 2 and 3 are consumed with no
     * action. Any other id returns false, leaving it to other handlers.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled = true;
        switch (menuItem.getItemId()) {
            case 1:
                if(interstitialAd!=null) {
                    SatelliteAdsManager.Companion.getInstance().showInterstitialAd(this, interstitialAd, new  Function1<Boolean, kotlin.Unit>() {
                        @Override
                        public kotlin.Unit invoke(Boolean result) {
                            MainARView.this.startActivity(new Intent(MainARView.this, Preferences.class));
                            return null;
                        }
                    });
                }
                else {
                    startActivity(new Intent(this, Preferences.class));
                }
                break;
            case 2:
                break;
            case 3:
                break;
            default:
                handled = false;
        }
        return handled;
    }


    /**
     * Stops what onResume started. Location updates are removed only with fine-location
     * permission, and any error is just logged. Then both sensor listeners and the wake lock are
     * released.
     */
    public void onPause() {
        LocationTracker locationTracker = LocationTracker.getInstance();
        if (PermissionChecker.checkSelfPermission( locationTracker.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                locationTracker.locationManager.removeUpdates(locationTracker);
            } catch (Throwable th) {
                Log.e("foo", th.getMessage());
            }
        }
        OrientationTracker orientationTracker = OrientationTracker.getInstance();
        orientationTracker.sensorManager.unregisterListener(orientationTracker);
        // the timed acquire may already have run out
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onPause();
    }
    @Override public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
     Log.i("Permission Request","Permission Request");
        int granted = PackageManager.PERMISSION_DENIED;
        switch (requestCode) {
            case RequestCodes.REQUEST_APP_PERMISSIONS:
                // Only a CAMERA grant triggers anything; other results in the same batch are
                // ignored.
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    granted = grantResults[i];
                    if ((Manifest.permission.CAMERA.equals(permission)) &&
                            (granted == PackageManager.PERMISSION_GRANTED)) {
                        Log.i("Permission Request","Permission Request Camera Granted");
                        // The surface callbacks are invoked directly with the view's current width
                        // and height, so the camera starts now instead of waiting for a new
                        // surface.
                        cameraPreview.surfaceCreated(cameraPreview.getHolder());
                        cameraPreview.surfaceChanged(cameraPreview.getHolder(), 0,cameraPreview.getWidth(), cameraPreview.getHeight());
                    }
                }
                break;
        }
    }
    /**
     * Starts location updates, with this activity as the context for the permission check. Then it
     * registers the orientation tracker for both magnetometer and accelerometer at normal rate,
     * since it needs both to build a rotation matrix.
     */
    public void onResume() {
        super.onResume();
        // The timeout bounds how long the screen is kept bright if the lock is never released.
        wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
        LocationTracker.getInstance().startLocationUpdates(this);
        OrientationTracker orientationTracker = OrientationTracker.getInstance();
        SensorManager sensorManager = orientationTracker.sensorManager;
         Sensor defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorManager.registerListener(orientationTracker, defaultSensor, SensorManager.SENSOR_DELAY_NORMAL);
        SensorManager sensorManager2 = orientationTracker.sensorManager;
         Sensor defaultSensor2 = sensorManager2.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager2.registerListener(orientationTracker, defaultSensor2, SensorManager.SENSOR_DELAY_NORMAL);
    }

    static class RequestCodes {

        /**
         * Also used by PermissionRequester, both for requestPermissions and for the result it
         * builds on older platforms.
         */
        static final int REQUEST_APP_PERMISSIONS = 0;
    }
}
