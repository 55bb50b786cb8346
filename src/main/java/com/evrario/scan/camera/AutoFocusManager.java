/*
 * Drives repeated autofocus for a legacy camera, posting its timed work to the main looper. The
 * constructor reads the focus mode once and starts at once. focus() asks the camera to focus and
 * marks a request as outstanding; the camera's callback clears that mark, and schedule() posts the
 * next focus() two seconds later, so at most one request is in flight. stop() raises a flag that
 * both schedule() and focus() check, removes any pending post and cancels an outstanding request;
 * start() lowers the flag and focuses again. Every method that touches the flags is synchronized
 * on the instance.
 */
package com.evrario.scan.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Keeps a camera in focus: when its focus mode is auto or macro, asks for an autofocus every 2 s
 * until stopped. (Continuous modes focus by themselves.)
 */
final class AutoFocusManager implements Camera.AutoFocusCallback {
    private static final String TAG = AutoFocusManager.class.getSimpleName();
    private static final long AUTO_FOCUS_INTERVAL_MS = 2000L;

    private final Camera camera;
    private final boolean useAutoFocus;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean stopped;
    private boolean focusing;
    private final Runnable focusTask = this::focus;

    AutoFocusManager(Camera camera) {
        this.camera = camera;
        String mode = null;
        try {
            mode = camera.getParameters().getFocusMode();
        } catch (RuntimeException e) {
            Log.w(TAG, "Cannot read the focus mode", e);
        }
        // Only auto and macro need explicit requests. If the mode could not be read, mode stays
        // null and the manager never focuses, though start() still clears the stopped flag.
        useAutoFocus = Camera.Parameters.FOCUS_MODE_AUTO.equals(mode) || Camera.Parameters.FOCUS_MODE_MACRO.equals(mode);
        start();
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera theCamera) {
        // The callback runs whether or not focus succeeded, and either way it schedules the next
        // attempt, so a failed focus is simply retried after the interval.
        focusing = false;
        schedule();
    }

    private synchronized void schedule() {
        if (!stopped) {
            // Removing before posting leaves at most one pending task, even when both the error
            // path and the callback call schedule().
            handler.removeCallbacks(focusTask);
            handler.postDelayed(focusTask, AUTO_FOCUS_INTERVAL_MS);
        }
    }

    synchronized void start() {
        stopped = false;
        if (useAutoFocus) focus();
    }

    private synchronized void focus() {
        // The focusing guard keeps a second autoFocus call from being made while one is still
        // outstanding.
        if (!useAutoFocus || stopped || focusing) return;
        try {
            camera.autoFocus(this);
            // The flag is set only after autoFocus returns without throwing; on an exception
            // nothing is in flight, so a retry is scheduled instead.
            focusing = true;
        } catch (RuntimeException re) {
            Log.w(TAG, "Unexpected exception while focusing", re);
            schedule();
        }
    }

    synchronized void stop() {
        stopped = true;
        handler.removeCallbacks(focusTask);
        // A cancel is sent only when a request is outstanding; the flag is then cleared whether or
        // not the cancel threw.
        if (useAutoFocus && focusing) {
            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException re) {
                Log.w(TAG, "Unexpected exception while cancelling focusing", re);
            }
        }
        focusing = false;
    }
}
