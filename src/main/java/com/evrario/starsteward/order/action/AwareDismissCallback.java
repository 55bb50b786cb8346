/*
 * Button action for the single button of OrderStatusCallback's error dialog; the shared INSTANCE
 * only closes the dialog it is passed.
 */
package com.evrario.starsteward.order.action;

import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class AwareDismissCallback extends Lambda implements Function1 {
    public static final AwareDismissCallback INSTANCE = new AwareDismissCallback();

    AwareDismissCallback() {
        super(1);
    }

    public final void onAwareDismiss(DialogFragment dialog) {
        // Unlike dismiss, this does not throw when the host has already saved its state.
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public Object invoke(Object obj) {
        onAwareDismiss((DialogFragment) obj);
        return Unit.INSTANCE;
    }
}
