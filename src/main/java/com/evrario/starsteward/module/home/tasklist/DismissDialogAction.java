/*
 * A shared Function1 that dismisses the DialogFragment it receives with dismissAllowingStateLoss,
 * which does not throw when the host's state is already saved. A non-DialogFragment argument fails
 * the cast in invoke.
 */
package com.evrario.starsteward.module.home.tasklist;

import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DismissDialogAction extends Lambda implements Function1 {
    public static final DismissDialogAction INSTANCE = new DismissDialogAction();

    DismissDialogAction() {
        super(1);
    }

    public final void dismissFragment(DialogFragment dialogFragment) {
        dialogFragment.dismissAllowingStateLoss();
    }

    @Override
    public Object invoke(Object dialogFragment) {
        dismissFragment((DialogFragment) dialogFragment);
        return Unit.INSTANCE;
    }
}
