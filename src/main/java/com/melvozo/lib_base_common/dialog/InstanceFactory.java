package com.melvozo.lib_base_common.dialog;

import kotlin.jvm.internal.Lambda;

final class InstanceFactory extends p<UpgradeManager> implements e.c0.c.a<UpgradeManager> {
	public static final InstanceFactory INSTANCE = new InstanceFactory();

	InstanceFactory() {
		super(0);
	}

	@Override
	public final UpgradeManager invoke() {
		return new UpgradeManager(null);
	}
}
