/*
 * Shared stateless dialog-button action that dismisses the given dialog with
 * dismissAllowingStateLoss, so the dismissal still goes through after the host has saved its
 * state; the exam exit dialog uses it for Cancel.
 */
package com.evrario.starsteward.module.identity.studyexam;

import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DismissDialogAction extends Lambda<Unit> implements Function1<DialogFragment, Unit> {

    public static final DismissDialogAction instance = new DismissDialogAction();

    DismissDialogAction() {
        super(1);
    }

    public final void dismiss(DialogFragment it) {
        it.dismissAllowingStateLoss();
    }

    @Override
    public Unit invoke(DialogFragment dialogFragment) {
        dismiss(dialogFragment);
        return Unit.INSTANCE;
    }
}
