/*
 * A thin AndroidViewModel that forwards each of its calls to the MainRepository given at
 * construction. It exposes the repository's home and splash interstitial ad holders, the stored
 * language and the remote-config fetch.
 */
package com.solmetia.satellite.finder.repository;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.solmetia.satellite.finder.utils.RemoteAdConfiguration;

import kotlin.jvm.internal.Intrinsics;

public final class MainViewModel extends androidx.lifecycle.AndroidViewModel {
    private final MainRepository mainRepository;

    public MainViewModel(Application application, MainRepository mainRepository) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(mainRepository, "mainRepository");
        this.mainRepository = mainRepository;
    }

    /**
     * Returns the repository's own LiveData instance, so observers see the values the repository
     * sets once a fetch completes.
     */
    public final MutableLiveData<RemoteAdConfiguration> getHomeNativeAd() {
        return this.mainRepository.getHomeNativeAd();
    }

    public final int getSelectedLanguage() {
        return this.mainRepository.getSelectedLanguage();
    }

    public final MutableLiveData<RemoteAdConfiguration> getSplashInterstitialAd() {
        return this.mainRepository.getSplashInterstitialAd();
    }

    /**
     * The activity is passed through so that the repository binds its completion listener to that
     * activity's lifecycle.
     */
    public final void fetchRemoteConfig(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.mainRepository.fetchRemoteConfig(activity);
    }

    public final void setSelectedLanguage(int language) {
        this.mainRepository.setSelectedLanguage(language);
    }
}
