package com.solmetia.satellite.finder;

import androidx.lifecycle.a0;
import androidx.lifecycle.d0;

import com.solmetia.satellite.finder.repository.MainViewModel;

import f.c0.b.a;

/**
 * Passes owner, qualifier and parameters through unchanged. MainContainer passes null for both
 * qualifier and parameters.
 */
public final class KoinViewModelProvider extends f.c0.c.i implements a {
		final d0 owner;
		final h.a.c.k.a qualifier;
		final a parameters;

		public KoinViewModelProvider(d0 owner, h.a.c.k.a qualifier, a parameters) {
			super(0);
			this.owner = owner;
			this.qualifier = qualifier;
			this.parameters = parameters;
		}

		@Override
		public final a0 a() {
			return h.a.b.a.e.a.a.b(this.owner, f.c0.c.l.a(MainViewModel.class), this.qualifier, this.parameters);
		}
	}
