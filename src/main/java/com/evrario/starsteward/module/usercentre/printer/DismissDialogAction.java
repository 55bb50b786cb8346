/*
 * Stateless shared callback that takes a DialogFragment, dismisses it and returns Unit;
 * PrinterDetailFragment uses it as the cancel action of its remove dialog.
 */
package com.evrario.starsteward.module.usercentre.printer;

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

    public final void dismissDialog(DialogFragment it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Allowing state loss lets the dismissal go through even after the host has saved its
        // state.
        it.dismissAllowingStateLoss();
    }

    @Override
    public Object invoke(Object arg) {
        dismissDialog((DialogFragment) arg);
        return Unit.INSTANCE;
    }
}
