/*
 * Click listener that forwards a click only when at least interval milliseconds have passed since
 * the last forwarded one.
 */
package com.evrario.starsteward.util;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class ThrottleClickListener implements View.OnClickListener {
    private final long interval;
    private final Function1<View, Unit> mListener;
    private long lastClickTime;

    public ThrottleClickListener(long interval, Function1<? super View, Unit> onClick) {
        this.interval = interval;
        this.mListener = (Function1<View, Unit>) onClick;
    }

    @Override
    public void onClick(View view) {
        long curClickTime = System.currentTimeMillis();
        long time = this.lastClickTime;
        // clicks inside the interval are ignored
        if (curClickTime - time < this.interval) {
        } else {
            // Only accepted clicks move the timestamp: with 500 ms, clicks at t, t+300 and t+600
            // fire at t and t+600. Its starting value of 0 lets the first click through.
            this.lastClickTime = curClickTime;
            this.mListener.invoke(view);
        }
    }
}
