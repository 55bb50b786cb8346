/*
 * Turns a no-argument callback into a click listener that invokes it on every click.
 */
package com.evrario.starsteward.module.home.gettask.dispatch;

import android.view.View;

import kotlin.jvm.functions.Function0;

final class IgnoreClickListener implements View.OnClickListener {
    final Function0 callback;

    IgnoreClickListener(Function0 aVar) {
        this.callback = aVar;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is not used.
        this.callback.invoke();
    }
}
