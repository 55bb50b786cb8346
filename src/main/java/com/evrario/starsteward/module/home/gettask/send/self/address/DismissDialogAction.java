package com.evrario.starsteward.module.home.gettask.send.self.address;

import androidx.fragment.app.DialogFragment;

import e.c0.c.l;
import e.c0.d.o;
import e.c0.d.p;
import e.v;

/**
 * Stateless, so one shared INSTANCE serves every caller.
 */
final class DismissDialogAction extends p implements l {
    public static final DismissDialogAction INSTANCE = new DismissDialogAction();

    DismissDialogAction() {
        super(1);
    }

    public final void invoke(DialogFragment dialogFragment) {
        o.c(dialogFragment, "it");
        // Allowing state loss keeps dismissal from throwing once the host's state is saved.
        dialogFragment.dismissAllowingStateLoss();
    }

    /**
     * Untyped entry point; any argument that is not a DialogFragment throws ClassCastException.
     */
    @Override
    public Object invoke(Object arg) {
        invoke((DialogFragment) arg);
        return v.a;
    }
}
