package com.solmetia.satellite.finder;

import androidx.navigation.y.c_2;

import f.c0.b.a;
import f.c0.c.h_2;

/**
 * Adapts a no-argument function as the up check. The function must return a Boolean, because the
 * result is cast.
 */
public final class UpNavigationCheck implements c_2.c_3 {
		private final a upCheck;

		public UpNavigationCheck(a upCheck) {
			this.upCheck = upCheck;
		}

		@Override
		public final boolean a() {
			Object result = this.upCheck.a();
			h_2.b(result, "invoke(...)");
			return (Boolean)result;
		}
	}
