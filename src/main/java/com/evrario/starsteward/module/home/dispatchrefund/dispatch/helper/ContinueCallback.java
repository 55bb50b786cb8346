/*
 * Button handler for continue: it dismisses the dialog, then reports (true, false). It is the only
 * button handler whose first flag is true, which DeliveryDialogHelper reads as leave to go on with
 * the delivery.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.helper;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class ContinueCallback extends Lambda implements Function1 {
    final Function2 callback;

    public final void onContinue(DialogFragment dialogFragment) {
        Intrinsics.checkParameterIsNotNull(dialogFragment, "it");
        dialogFragment.dismissAllowingStateLoss();
        this.callback.invoke(Boolean.valueOf(true), Boolean.valueOf(false));
    }

    @Override
    public Object invoke(Object obj) {
        onContinue((DialogFragment) obj);
        return Unit.INSTANCE;
    }

    ContinueCallback(Function2 callback) {
        super(1);
        this.callback = callback;
    }
}
