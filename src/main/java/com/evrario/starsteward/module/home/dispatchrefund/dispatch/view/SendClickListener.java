/*
 * Adapts an optional callback to a click listener; DispatchCardView uses it for the SMS button.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.view;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class SendClickListener implements View.OnClickListener {
    final Function0<Unit> callback;

    SendClickListener(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        Function0<Unit> function = this.callback;
        // With a null callback, clicks do nothing.
        if (function != null) {
            Unit unit = function.invoke();
        }
    }
}
