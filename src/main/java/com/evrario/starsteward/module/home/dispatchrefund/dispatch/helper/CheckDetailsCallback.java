/*
 * Button handler for check details: it dismisses the dialog, then reports (false, true). Among the
 * four button handlers, this is the only one whose second flag is true.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.helper;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class CheckDetailsCallback extends Lambda implements Function1 {
    final Function2 callback;

    public final void onCheckDetails(DialogFragment dialogFragment) {
        Intrinsics.checkParameterIsNotNull(dialogFragment, "it");
        dialogFragment.dismissAllowingStateLoss();
        // First flag false: delivery does not go ahead. Second flag true: the caller is asked to
        // show details.
        this.callback.invoke(Boolean.valueOf(false), Boolean.valueOf(true));
    }

    @Override
    public Object invoke(Object obj) {
        onCheckDetails((DialogFragment) obj);
        return Unit.INSTANCE;
    }

    CheckDetailsCallback(Function2 callback) {
        super(1);
        this.callback = callback;
    }
}
