/*
 * Touch listener that spots two presses on a view within a time window and then runs a callback.
 * It counts ACTION_DOWN events and remembers when the first one came; the second press either
 * fires the action and resets the count, or, if late, becomes the first of a new pair.
 */
package com.evrario.starsteward.util;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class DoubleClickListener implements View.OnTouchListener {
    private final Function0<Unit> action;
    private final int intervalMs;
    private int clickCount;
    private long lastTapTime;
    private long firstClickTime;

    public DoubleClickListener(Function0<Unit> action) {
        this.action = action;
        this.intervalMs = 1000;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View v, MotionEvent ev) {
        if (ev != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            ++this.clickCount;
            if (1 == this.clickCount) {
                this.firstClickTime = System.currentTimeMillis();
            } else if (2 == this.clickCount) {
                this.lastTapTime = System.currentTimeMillis();
                long timeSinceFirstClick = this.lastTapTime - this.firstClickTime;
                // With the fixed 1000 ms window, presses at 0 and 600 ms fire the action; presses
                // at 0 and 1200 ms do not, and the one at 1200 becomes the new first.
                if (timeSinceFirstClick < (long) this.intervalMs) {
                    if (this.action != null) {
                        this.action.invoke();
                    }

                    this.clickCount = 0;
                    this.firstClickTime = 0L;
                } else {
                    // too slow: the second tap starts a new sequence
                    this.firstClickTime = this.lastTapTime;
                    this.clickCount = 1;
                }

                this.lastTapTime = 0L;
            }
        }

        // Returning true consumes every touch event, so the view's own click handling does not run
        // while this listener is set.
        return true;
    }
}
