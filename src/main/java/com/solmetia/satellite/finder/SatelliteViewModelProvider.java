/*
 * Koin provider behind the MainViewModel factory definition: each call builds a new MainViewModel
 * from the Application and the shared MainRepository found in the scope.
 */
package com.solmetia.satellite.finder;

import android.app.Application;

import com.solmetia.satellite.finder.repository.MainRepository;
import com.solmetia.satellite.finder.repository.MainViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.scope.Scope;

final class SatelliteViewModelProvider extends kotlin.jvm.internal.Lambda<MainViewModel> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, MainViewModel> {
   public static final SatelliteViewModelProvider INSTANCE = new SatelliteViewModelProvider();

   SatelliteViewModelProvider() {
      super(2);
   }

   @Override
   public final MainViewModel invoke(Scope $this$viewModel, org.koin.core.parameter.DefinitionParameters it) {
      Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
      Intrinsics.checkNotNullParameter(it, "it");
      // Application comes from androidContext in MyApplication and MainRepository from its single
      // definition, so resolution fails here if either is not registered.
      return new MainViewModel((Application)$this$viewModel.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Application.class), null, null),
            (MainRepository)$this$viewModel.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(MainRepository.class), null, null));
   }
}
