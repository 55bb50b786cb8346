/*
 * Formats dates and timestamps as strings and gives the current time in seconds or as the next
 * half-hour slot.
 */
package com.evrario.starsteward.support.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {
    public static final TimeUtil INSTANCE = new TimeUtil();

    private TimeUtil() {
    }

    // Rounds the current time up to the next half hour as "HH:mm"; after 23:30 it wraps to "00:00".
    public final String currentNext30MinuteTime() {
        String time = formatTimeWith("HH:mm", System.currentTimeMillis());
        // An "HH:mm" result always has five characters, so this branch only guards the substring
        // calls below.
        if (time.length() <= 4) {
            return "";
        }
        // Under 30 minutes the hour text stays as it is, so 09:12 gives "09:30".
        if (Integer.parseInt(time.subSequence(3, 5).toString()) < 30) {
            return time.subSequence(0, 2) + ":30";
        } else if (Integer.parseInt(time.subSequence(0, 2).toString()) >= 23) {
            return "00:00";
        } else {
            Object hour;
            // The hour is padded to two digits, so 08:45 gives "09:00" and 14:45 gives "15:00".
            if (String.valueOf(Integer.parseInt(time.subSequence(0, 2).toString()) + 1).length() < 2) {
                hour = "0" + (Integer.parseInt(time.subSequence(0, 2).toString()) + 1);
            } else {
                hour = Integer.valueOf(Integer.parseInt(time.subSequence(0, 2).toString()) + 1);
            }
            return hour + ":00";
        }
    }

    public final long currentTimeInSecond() {
        return System.currentTimeMillis() / 1000;
    }

    public final String formatDate(String pattern, Date date) {
        if (date == null) {
            return "";
        }
        // Uses the China locale, while formatTimeWith uses the device default.
        String format = new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        return format;
    }

    public final String formatTimeWith(String pattern, long time) {
        String format = new SimpleDateFormat(pattern, Locale.getDefault()).format(Long.valueOf(time));
        return format;
    }
}
