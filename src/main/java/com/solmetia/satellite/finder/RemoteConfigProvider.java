/*
 * Koin single provider for FirebaseRemoteConfig: it ignores its scope and parameters and returns
 * the default Firebase app's remote config instance; MyApplication registers the one INSTANCE
 * lazily.
 */
package com.solmetia.satellite.finder;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.scope.Scope;

final class RemoteConfigProvider extends kotlin.jvm.internal.Lambda<FirebaseRemoteConfig> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, FirebaseRemoteConfig> {
   public static final RemoteConfigProvider INSTANCE = new RemoteConfigProvider();

   RemoteConfigProvider() {
      super(2);
   }

   @Override
   public final FirebaseRemoteConfig invoke(Scope $this$single, org.koin.core.parameter.DefinitionParameters it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      // Firebase returns one instance per app and the single definition caches it too, so
      // configure and read calls all reach the same object.
      return com.google.firebase.remoteconfig.ktx.RemoteConfigKt.getRemoteConfig(com.google.firebase.ktx.Firebase.INSTANCE);
   }
}
