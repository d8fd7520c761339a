/*
 * Kotlin lambda applied to a FirebaseRemoteConfigSettings builder to set its minimum fetch
 * interval; MyApplication passes the single INSTANCE to remoteConfigSettings when it configures
 * remote config.
 */
package com.solmetia.satellite.finder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

final class FetchSettingsConfigurer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public static final FetchSettingsConfigurer INSTANCE = new FetchSettingsConfigurer();

   FetchSettingsConfigurer() {
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      // The untyped Function1 argument is cast to the settings builder before the typed method
      // runs.
      this.configureFetchInterval((com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder) value);
      return Unit.INSTANCE;
   }

   public final void configureFetchInterval(com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder $this$remoteConfigSettings) {
      Intrinsics.checkNotNullParameter($this$remoteConfigSettings, "$this$remoteConfigSettings");
      // 3600 seconds is one hour, so a fetch requested sooner than that after a successful one is
      // answered from the cached values.
      $this$remoteConfigSettings.setMinimumFetchIntervalInSeconds(3600L);
   }
}
