/*
 * Gives the certification-failed dialog its OK action. Invoking it closes the DialogFragment
 * passed in with dismissAllowingStateLoss, which does not throw if state has already been saved.
 */
package com.evrario.starsteward.module.usercentre.team;

import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CertificateFailedDismissAction extends Lambda<Unit> implements Function1<DialogFragment, Unit> {
    public static final CertificateFailedDismissAction INSTANCE = new CertificateFailedDismissAction();

    /**
     * The arity of 1 matches the single DialogFragment argument that invoke takes.
     */
    CertificateFailedDismissAction() {
        super(1);
    }

    @Override
    public Unit invoke(DialogFragment dialogFragment) {
        dismissDialog(dialogFragment);
        return Unit.INSTANCE;
    }

    public final void dismissDialog(DialogFragment dialogFragment) {
        dialogFragment.dismissAllowingStateLoss();
    }
}
