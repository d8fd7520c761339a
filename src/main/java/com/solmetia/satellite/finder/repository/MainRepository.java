/*
 * Keeps the app's ad configuration and the user's chosen language. The constructor opens the
 * private preferences file and seeds adsSetting with a default AdsSetting. fetchRemoteConfig
 * starts a Firebase Remote Config fetch-and-activate tied to an activity. Its completion callback
 * parses the "app_ads_setting" JSON with Gson into adsSetting and copies its three entries into
 * LiveData holders, which observers read through the getters. The language is an int stored under
 * one preferences key, read through readInt and written through writeInt.
 */
package com.solmetia.satellite.finder.repository;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.solmetia.satellite.finder.utils.AdsSetting;
import com.solmetia.satellite.finder.utils.RemoteAdConfiguration;

import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class MainRepository {
    private Context context;
    private AdsSetting adsSetting;
    private final SharedPreferences preferences;
    private final SharedPreferences.Editor preferencesEditor;
    private final FirebaseRemoteConfig remoteConfig;
    /**
     * All three holders have no value until the first fetch completes and updateAds sets them.
     */
    private final MutableLiveData<RemoteAdConfiguration> homeNativeAd = new MutableLiveData<>();
    private final MutableLiveData<RemoteAdConfiguration> splashInterstitialAd = new MutableLiveData<>();
    private final MutableLiveData<RemoteAdConfiguration> splashNativeAd = new MutableLiveData<>();

    public MainRepository(Context context, FirebaseRemoteConfig remoteConfig) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(remoteConfig, "remoteConfig");
        this.context = context;
        this.adsSetting = new AdsSetting();
        this.remoteConfig = remoteConfig;
        // Every key this class reads or writes lives in this one "MY_APP_PREF" file, opened in
        // private mode.
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("MY_APP_PREF", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)");
        this.preferences = sharedPreferences;
        // A single editor is created once and shared by every write, so each writeInt reuses it.
        this.preferencesEditor = sharedPreferences.edit();
    }

    /**
     * A missing key yields 0, so getSelectedLanguage returns 0 until setSelectedLanguage has
     * stored something.
     */
    private final int readInt(String key) {
        return this.preferences.getInt(key, 0);
    }

    private final void writeInt(String key, int value) {
        this.preferencesEditor.putInt(key, value);
        // commit writes to disk synchronously on the calling thread before returning.
        this.preferencesEditor.commit();
    }

    /**
     * Runs when the fetch started in fetchRemoteConfig completes. On success adsSetting is read
     * from the "app_ads_setting" JSON, then its entries are pushed into the ad holders.
     */
    private static final void onRemoteConfigFetched(MainRepository mainRepository, Task task) {
        Intrinsics.checkNotNullParameter(mainRepository, "this$0");
        Intrinsics.checkNotNullParameter(task, "task");
        // When the fetch fails, adsSetting keeps its previous value: the constructor default, or
        // the last parsed JSON.
        if (task.isSuccessful()) {
            mainRepository.adsSetting = new Gson().fromJson(mainRepository.remoteConfig.getString("app_ads_setting"), AdsSetting.class);
        }
        // This runs on failure as well as on success, so the holders are filled either way.
        mainRepository.updateAds(mainRepository.adsSetting);
    }

    private final void updateAds(AdsSetting setting) {
        // setValue must be called on the main thread; the activity-bound listener registered in
        // fetchRemoteConfig is delivered there.
        this.splashNativeAd.setValue(setting.getSplash_Native());
        this.splashInterstitialAd.setValue(setting.getSplash_Interstitial());
        this.homeNativeAd.setValue(setting.getHome_Native());
    }

    public final MutableLiveData<RemoteAdConfiguration> getHomeNativeAd() {
        return this.homeNativeAd;
    }

    public final MutableLiveData<RemoteAdConfiguration> getSplashInterstitialAd() {
        return this.splashInterstitialAd;
    }

    public final int getSelectedLanguage() {
        return readInt("PREF__SELECTED_LANGUAGE");
    }

    public final void fetchRemoteConfig(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Binding the listener to the activity means it is removed when the activity stops, so a
        // fetch that completes after that never reaches updateAds.
        this.remoteConfig.fetchAndActivate().addOnCompleteListener(activity, task -> onRemoteConfigFetched(this, task));
    }

    public final void setSelectedLanguage(int language) {
        writeInt("PREF__SELECTED_LANGUAGE", language);
    }
}
