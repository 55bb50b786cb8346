/*
 * Supplies a fragment's arguments Bundle on demand, as the bundle source for NavArgsLazy in
 * PayMethodFragment. Reading it before arguments are set fails with IllegalStateException instead
 * of returning null.
 */
package com.evrario.starsteward.module.home.gettask.send.red.edit.paymethod;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArgumentsProvider extends Lambda<Bundle> implements Function0<Bundle> {
    final Fragment $this_navArgs;

    public ArgumentsProvider(Fragment fragment) {
        super(0);
        this.$this_navArgs = fragment;
    }

    @Override
    public final Bundle invoke() {
        Bundle arguments = this.$this_navArgs.getArguments();
        if (arguments != null) {
            return arguments;
        }
        throw new IllegalStateException("Fragment " + this.$this_navArgs + " has null arguments");
    }
}
