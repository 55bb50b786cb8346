/*
 * Returns the very fragment it was built with, so a view model store taken from this owner belongs
 * to that fragment rather than to its activity.
 */
package com.evrario.starsteward.module.home.gettask.send.red.edit.paymethod;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerProducer extends Lambda<Fragment> implements Function0<Fragment> {
    final Fragment $this_activityViewModels;

    public OwnerProducer(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.$this_activityViewModels;
    }
}
