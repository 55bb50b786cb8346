/*
 * Click listener that runs an optional Kotlin callback. If the callback is null, clicks do
 * nothing, and the callback's result is discarded.
 */
package com.evrario.starsteward.module.home.gettask.send.self.address.view;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

final class DeleteClickListener implements View.OnClickListener {

    DeleteClickListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        Function0 _callback = callback;
        if (_callback != null) {
            Unit result = (Unit) _callback.invoke();
        }
    }

    final Function0 callback;
}
