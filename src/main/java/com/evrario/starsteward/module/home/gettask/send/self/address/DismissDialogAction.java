/*
 * A singleton Kotlin one-argument function that dismisses whatever DialogFragment it is given,
 * using dismissAllowingStateLoss so that dismissing does not fail after the host's state has been
 * saved.
 */
package com.evrario.starsteward.module.home.gettask.send.self.address;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class DismissDialogAction extends Lambda implements Function1 {
    public static final DismissDialogAction INSTANCE = new DismissDialogAction();

    DismissDialogAction() {
        super(1);
    }

    public final void invoke(DialogFragment dialogFragment) {
        Intrinsics.checkParameterIsNotNull(dialogFragment, "it");
        dialogFragment.dismissAllowingStateLoss();
    }

    /**
     * Generic entry point for Kotlin callers: it casts the argument to DialogFragment, so any
     * other type throws ClassCastException, and it returns Unit.
     */
    @Override
    public Object invoke(Object arg) {
        invoke((DialogFragment) arg);
        return Unit.INSTANCE;
    }
}
