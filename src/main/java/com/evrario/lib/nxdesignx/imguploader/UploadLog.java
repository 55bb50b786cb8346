/*
 * Gates error logging behind one static flag that starts false. The static log and logErrorTrace
 * methods forward to the shared LogHelper. Each helper method checks the flag, returns early when
 * it is off, and otherwise writes through android.util.Log.e.
 */
package com.evrario.lib.nxdesignx.imguploader;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class UploadLog {

    /**
     * Read on every call, so logging turns on or off for all callers at once.
     */
    private static boolean enabled = false;

    public static final boolean isEnabled() {
        return UploadLog.enabled;
    }

    public static final LogHelper helper = new LogHelper();

    public static final class LogHelper {

        public final boolean isEnabled() {
            return UploadLog.isEnabled();
        }

        public final void logError(@NotNull String tag, @NotNull String message) {
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter(message, "message");
            if (!isEnabled()) {
                return;
            }

            Log.e(tag, message);
        }

        public final void logErrorTrace(@NotNull String tag, @NotNull String message) {
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter(message, "message");
            if (!isEnabled()) {
                return;
            }

            // Produces the same output as logError: Log.e with the tag and message.
            Log.e(tag, message);
        }

        // The same log under the names its callers use.
        public final void log(@NotNull String tag, @NotNull String message) {
            logError(tag, message);
        }

        public final void debug(@NotNull String tag, @NotNull String message) {
            // Also routes to Log.e, so debug and info messages appear at error priority.
            logError(tag, message);
        }

        public final void info(@NotNull String tag, @NotNull String message) {
            logError(tag, message);
        }
    }

    public static final void log(@NotNull String tag, @NotNull String message) {
        helper.logError(tag, message);
    }

    public static final void logErrorTrace(@NotNull String tag, @NotNull String message) {
        helper.logErrorTrace(tag, message);
    }
}
