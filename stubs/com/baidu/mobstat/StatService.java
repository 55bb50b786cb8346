package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the Baidu Mobstat statistics SDK (not served): only the member the app calls.
 * Usage statistics are not collected here, so start only keeps the application context.
 */
public final class StatService {
    private static Context context;

    private StatService() {
    }

    public static void start(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
