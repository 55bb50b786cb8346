/*
 * Runs a one-second countdown that disables a TextView and shows the remaining seconds through
 * tickFormat, then re-enables the view with finishText. start() creates and starts the timer and
 * holds the view only weakly, so once the view is collected the ticks do no UI work. cancel()
 * stops the timer and is also called from onFinish to drop it.
 */
package com.melvozo.lib_base_common.logging;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 倒计时辅助工具
 */
public final class CountdownHelper {
    private final String finishText;
    private final String tickFormat;
    private CountDownTimer timer;
    private Long remainingSeconds;
    private WeakReference<TextView> textViewRef;

    /**
     * @param finishText 倒计时结束的文本
     * @param tickFormat 倒计时间隔文本格式
     */
    public CountdownHelper(String finishText, String tickFormat) {
        this.finishText = finishText;
        this.tickFormat = tickFormat;
        remainingSeconds = 0L;
    }

    public final void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 开始倒计时
     */
    public final void start(long totalSeconds, TextView tvCode) {
        textViewRef = new WeakReference<>(tvCode);
        // The length is totalSeconds*1000-1 ms; with 60 it runs 59999 ms, and a tick at that point
        // shows 59999/1000 = 59.
        timer = new CountDownTimer(totalSeconds * 1000 - 1, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingSeconds = millisUntilFinished / 1000;
                TextView textView = null;
                if (textViewRef != null) textView = textViewRef.get();
                if (textView != null) {
                    // Disabled again on every tick, so the view stays unclickable until onFinish.
                    textView.setEnabled(false);
                    String text = null;
                    // A null tickFormat clears the text instead of showing the count.
                    if (tickFormat != null) {
                        text = String.format(tickFormat, remainingSeconds);
                    }
                    textView.setText(text);
                }
            }

            @Override
            public void onFinish() {
                TextView textView = null;
                if (textViewRef != null) textView = textViewRef.get();
                if (textView != null) {
                    textView.setEnabled(true);
                    textView.setText(finishText);
                }
                cancel();
            }
        };
        timer.start();
    }

    public final String getTickFormat() {
        return tickFormat;
    }

    public final String getFinishText() {
        return finishText;
    }

}
