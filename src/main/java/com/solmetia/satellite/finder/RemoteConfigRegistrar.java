package com.solmetia.satellite.finder;

import com.google.firebase.remoteconfig.g_2;

import f.c0.b.p;
import f.c0.c.h_2;
import f.v;

import h.a.c.m.a;

/**
 * Pulls the shared remote config from the scope and applies fetch settings and defaults to it. The
 * result is only a v value.
 */
final class RemoteConfigRegistrar extends f.c0.c.i implements p {
		final MyApplication application;

		RemoteConfigRegistrar(MyApplication application) {
			super(2);
			this.application = application;
		}

		@Override
		public Object e(Object receiver, Object parameters) {
			registerRemoteConfig((a) receiver, (h.a.c.j.a) parameters);
			return v.a;
		}

		public final void registerRemoteConfig(a $this$single, h.a.c.j.a it) {
			h_2.e($this$single, "$this$single");
			h_2.e(it, "it");
			MyApplication.applyRemoteConfig(this.application, (g_2)$this$single.g(f.c0.c.l.a(g_2.class), null, null));
		}
	}
