package com.solmetia.satellite.finder;

import android.content.Context;
import android.content.res.Configuration;

import com.google.firebase.remoteconfig.g_2;
import com.solmetia.satellite.finder.ads.SatelliteAdsManager;
import com.solmetia.satellite.finder.repository.MainRepository;
import com.solmetia.satellite.finder.repository.MainViewModel;
import com.solmetia.satellite.finder.utils.AdsSetting;

import d.b.a.a;
import d.b.a.f_2;

import f.c0.c.h_2;
import f.r;
import f.v;
import f.x.x;

import h.a.c.e.d_2;
import h.a.c.e.e_2;
import h.a.c.m.c_2;

import java.util.List;

/**
 * Builds the dependency module in the constructor. The container is started in onCreate, before
 * the ads SDK is initialized.
 */
public final class MyApplication extends a {
   private final h.a.c.i.a appModule;
   private final f_2 koinHolder = new f_2();

   public MyApplication() {
      final class AppModuleBuilder extends f.c0.c.i implements f.c0.b.l {
         AppModuleBuilder() {
            super(1);
         }

         @Override
         public Object d(Object value) {
            defineModule((h.a.c.i.a) value);
            return v.a;
         }

         public final void defineModule(h.a.c.i.a $this$module) {
            h_2.e($this$module, "$this$module");
            RemoteConfigProvider remoteConfigProvider = RemoteConfigProvider.INSTANCE;
            d_2 definitionKind = d_2.a;
            c_2 remoteConfigScope = $this$module.b();
            h.a.c.e.f_2 remoteConfigOptions = $this$module.d(false, false);
            List remoteConfigTypes = f.x.h_2.d();
            e_2 singleKind;
            // The remote config is registered as Single, so the registrar and MainRepository
            // receive the same instance.
            c_2.g(remoteConfigScope,
                  new h.a.c.e.a<>(remoteConfigScope, f.c0.c.l.a(g_2.class), null, remoteConfigProvider, singleKind = e_2.Single, remoteConfigTypes, remoteConfigOptions, null, null, 384, null),
                  false, 2, null);
            RemoteConfigRegistrar remoteConfigRegistrar = new RemoteConfigRegistrar(MyApplication.this);
            c_2 registrarScope = $this$module.b();
            h.a.c.e.f_2 registrarOptions = $this$module.d(false, false);
            List registrarTypes = f.x.h_2.d();
            // Registered under type v. Building this definition applies the fetch settings and
            // defaults to the shared remote config.
            c_2.g(registrarScope,
                  new h.a.c.e.a<>(registrarScope, f.c0.c.l.a(v.class), null, remoteConfigRegistrar, singleKind, registrarTypes, registrarOptions, null, null, 384, null),
                  false, 2, null);
            SettingsRepositoryProvider repositoryProvider = SettingsRepositoryProvider.INSTANCE;
            c_2 repositoryScope = $this$module.b();
            h.a.c.e.f_2 repositoryOptions = $this$module.d(false, false);
            List repositoryTypes = f.x.h_2.d();
            c_2.g(repositoryScope,
                  new h.a.c.e.a<>(repositoryScope, f.c0.c.l.a(MainRepository.class), null, repositoryProvider, singleKind, repositoryTypes, repositoryOptions, null, null, 384, null),
                  false, 2, null);
            SatelliteViewModelProvider viewModelProvider = SatelliteViewModelProvider.INSTANCE;
            c_2 viewModelScope = $this$module.b();
            h.a.c.e.f_2 viewModelOptions = h.a.c.i.a.e($this$module, false, false, 2, null);
            List viewModelTypes = f.x.h_2.d();
            // The view model is the only Factory definition here, so each request builds a new
            // MainViewModel.
            h.a.c.e.a viewModelDefinition = new h.a.c.e.a<>(viewModelScope, f.c0.c.l.a(MainViewModel.class), null, viewModelProvider,
                  e_2.Factory, viewModelTypes, viewModelOptions, null, null, 384, null);
            c_2.g(viewModelScope, viewModelDefinition, false, 2, null);
            h.a.b.a.d.a.a(viewModelDefinition);
         }
      }
      this.appModule = h.a.d.a.b(false, false, new AppModuleBuilder(), 3, null);
   }

   public static final void applyRemoteConfig(MyApplication $this, g_2 remoteConfig) {
      $this.configureRemoteConfig(remoteConfig);
   }

   public static final h.a.c.i.a getAppModule(MyApplication $this) {
      return $this.appModule;
   }

   private final void configureRemoteConfig(g_2 remoteConfig) {
      remoteConfig.n(com.google.firebase.remoteconfig.ktx.a.b(FetchSettingsConfigurer.INSTANCE));
      // The default for app_ads_setting is an AdsSetting with all of its defaults, so the key has
      // a value before any fetch completes.
      remoteConfig.o(x.b(r.a("app_ads_setting", new d.a.d.e_2().l(new AdsSetting(null, null, null, 7, null)))));
   }

   @Override
   protected void attachBaseContext(Context base) {
      h_2.e(base, "base");
      super.attachBaseContext(this.koinHolder.a(base));
   }

   @Override
   public Context getApplicationContext() {
      return d.b.a.c_2.b.d(super.getApplicationContext());
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      h_2.e(newConfig, "newConfig");
      super.onConfigurationChanged(newConfig);
      this.koinHolder.c(this);
   }

   @Override
   public void onCreate() {
      super.onCreate();
      final class KoinStarter extends f.c0.c.i implements f.c0.b.l {
         KoinStarter() {
            super(1);
         }

         @Override
         public Object d(Object value) {
            startKoin((h.a.c.b_2) value);
            return v.a;
         }

         public final void startKoin(h.a.c.b_2 $this$startKoin) {
            h_2.e($this$startKoin, "$this$startKoin");
            h.a.a.a.b.a.a($this$startKoin, MyApplication.this);
            $this$startKoin.f(f.x.h_2.b(MyApplication.getAppModule(MyApplication.this)));
         }
      }
      // Starts the container with this application as context and appModule as its only module.
      // Anything that resolves the view model depends on this having run.
      h.a.c.d.a.b(null, new KoinStarter(), 1, null);
      androidx.appcompat.app.f_2.B(true);
      SatelliteAdsManager.Companion.getInstance().initializationOfSdkForAdmob(this);
   }
}
