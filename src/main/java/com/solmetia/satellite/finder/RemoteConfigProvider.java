package com.solmetia.satellite.finder;

import com.google.firebase.remoteconfig.g_2;

import f.c0.b.p;
import f.c0.c.h_2;

import h.a.c.m.a;

/**
 * Builds the remote config once per container because of the Single kind. The registrar and the
 * repository both reuse it.
 */
final class RemoteConfigProvider extends f.c0.c.i<g_2> implements p<a, h.a.c.j.a, g_2> {
   public static final RemoteConfigProvider INSTANCE = new RemoteConfigProvider();

   RemoteConfigProvider() {
      super(2);
   }

   @Override
   public final g_2 e(a $this$single, h.a.c.j.a it) {
      h_2.e($this$single, "$this$single");
      h_2.e(it, "it");
      return com.google.firebase.remoteconfig.ktx.a.a(com.google.firebase.ktx.a.a);
   }
}
