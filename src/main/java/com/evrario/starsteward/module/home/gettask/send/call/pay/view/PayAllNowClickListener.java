/*
 * Click handler for the pay-all-now button of the payment tip dialog: it closes the dialog, then
 * runs the callback that was given to showPayTip.
 */
package com.evrario.starsteward.module.home.gettask.send.call.pay.view;

import android.app.Dialog;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PayAllNowClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    final Function0 $callback;
    final Dialog $dialog;

    PayAllNowClickListener(Dialog dialog, Function0 callback) {
        super(1);
        this.$dialog = dialog;
        this.$callback = callback;
    }

    @Override
    public Unit invoke(View view) {
        onClick(view);
        return Unit.INSTANCE;
    }

    public final void onClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, "it");
        // Dismissing first means the dialog is already closed when the callback starts its own
        // work.
        this.$dialog.dismiss();
        this.$callback.invoke();
    }
}
