/*
 * Holds one shared one-argument Kotlin function that dismisses the DialogFragment it is given with
 * dismissAllowingStateLoss and returns Unit.
 */
package com.evrario.starsteward.support.widget;

import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DismissDialogAction extends Lambda<Unit> implements Function1<DialogFragment, Unit> {
    public static final DismissDialogAction INSTANCE = new DismissDialogAction();

    DismissDialogAction() {
        // The 1 passed to Lambda is the function's arity: it takes one argument.
        super(1);
    }

    public final void dismissDialog(DialogFragment dialogFragment) {
        dialogFragment.dismissAllowingStateLoss();
    }

    @Override
    public Unit invoke(DialogFragment dialogFragment) {
        dismissDialog(dialogFragment);
        return Unit.INSTANCE;
    }
}
