/*
 * Adapts a Kotlin no-argument function to a View click listener, calling it on each click and
 * ignoring which view was clicked.
 */
package com.evrario.starsteward.module.home.detail.view;

import android.view.View;

import kotlin.jvm.functions.Function0;

final class DispatchAbnormalCaseView$EditClickListener implements View.OnClickListener {
    final Function0 listener;

    DispatchAbnormalCaseView$EditClickListener(Function0 listener) {
        this.listener = listener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.listener.invoke();
    }
}
