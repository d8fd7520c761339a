package com.solmetia.satellite.finder;

import f.c0.b.a;

/**
 * Returns false on every call and holds no state, so INSTANCE can be shared.
 */
public final class UpAlwaysDisabled extends f.c0.c.i implements a {
		public static final UpAlwaysDisabled INSTANCE = new UpAlwaysDisabled();

		public UpAlwaysDisabled() {
			super(0);
		}

		@Override
		public Object a() {
			return canNavigateUp();
		}

		public final boolean canNavigateUp() {
			return false;
		}
	}
