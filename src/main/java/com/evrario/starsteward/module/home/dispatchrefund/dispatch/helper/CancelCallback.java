/*
 * Button handler for cancel: it dismisses the given dialog, then reports (false, false), so the
 * caller neither proceeds nor opens details.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.helper;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class CancelCallback extends Lambda implements Function1 {
    final Function2 callback;

    public final void onCancel(DialogFragment dialogFragment) {
        Intrinsics.checkParameterIsNotNull(dialogFragment, "it");
        // Dismissal comes before the callback, so the dialog is closed even if the callback
        // throws.
        dialogFragment.dismissAllowingStateLoss();
        this.callback.invoke(Boolean.valueOf(false), Boolean.valueOf(false));
    }

    @Override
    public Object invoke(Object obj) {
        onCancel((DialogFragment) obj);
        return Unit.INSTANCE;
    }

    CancelCallback(Function2 callback) {
        super(1);
        this.callback = callback;
    }
}
