/*
 * Koin single provider for MainRepository, built once from the registered Context and the shared
 * FirebaseRemoteConfig; the parameters passed in are used for nothing beyond their null check.
 */
package com.solmetia.satellite.finder;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.solmetia.satellite.finder.repository.MainRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.scope.Scope;

final class SettingsRepositoryProvider extends kotlin.jvm.internal.Lambda<MainRepository> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, MainRepository> {
   public static final SettingsRepositoryProvider INSTANCE = new SettingsRepositoryProvider();

   SettingsRepositoryProvider() {
      super(2);
   }

   @Override
   public final MainRepository invoke(Scope $this$single, org.koin.core.parameter.DefinitionParameters it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      // Resolving FirebaseRemoteConfig here triggers its lazy single if nothing has asked for it
      // yet; the eager Unit registrar has usually created and configured it already at Koin start.
      return new MainRepository((Context)$this$single.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Context.class), null, null),
            (FirebaseRemoteConfig)$this$single.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(FirebaseRemoteConfig.class), null, null));
   }
}
