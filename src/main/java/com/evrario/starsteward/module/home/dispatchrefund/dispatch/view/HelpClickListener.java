/*
 * Wraps a no-argument callback as a one-argument function for click handling: invoke casts its
 * argument to View, requires it non-null, runs the callback and returns Unit.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.view;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class HelpClickListener extends Lambda implements Function1 {
    final Function0 callback;

    HelpClickListener(Function0 callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj) {
        onClick((View) obj);
        return Unit.INSTANCE;
    }

    public final void onClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, "it");
        this.callback.invoke();
    }
}
