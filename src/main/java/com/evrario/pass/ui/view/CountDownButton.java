/*
 * A button that blocks presses for a number of seconds and shows the count in its text.
 * startCountdown records an end time, clears the private flag and posts CountDownTicker to a
 * main-looper Handler. Each tick shows the remaining seconds, decrements them and reposts itself
 * after 1000 ms. At zero it restores the private flag, resets the text and runs finishCallback if
 * one is set. updateCountdown resynchronises the count with the clock, and cancelCountdown drops
 * all pending ticks.
 */
package com.evrario.pass.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

import com.evrario.pass.ui.StringIds;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

/**
 * 两层控制逻辑，分别是publicEnableFlag（外部逻辑控制）和privateEnableFlag（内部逻辑控制）。
 * 外部设置 setPublicEnableFlag()，内部控制 setPrivateEnableFlag()。
 * 两者都通过 applyEnabledState() 传递给 setEnabled()，只有两个标志都为 true 时按钮才可用。
 */
public final class CountDownButton extends Button {
    private boolean publicEnableFlag;
    private boolean privateEnableFlag;
    /**
     * Shown in the button text. The ticker decrements it, and updateCountdown recomputes it from
     * endTimeMillis.
     */
    private int remainingSeconds;
    /**
     * Measured on the elapsedRealtime clock, so changes to the wall clock do not shift it.
     */
    private long endTimeMillis;
    /**
     * Set by startCountdown; finishCallback runs only when this is true.
     */
    private boolean countdownStarted;
    private kotlin.jvm.functions.Function0<Unit> finishCallback;
    /**
     * Bound to the main looper so ticks run on the UI thread, where setText and setEnabled are
     * called.
     */
    private final Handler handler;
    private final CountDownTicker tickRunnable;

    public final void setPublicEnableFlag(boolean flag) {
        publicEnableFlag = flag;
        // The button ends up enabled only if both flags are true. For example, with
        // privateEnableFlag false it stays disabled whatever flag is.
        applyEnabledState(privateEnableFlag && flag);
    }

    private final void setPrivateEnableFlag(boolean flag) {
        privateEnableFlag = flag;
        applyEnabledState(flag);
    }

    private final void init() {
    }

    public final void applyEnabledState(boolean enabled) {
        // Example: public true, private false, enabled true gives setEnabled(false).
        setEnabled(publicEnableFlag && privateEnableFlag && enabled);
    }

    /**
     * Zero or negative counts are ignored and leave every field unchanged. For example, 60 sets
     * the end time 60000 ms after now.
     */
    public final void startCountdown(int remainingSeconds) {
        if (remainingSeconds > 0) {
            this.remainingSeconds = remainingSeconds;
            this.endTimeMillis = SystemClock.elapsedRealtime() + (this.remainingSeconds * 1000);
            setPrivateEnableFlag(false);
            this.countdownStarted = true;
            // This first post runs a tick at once, so the full count shows without a one-second
            // delay.
            this.handler.post(tickRunnable);
        }
    }

    public final void cancelCountdown() {
        // A null token removes every callback and message on this button's own handler. The text
        // keeps its last count and the private flag stays false, so the button stays disabled
        // until a countdown ends or updateCountdown sees the end time passed.
        this.handler.removeCallbacksAndMessages((Object) null);
    }

    /**
     * If no countdown ever started, endTimeMillis is 0, so this branch resets the flag and text
     * but skips the callback because countdownStarted is false.
     */
    public final void updateCountdown() {
        long now = SystemClock.elapsedRealtime();
        if (now > this.endTimeMillis) {
            setPrivateEnableFlag(true);
            this.setText(getContext().getString(StringIds.vcode));
            if (this.countdownStarted && this.finishCallback != null) {
                kotlin.jvm.functions.Function0<Unit> callback = this.finishCallback;
                if (callback != null) {
                    Unit result = callback.invoke();
                }
            }
        } else {
            // Truncating division: 12500 ms left gives 12.
            this.remainingSeconds = (int) ((endTimeMillis - SystemClock.elapsedRealtime()) / 1000);
            this.handler.post(tickRunnable);
        }
    }

    private final class CountDownTicker implements Runnable {
        @Override
        public void run() {
            // The text is set before the decrement. Starting from 3, ticks show 3, 2 and 1, and
            // the fourth tick writes 0 and then replaces it with the plain label in the same run.
            setText(getContext().getString(StringIds.request_vcode_again) + "(" + remainingSeconds + ")");
            // Removes any extra pending copy, such as one posted by updateCountdown, so two chains
            // never count down at once.
            handler.removeCallbacks(this);
            if (remainingSeconds > 0) {
                --remainingSeconds;
                handler.postDelayed(this, 1000L);
            } else {
                setPrivateEnableFlag(true);
                CountDownButton.this.setText(CountDownButton.this.getContext().getString(StringIds.vcode));
                if (countdownStarted && finishCallback != null) {
                    kotlin.jvm.functions.Function0<Unit> callback = finishCallback;
                    if (callback != null) {
                        Unit result = callback.invoke();
                    }
                }
            }
        }
    }

    public CountDownButton(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // Both flags start true, so a new button is enabled.
        this.publicEnableFlag = true;
        this.privateEnableFlag = true;
        this.handler = new Handler(Looper.getMainLooper());
        this.tickRunnable = new CountDownTicker();
        this.init();
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        // These constructors throw when attrs is null.
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        this.publicEnableFlag = true;
        this.privateEnableFlag = true;
        this.handler = new Handler(Looper.getMainLooper());
        this.tickRunnable = new CountDownTicker();
        this.init();
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        this.publicEnableFlag = true;
        this.privateEnableFlag = true;
        this.handler = new Handler(Looper.getMainLooper());
        this.tickRunnable = new CountDownTicker();
        this.init();
    }

    /**
     * Static accessors that read or write the button's private state for the instance passed in.
     */
    public static final /* synthetic */ Handler access$getHandler(CountDownButton $this) {
        return $this.handler;
    }

    public static final /* synthetic */ int access$getRemainingSeconds(CountDownButton $this) {
        return $this.remainingSeconds;
    }

    public static final /* synthetic */ void access$setRemainingSeconds(CountDownButton $this, int seconds) {
        $this.remainingSeconds = seconds;
    }

    public static final /* synthetic */ boolean access$isCountdownStarted(CountDownButton $this) {
        return $this.countdownStarted;
    }

    public static final /* synthetic */ kotlin.jvm.functions.Function0 access$getFinishCallback(CountDownButton $this) {
        return $this.finishCallback;
    }

    public static final /* synthetic */ void access$setPrivateEnableState(CountDownButton $this, boolean flag) {
        $this.setPrivateEnableFlag(flag);
    }
}
