/*
 * Shared logger reached through instance; log accepts a tag and a message and rejects null for
 * either.
 */
package app.task;

import kotlin.jvm.internal.Intrinsics;

public final class LogUtil {
    public static final LogUtil instance = new LogUtil();

    public final void log(String tag, String msg) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(msg, "message");
    }

    private LogUtil() {
    }
}
