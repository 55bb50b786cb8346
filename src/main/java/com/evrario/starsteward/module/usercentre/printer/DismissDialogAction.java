package com.evrario.starsteward.module.usercentre.printer;

import androidx.fragment.app.DialogFragment;

import e.c0.c.l;
import e.c0.d.o;
import e.c0.d.p;
import e.v;

/**
 * Shared stateless cancel action. It dismisses with state loss allowed, so closing after state is
 * saved doesn't throw.
 */
final class DismissDialogAction extends p implements l {
    public static final DismissDialogAction INSTANCE = new DismissDialogAction();

    DismissDialogAction() {
        super(1);
    }

    public final void dismissDialog(DialogFragment it) {
        o.c(it, "it");
        it.dismissAllowingStateLoss();
    }

    @Override
    public Object invoke(Object arg) {
        dismissDialog((DialogFragment) arg);
        return v.a;
    }
}
