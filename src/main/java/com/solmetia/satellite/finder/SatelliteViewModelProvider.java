package com.solmetia.satellite.finder;

import android.app.Application;

import com.solmetia.satellite.finder.repository.MainRepository;
import com.solmetia.satellite.finder.repository.MainViewModel;

import f.c0.b.p;
import f.c0.c.h_2;

import h.a.c.m.a;

/**
 * Registered as Factory, so each resolution builds a new MainViewModel. Every view model still
 * shares the single MainRepository.
 */
final class SatelliteViewModelProvider extends f.c0.c.i<MainViewModel> implements p<a, h.a.c.j.a, MainViewModel> {
   public static final SatelliteViewModelProvider INSTANCE = new SatelliteViewModelProvider();

   SatelliteViewModelProvider() {
      super(2);
   }

   @Override
   public final MainViewModel e(a $this$viewModel, h.a.c.j.a it) {
      h_2.e($this$viewModel, "$this$viewModel");
      h_2.e(it, "it");
      return new MainViewModel((Application)$this$viewModel.g(f.c0.c.l.a(Application.class), null, null),
            (MainRepository)$this$viewModel.g(f.c0.c.l.a(MainRepository.class), null, null));
   }
}
