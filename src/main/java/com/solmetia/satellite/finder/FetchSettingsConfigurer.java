package com.solmetia.satellite.finder;

import f.c0.c.h_2;
import f.v;

final class FetchSettingsConfigurer extends f.c0.c.i implements f.c0.b.l {
   public static final FetchSettingsConfigurer INSTANCE = new FetchSettingsConfigurer();

   FetchSettingsConfigurer() {
      super(1);
   }

   @Override
   public Object d(Object value) {
      this.configureFetchInterval((com.google.firebase.remoteconfig.l.b_2) value);
      return v.a;
   }

   /**
    * Passes 3600 as the fetch interval, which in seconds is one hour between fetches.
    */
   public final void configureFetchInterval(com.google.firebase.remoteconfig.l.b_2 $this$remoteConfigSettings) {
      h_2.e($this$remoteConfigSettings, "$this$remoteConfigSettings");
      $this$remoteConfigSettings.d(3600L);
   }
}
