/*
 * Repeats a command on an Android Handler at a fixed period after an initial delay. Builder.create
 * rejects a non-positive period, clamps a negative initial delay to 0 and posts the first run.
 * Each run invokes the command and then posts the next one, so the gap between starts is the
 * period plus the command's own run time. The Handler is created when the object is built, so it
 * uses the looper of the thread calling create. For example, create(-5, 2, SECONDS, cmd) runs cmd
 * at once and then about every 2000 ms until stop.
 */
package com.evrario.lib.nxdesignx.recyclerview.periodic;

import android.os.Handler;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PeriodicHandler {
    public static final com.evrario.lib.nxdesignx.recyclerview.periodic.PeriodicHandler.Builder Companion = new com.evrario.lib.nxdesignx.recyclerview.periodic.PeriodicHandler.Builder();

    private TimeUnit timeUnit = TimeUnit.SECONDS;

    private long initialDelay;
    private long period;
    private Function0<Unit> command;

    private boolean stopped;

    // Runs the command and schedules the next run until stopped
    private final void runCommand() {
        Log.d(this.TAG + this, "periodRun: " + this.stopped);
        // The flag also ends the loop when the command itself calls stop, since that case re-posts
        // below after the pending callbacks were already cleared.
        if (!this.stopped) {
            Function0<Unit> command = this.command;
            command.invoke();
            this.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    PeriodicHandler.this.runCommand();
                }
            }, timeUnit.toMillis(this.period));
        }
    }

    private final void postInitial() {
        this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                PeriodicHandler.this.runCommand();
            }
        }, this.timeUnit.toMillis(this.initialDelay));
    }

    public final void stop() {
        this.stopped = true;
        Log.d(this.TAG + this, "stop");
        // A null token removes every callback and message posted to this handler, cancelling the
        // next scheduled run.
        this.handler.removeCallbacksAndMessages(null);
    }

    private final String TAG = "PeriodicHandler";
    private final Handler handler = new Handler();

    private PeriodicHandler() {
    }

    public static final class Builder {
        private Builder() {
        }

        public final PeriodicHandler create(long initialDelay, long period, TimeUnit unit, Function0<Unit> command) {
            // A zero or negative period would re-post with no delay in a tight loop, so it throws
            // IllegalArgumentException.
            if (period <= 0L) {
                throw new IllegalArgumentException();
            } else {
                PeriodicHandler periodic = new PeriodicHandler();
                periodic.command = command;
                periodic.initialDelay = Math.max(0L, initialDelay);
                periodic.period = period;
                periodic.timeUnit = unit;
                periodic.postInitial();
                return periodic;
            }
        }
    }
}
