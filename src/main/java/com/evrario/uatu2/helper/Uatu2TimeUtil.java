/*
 * Formats the current moment as a year-month-day date string and as a 24-hour time string, using
 * the default time zone and Locale.CHINA.
 */
package com.evrario.uatu2.helper;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Uatu2TimeUtil {

    public static final Uatu2TimeUtil INSTANCE = new Uatu2TimeUtil();

    private Uatu2TimeUtil() {}

    public static String getCurrentDate() {
        // A fresh formatter per call means no SimpleDateFormat instance, which is not thread-safe,
        // is shared between callers.
        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        Intrinsics.checkNotNullExpressionValue(format, "SimpleDateFormat(\"yyyy-M…ale.CHINA).format(Date())");
        return format;
    }

    public static String getCurrentTime() {
        // HH gives hours 00 to 23, so a mid-afternoon moment prints as 15:04:05 rather than
        // 03:04:05.
        String format = new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date());
        Intrinsics.checkNotNullExpressionValue(format, "SimpleDateFormat(\"HH:mm:…ale.CHINA).format(Date())");
        return format;
    }
}
