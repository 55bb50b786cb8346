package app.task;

import e.c0.d.o;

public final class LogUtil {
    /**
     * Shared instance; callers go through LogUtil.instance because the constructor is private.
     */
    public static final LogUtil instance = new LogUtil();

    public final void log(String tag, String msg) {
        o.c(tag, "tag");
        o.c(msg, "message");
    }

    private LogUtil() {
    }
}
