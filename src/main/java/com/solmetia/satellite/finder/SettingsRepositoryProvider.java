package com.solmetia.satellite.finder;

import android.content.Context;

import com.google.firebase.remoteconfig.g_2;
import com.solmetia.satellite.finder.repository.MainRepository;

import f.c0.b.p;
import f.c0.c.h_2;

import h.a.c.m.a;

/**
 * Needs Context and the remote config in the same scope. Because it is registered as Single, one
 * repository exists per container.
 */
final class SettingsRepositoryProvider extends f.c0.c.i<MainRepository> implements p<a, h.a.c.j.a, MainRepository> {
   public static final SettingsRepositoryProvider INSTANCE = new SettingsRepositoryProvider();

   SettingsRepositoryProvider() {
      super(2);
   }

   @Override
   public final MainRepository e(a $this$single, h.a.c.j.a it) {
      h_2.e($this$single, "$this$single");
      h_2.e(it, "it");
      return new MainRepository((Context)$this$single.g(f.c0.c.l.a(Context.class), null, null),
            (g_2)$this$single.g(f.c0.c.l.a(g_2.class), null, null));
   }
}
