/*
 * Zero-argument lambda that always returns false, used by MainContainer as the up-navigation
 * fallback check through UpNavigationCheck.
 */
package com.solmetia.satellite.finder;

import kotlin.jvm.functions.Function0;

public final class UpAlwaysDisabled extends kotlin.jvm.internal.Lambda implements Function0 {
		public static final UpAlwaysDisabled INSTANCE = new UpAlwaysDisabled();

		public UpAlwaysDisabled() {
			super(0);
		}

		@Override
		public Object invoke() {
			return canNavigateUp();
		}

		public final boolean canNavigateUp() {
			return false;
		}
	}
