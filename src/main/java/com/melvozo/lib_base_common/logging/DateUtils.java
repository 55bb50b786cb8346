/*
 * Date helpers: a calendar-day difference between two dates, and formatting with a pattern in the
 * default locale.
 */
package com.melvozo.lib_base_common.logging;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * 两个日期间的天数
     */
    public static int daysBetween(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        int day1 = calendar1.get(Calendar.DAY_OF_YEAR);
        int day2 = calendar2.get(Calendar.DAY_OF_YEAR);

        int year1 = calendar1.get(Calendar.YEAR);
        int year2 = calendar2.get(Calendar.YEAR);
        if (year1 != year2) {
            int timeDistance = 0;
            // Adds the full length of each year from year1 up to year2, counting 366 for Gregorian
            // leap years, then corrects by the day-of-year difference; for example, 2023-12-31
            // (day 365) to 2024-01-01 (day 1) gives 365 + (1 - 365) = 1.
            for (int i = year1; i < year2; i++) {
                if ((i % 4 == 0 && i % 100 != 0) || i % 400 == 0) {
                    timeDistance += 366;
                } else {
                    timeDistance += 365;
                }
            }
            return timeDistance + (day2 - day1);
        } else {
            return day2 - day1;
        }
    }

    /**
     * Date按照格式转化为字符串
     *
     * @param date   date
     * @param format 格式
     * @return 字符串
     */
    public static String format2(Date date, String format) {
        // A new formatter per call means no SimpleDateFormat is shared between callers, since that
        // class is not thread-safe.
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }
}
