package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for the Bugly crash-report SDK: only the members the app calls. The real SDK uploads to
 * its own servers and loads a native library, neither of which can run here; this one only keeps
 * the settings the app makes (app id, user id) and reports nothing.
 */
public final class CrashReport {
    private static String appId;
    private static String userId;

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String crashReportAppId, boolean isDebug) {
        appId = crashReportAppId;
    }

    public static void setUserId(String id) {
        userId = id;
    }
}
