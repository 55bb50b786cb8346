/*
 * Supplies the Bundle that NavArgsLazy reads when ValueInsuranceFragment first needs its
 * arguments, failing instead of returning null when there are none.
 */
package com.evrario.starsteward.module.home.gettask.send.red.edit.valueinsurance;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ValueInsuranceFragment$ArgumentsProvider extends Lambda<Bundle> implements Function0<Bundle> {
    final Fragment fragment;

    public ValueInsuranceFragment$ArgumentsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Bundle invoke() {
        Bundle arguments = this.fragment.getArguments();
        if (arguments != null) {
            return arguments;
        }
        // Reached when the fragment was created without setArguments, for example directly rather
        // than through ValueInsuranceFragment.Companion.newInstance.
        throw new IllegalStateException("Fragment " + this.fragment + " has null arguments");
    }
}
