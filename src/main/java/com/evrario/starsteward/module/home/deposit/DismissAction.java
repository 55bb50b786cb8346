/*
 * Dialog-button action that only dismisses the dialog, allowing state loss; DepositFragment uses
 * its single shared instance for the cancel button.
 */
package com.evrario.starsteward.module.home.deposit;

import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DismissAction extends Lambda<Unit> implements Function1<DialogFragment, Unit> {
    public static final DismissAction instance = new DismissAction();

    DismissAction() {
        super(1);
    }

    @Override
    public Unit invoke(DialogFragment dialogFragment) {
        dialogFragment.dismissAllowingStateLoss();
        return Unit.INSTANCE;
    }
}
