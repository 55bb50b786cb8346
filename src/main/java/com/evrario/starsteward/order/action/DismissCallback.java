/*
 * Shared button action that only closes the dialog it receives; VirtualMobileCallback uses it for
 * the not-yet button of its bind prompt.
 */
package com.evrario.starsteward.order.action;

import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DismissCallback extends Lambda implements Function1 {
    /**
     * Stateless, so one instance serves every dialog.
     */
    public static final DismissCallback INSTANCE = new DismissCallback();

    DismissCallback() {
        super(1);
    }

    public final void onDismiss(DialogFragment dialog) {
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public Object invoke(Object obj) {
        onDismiss((DialogFragment) obj);
        return Unit.INSTANCE;
    }
}
