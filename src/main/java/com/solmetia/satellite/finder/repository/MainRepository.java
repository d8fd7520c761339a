package com.solmetia.satellite.finder.repository;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.t;

import com.google.firebase.remoteconfig.g_2;
import com.solmetia.satellite.finder.utils.AdsSetting;
import com.solmetia.satellite.finder.utils.RemoteAdConfiguration;

import d.a.b.b.f.i;

import f.c0.c.h_2;

/**
 * Holds the remote config handle, the app preference file and three ad configuration holders that
 * updateAds fills.
 */
public final class MainRepository {
    private Context context;
    private AdsSetting adsSetting;
    private final SharedPreferences preferences;
    private final SharedPreferences.Editor preferencesEditor;
    private final g_2 remoteConfig;
    private final t<RemoteAdConfiguration> homeNativeAd = new t<>();
    private final t<RemoteAdConfiguration> splashInterstitialAd = new t<>();
    private final t<RemoteAdConfiguration> splashNativeAd = new t<>();

    public MainRepository(Context context, g_2 remoteConfig) {
        h_2.e(context, "context");
        h_2.e(remoteConfig, "remoteConfig");
        this.context = context;
        this.adsSetting = new AdsSetting(null, null, null, 7, null);
        this.remoteConfig = remoteConfig;
        // Every key this class reads or writes lives in this one "MY_APP_PREF" file, opened in
        // mode 0.
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("MY_APP_PREF", 0);
        h_2.d(sharedPreferences, "context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)");
        this.preferences = sharedPreferences;
        // One editor is created here and reused by every later write.
        this.preferencesEditor = sharedPreferences.edit();
    }

    /**
     * Returns 0 for a key that was never written.
     */
    private final int readInt(String key) {
        return this.preferences.getInt(key, 0);
    }

    /**
     * commit stores the value synchronously, so it is on disk before this method returns.
     */
    private final void writeInt(String key, int value) {
        this.preferencesEditor.putInt(key, value);
        this.preferencesEditor.commit();
    }

    /**
     * Runs when the fetch started in fetchRemoteConfig completes, then pushes the entries of
     * adsSetting into the ad holders.
     */
    private static final void onRemoteConfigFetched(MainRepository mainRepository, i task) {
        h_2.e(mainRepository, "this$0");
        h_2.e(task, "task");
        task.q();
        mainRepository.updateAds(mainRepository.adsSetting);
    }

    /**
     * Each holder gets the matching entry from the given setting: splash native, then splash
     * interstitial, then home native.
     */
    private final void updateAds(AdsSetting setting) {
        this.splashNativeAd.i(setting.getSplash_Native());
        this.splashInterstitialAd.i(setting.getSplash_Interstitial());
        this.homeNativeAd.i(setting.getHome_Native());
    }

    public final t<RemoteAdConfiguration> getHomeNativeAd() {
        return this.homeNativeAd;
    }

    public final t<RemoteAdConfiguration> getSplashInterstitialAd() {
        return this.splashInterstitialAd;
    }

    /**
     * Reads 0 until setSelectedLanguage has stored a value.
     */
    public final int getSelectedLanguage() {
        return readInt("PREF__SELECTED_LANGUAGE");
    }

    public final void fetchRemoteConfig(Activity activity) {
        h_2.e(activity, "activity");
        // The activity and the completion lambda go to the remote config handle; the lambda calls
        // onRemoteConfigFetched with this repository.
        this.remoteConfig.d().b(activity, task -> onRemoteConfigFetched(this, task));
    }

    public final void setSelectedLanguage(int language) {
        writeInt("PREF__SELECTED_LANGUAGE", language);
    }
}
