/*
 * Application that defines a Koin module in its constructor and starts Koin with it in onCreate,
 * then enables vector compat and initializes the AdMob SDK through SatelliteAdsManager. The module
 * holds a lazy FirebaseRemoteConfig singleton, an eager Unit singleton that configures that
 * instance, a MainRepository singleton built from Context and remote config, and a MainViewModel
 * factory. Locale handling runs through a LocaleHelper delegate in attachBaseContext and
 * onConfigurationChanged, and through getApplicationContext.
 */
package com.solmetia.satellite.finder;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;
import com.solmetia.satellite.finder.ads.SatelliteAdsManager;
import com.solmetia.satellite.finder.repository.MainRepository;
import com.solmetia.satellite.finder.repository.MainViewModel;
import com.solmetia.satellite.finder.utils.AdsSetting;

import com.google.gson.Gson;
import com.zeugmasolutions.localehelper.LocaleHelper;
import com.zeugmasolutions.localehelper.LocaleHelperApplicationDelegate;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.androidx.viewmodel.dsl.ModuleExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContextExtKt;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.dsl.ModuleKt;

import java.util.List;

public final class MyApplication extends Application {
   /**
    * Built once in the constructor, so it already exists when onCreate hands it to startKoin.
    */
   private final Module appModule;
   /**
    * LocaleHelper delegate that attachBaseContext and onConfigurationChanged forward to.
    */
   private final LocaleHelperApplicationDelegate koinHolder = new LocaleHelperApplicationDelegate();

   public MyApplication() {
      // Receives the new Module from module() and adds four definitions; Koin runs their providers
      // only when an instance is first requested, except for the one created at start.
      final class AppModuleBuilder extends Lambda implements Function1 {
         AppModuleBuilder() {
            super(1);
         }

         @Override
         public Object invoke(Object value) {
            defineModule((Module) value);
            return Unit.INSTANCE;
         }

         public final void defineModule(Module $this$module) {
            Intrinsics.checkNotNullParameter($this$module, "$this$module");
            RemoteConfigProvider remoteConfigProvider = RemoteConfigProvider.INSTANCE;
            Qualifier remoteConfigScope = $this$module.getRootScope();
            // makeOptions(false, false) means no override and not created at start, so remote
            // config is built on first request.
            Options remoteConfigOptions = $this$module.makeOptions(false, false);
            List remoteConfigTypes = CollectionsKt.emptyList();
            Kind singleKind;
            // singleKind is captured here as Kind.Single and reused for the registrar and
            // repository definitions.
            org.koin.core.module.ModuleKt.addDefinition($this$module.getDefinitions(),
                  new BeanDefinition<>(remoteConfigScope, Reflection.getOrCreateKotlinClass(FirebaseRemoteConfig.class), null, remoteConfigProvider, singleKind = Kind.Single, remoteConfigTypes, remoteConfigOptions, new Properties(new java.util.concurrent.ConcurrentHashMap<>())));
            RemoteConfigRegistrar remoteConfigRegistrar = new RemoteConfigRegistrar(MyApplication.this);
            Qualifier registrarScope = $this$module.getRootScope();
            Options registrarOptions = $this$module.makeOptions(false, true);
            List registrarTypes = CollectionsKt.emptyList();
            // Registered under type Unit and built when the container starts, which applies the
            // fetch settings and defaults to the shared remote config before anything reads it.
            org.koin.core.module.ModuleKt.addDefinition($this$module.getDefinitions(),
                  new BeanDefinition<>(registrarScope, Reflection.getOrCreateKotlinClass(Unit.class), null, remoteConfigRegistrar, singleKind, registrarTypes, registrarOptions, new Properties(new java.util.concurrent.ConcurrentHashMap<>())));
            // Single, so everything resolving MainRepository shares one instance and, through it,
            // the one remote config object.
            SettingsRepositoryProvider repositoryProvider = SettingsRepositoryProvider.INSTANCE;
            Qualifier repositoryScope = $this$module.getRootScope();
            Options repositoryOptions = $this$module.makeOptions(false, false);
            List repositoryTypes = CollectionsKt.emptyList();
            org.koin.core.module.ModuleKt.addDefinition($this$module.getDefinitions(),
                  new BeanDefinition<>(repositoryScope, Reflection.getOrCreateKotlinClass(MainRepository.class), null, repositoryProvider, singleKind, repositoryTypes, repositoryOptions, new Properties(new java.util.concurrent.ConcurrentHashMap<>())));
            SatelliteViewModelProvider viewModelProvider = SatelliteViewModelProvider.INSTANCE;
            Qualifier viewModelScope = $this$module.getRootScope();
            Options viewModelOptions = $this$module.makeOptions(false, false);
            List viewModelTypes = CollectionsKt.emptyList();
            // Kind.Factory runs the provider on every resolution; setIsViewModel marks the
            // definition so Koin's view model lookup, as used by KoinViewModelProvider, can serve
            // it and keep the result in the owner's ViewModelStore.
            BeanDefinition viewModelDefinition = new BeanDefinition<>(viewModelScope, Reflection.getOrCreateKotlinClass(MainViewModel.class), null, viewModelProvider,
                  Kind.Factory, viewModelTypes, viewModelOptions, new Properties(new java.util.concurrent.ConcurrentHashMap<>()));
            org.koin.core.module.ModuleKt.addDefinition($this$module.getDefinitions(), viewModelDefinition);
            ModuleExtKt.setIsViewModel(viewModelDefinition);
         }
      }
      this.appModule = ModuleKt.module(false, false, new AppModuleBuilder());
   }

