/*
 * Shows the splash layout and, once the view exists, asks the shared ads manager to load a native
 * banner into a container in that view. Ad unit ids come from string resources, and the two
 * layouts given are used for the banner.
 */
package com.solmetia.satellite.finder.navigationfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.iapps.satellite.finder.setdish.freesatellite.compass.R;
import com.solmetia.satellite.finder.HomeViewIds;
import com.solmetia.satellite.finder.ads.SatelliteAdsManager;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class SplashFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            arguments.getString("param1");
            arguments.getString("param2");
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Throws at once if the inflater is null, before any inflation.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = this.getActivity();
        // getActivity is null when the fragment is not attached, and then no ad is requested.
        if (activity != null) {
            // getView is non-null here because onViewCreated runs after onCreateView returned a
            // view. The container is looked up by HomeViewIds.adviewContainer, and
            // SplashAdCallback.INSTANCE is passed as the callback.
            SatelliteAdsManager.Companion.getInstance().showNativeAd(activity, this.getString(R.string.Admob_Banner_ID), this.getString(R.string.Facebook_SmartBanner_ID), (FrameLayout) this.getView().findViewById(HomeViewIds.adviewContainer), R.layout.layout_banner_native, R.layout.satellite_native_banner_facebook, true, 2, SplashAdCallback.INSTANCE);
        }

    }
}
