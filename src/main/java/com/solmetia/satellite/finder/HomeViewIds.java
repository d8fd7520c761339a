/*
 * Collects the R.id values that the home screens, the splash and the privacy policy look up, under
 * plain field names, so that callers refer to one class instead of R directly. The class holds
 * only constants, and its private constructor means it is never instantiated.
 */
package com.solmetia.satellite.finder;

import com.iapps.satellite.finder.setdish.freesatellite.compass.R;

/**
 * The ids of the views that the home screens, the splash and the privacy policy look up.
 */
public final class HomeViewIds {
    public static final int navHostFragment = R.id.nav_host_fragment;
    public static final int adviewContainer = R.id.adview_container;
    public static final int admobBanner = R.id.admob_banner;
    public static final int adContainer = R.id.ad_container;
    public static final int emptyScreenNativeAdViewHome = R.id.empty_screen_native_ad_view_home;
    public static final int satellitesCard = R.id.satellites_card;
    public static final int arViewLayout = R.id.ar_view_layout;
    public static final int compassLayout = R.id.compass_layout;
    public static final int countriesLayout = R.id.countries_layout;

    private HomeViewIds() {
    }
}
