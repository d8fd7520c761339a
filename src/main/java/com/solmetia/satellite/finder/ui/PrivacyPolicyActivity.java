/*
 * Shows the privacy policy layout with an up button and a title. It also places a native banner ad
 * into the view found by HomeViewIds.admobBanner through SatelliteAdsManager, with
 * NativeAdCallback.INSTANCE as the result callback. Both up and back finish the activity. The
 * class also implements Parcelable, but writeToParcel writes nothing and the parcel constructor
 * reads nothing, so a copy restored from a parcel is simply a fresh instance.
 */
package com.solmetia.satellite.finder.ui;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.iapps.satellite.finder.setdish.freesatellite.compass.R;
import com.solmetia.satellite.finder.HomeViewIds;
import com.solmetia.satellite.finder.ads.SatelliteAdsManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class PrivacyPolicyActivity extends AppCompatActivity implements Parcelable {
    /**
     * Parcelable implementations must expose a public static CREATOR field; the framework looks it
     * up by this name.
     */
    public static final ParcelCreator CREATOR = new ParcelCreator(null);

    public static final class ParcelCreator implements Parcelable.Creator<PrivacyPolicyActivity> {

        private ParcelCreator() {
        }

        public PrivacyPolicyActivity createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new PrivacyPolicyActivity(parcel);
        }

        public PrivacyPolicyActivity[] newArray(int size) {
            return new PrivacyPolicyActivity[size];
        }

        /**
         * Only delegates to the private constructor; CREATOR above passes null for the marker.
         */
        public ParcelCreator(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // 0 means the parcelled form holds no file descriptors.
        return 0;
    }

    public PrivacyPolicyActivity() {
    }

    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy_policy);
        ActionBar actionBar = getSupportActionBar();
        // These checks throw NullPointerException if the activity's theme provides no action bar,
        // before any ad work starts.
        Intrinsics.checkNotNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        ActionBar actionBar2 = getSupportActionBar();
        Intrinsics.checkNotNull(actionBar2);
        actionBar2.setDisplayShowHomeEnabled(true);
        ActionBar actionBar3 = getSupportActionBar();
        Objects.requireNonNull(actionBar3);
        ActionBar titledActionBar = actionBar3;
        if (titledActionBar != null) {
            titledActionBar.setTitle("Privacy Policy");
        }
        SatelliteAdsManager.Companion companion = SatelliteAdsManager.Companion;
        SatelliteAdsManager instance = companion.getInstance();
        String string = getString(R.string.Admob_Banner_ID);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.Admob_Banner_ID)");
        String string2 = getString(R.string.Facebook_SmartBanner_ID);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.Facebook_SmartBanner_ID)");
        // The container is looked up through HomeViewIds.admobBanner rather than an R.id. If the
        // layout lacks that view, the check below throws before showNativeAd is called.
        FrameLayout frameLayout = (FrameLayout) findViewById(HomeViewIds.admobBanner);
        Intrinsics.checkNotNullExpressionValue(frameLayout, "admobBanner");
        instance.showNativeAd(this, string, string2, frameLayout, R.layout.layout_banner_native, R.layout.satellite_native_banner_facebook, true, 2, NativeAdCallback.INSTANCE);
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
    }

    public PrivacyPolicyActivity(Parcel parcel) {
        this();
        Intrinsics.checkNotNullParameter(parcel, "parcel");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        if (menuItem.getItemId() == android.R.id.home) {
            // The up arrow reuses onBackPressed, so up and back close the screen the same way.
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
