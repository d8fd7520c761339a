/*
 * Zero-argument lambda that, when invoked, resolves MainViewModel through Koin for the stored
 * ViewModelStoreOwner, qualifier and parameters; MainContainer wraps it in a Kotlin Lazy so the
 * lookup runs on first use.
 */
package com.solmetia.satellite.finder;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import com.solmetia.satellite.finder.repository.MainViewModel;

import kotlin.jvm.functions.Function0;

public final class KoinViewModelProvider extends kotlin.jvm.internal.Lambda implements Function0 {
		final ViewModelStoreOwner owner;
		final org.koin.core.qualifier.Qualifier qualifier;
		final Function0 parameters;

		public KoinViewModelProvider(ViewModelStoreOwner owner, org.koin.core.qualifier.Qualifier qualifier, Function0 parameters) {
			super(0);
			this.owner = owner;
			this.qualifier = qualifier;
			this.parameters = parameters;
		}

		@Override
		public final ViewModel invoke() {
			// The lookup goes through the owner's ViewModelStore, so repeated calls for the same
			// owner return the stored instance instead of running the factory again.
			return org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt.getViewModel(this.owner, this.qualifier, null, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(MainViewModel.class), this.parameters);
		}
	}
