/*
 * Adapts a Kotlin Function0 to AppBarConfiguration's OnNavigateUpListener, returning the
 * function's result as the up-navigation answer.
 */
package com.solmetia.satellite.finder;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class UpNavigationCheck implements AppBarConfiguration.OnNavigateUpListener {
		private final Function0 upCheck;

		public UpNavigationCheck(Function0 upCheck) {
			this.upCheck = upCheck;
		}

		@Override
		public final boolean onNavigateUp() {
			Object result = this.upCheck.invoke();
			Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
			// The result has to be a non-null Boolean; any other type fails the cast.
			return (Boolean)result;
		}
	}
