package com.solmetia.satellite.finder;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import org.koin.core.scope.Scope;

/**
 * Pulls the shared remote config from the scope and applies fetch settings and defaults to it. The
 * result is only a Unit value.
 */
final class RemoteConfigRegistrar extends kotlin.jvm.internal.Lambda implements Function2 {
		final MyApplication application;

		RemoteConfigRegistrar(MyApplication application) {
			super(2);
			this.application = application;
		}

		@Override
		public Object invoke(Object receiver, Object parameters) {
			registerRemoteConfig((Scope) receiver, (org.koin.core.parameter.DefinitionParameters) parameters);
			return Unit.INSTANCE;
		}

		public final void registerRemoteConfig(Scope $this$single, org.koin.core.parameter.DefinitionParameters it) {
			Intrinsics.checkNotNullParameter($this$single, "$this$single");
			Intrinsics.checkNotNullParameter(it, "it");
			MyApplication.applyRemoteConfig(this.application, (FirebaseRemoteConfig)$this$single.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(FirebaseRemoteConfig.class), null, null));
		}
	}
