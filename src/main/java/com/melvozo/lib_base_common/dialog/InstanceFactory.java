/*
 * Zero-argument function that builds a new UpgradeManager. UpgradeManager's synchronized lazy
 * calls it to create the one shared instance.
 */
package com.melvozo.lib_base_common.dialog;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class InstanceFactory extends Lambda<UpgradeManager> implements Function0<UpgradeManager> {
	public static final InstanceFactory INSTANCE = new InstanceFactory();

	InstanceFactory() {
		super(0);
	}

	@Override
	public final UpgradeManager invoke() {
		return new UpgradeManager(null);
	}
}
