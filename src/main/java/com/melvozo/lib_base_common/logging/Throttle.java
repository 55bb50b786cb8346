/*
 * Lets an action through only when more than interval ms have passed since the last allowed one;
 * with interval 500, calls at t and t+500 give true then false, and a call at t+501 gives true.
 */
package com.melvozo.lib_base_common.logging;

/**
 * 节流工具类
 */
public final class Throttle {
    private long lastTime;
    private final long interval;

    /**
     * @param interval 时间间隔
     */
    public Throttle(long interval) {
        this.interval = interval;
    }

    public final boolean tryAcquire() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastTime > interval) {
            lastTime = currentTime;
            return true;
        }
        return false;
    }
}