   /**
    * Static bridge so RemoteConfigRegistrar can reach the private configureRemoteConfig.
    */
   public static final void applyRemoteConfig(MyApplication $this, FirebaseRemoteConfig remoteConfig) {
      $this.configureRemoteConfig(remoteConfig);
   }

   public static final Module getAppModule(MyApplication $this) {
      return $this.appModule;
   }

   /**
    * Both calls return tasks that are not awaited. The default for key app_ads_setting is the Gson
    * JSON of a fresh AdsSetting, so reads made before any fetch is activated get that JSON.
    */
   private final void configureRemoteConfig(FirebaseRemoteConfig remoteConfig) {
      remoteConfig.setConfigSettingsAsync(RemoteConfigKt.remoteConfigSettings(FetchSettingsConfigurer.INSTANCE));
      remoteConfig.setDefaultsAsync(MapsKt.mapOf(TuplesKt.to("app_ads_setting", new Gson().toJson(new AdsSetting()))));
   }

   @Override
   protected void attachBaseContext(Context base) {
      Intrinsics.checkNotNullParameter(base, "base");
      // The context is wrapped before super receives it, so the application's resources pick up
      // the chosen locale.
      super.attachBaseContext(this.koinHolder.attachBaseContext(base));
   }

   @Override
   public Context getApplicationContext() {
      // Every call passes the context through LocaleHelper.onAttach again instead of caching the
      // result.
      return LocaleHelper.INSTANCE.onAttach(super.getApplicationContext());
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      Intrinsics.checkNotNullParameter(newConfig, "newConfig");
      super.onConfigurationChanged(newConfig);
      // After the framework handles the change, the delegate is handed this application so locale
      // handling follows the new configuration.
      this.koinHolder.onConfigurationChanged(this);
   }

   @Override
   public void onCreate() {
      // Koin starts first, which also builds the eager registrar and so configures remote config
      // before the ad SDK is initialized.
      super.onCreate();
      final class KoinStarter extends Lambda implements Function1 {
         KoinStarter() {
            super(1);
         }

         @Override
         public Object invoke(Object value) {
            startKoin((KoinApplication) value);
            return Unit.INSTANCE;
         }

         public final void startKoin(KoinApplication $this$startKoin) {
            Intrinsics.checkNotNullParameter($this$startKoin, "$this$startKoin");
            // androidContext registers this Application as both Context and Application, which the
            // repository and view model providers resolve.
            KoinExtKt.androidContext($this$startKoin, MyApplication.this);
            $this$startKoin.modules(CollectionsKt.listOf(MyApplication.getAppModule(MyApplication.this)));
         }
      }
      // Starts Koin in the global context, where the providers' Scope.get calls and getViewModel
      // resolve their definitions.
      GlobalContextExtKt.startKoin(org.koin.core.context.GlobalContext.INSTANCE, new KoinStarter());
      androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
      SatelliteAdsManager.Companion.getInstance().initializationOfSdkForAdmob(this);
   }
}
