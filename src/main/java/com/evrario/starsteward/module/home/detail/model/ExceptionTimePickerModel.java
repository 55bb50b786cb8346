/*
 * Builds a two-level picker tree: each node is a PickerNode with an optional list of child nodes.
 * The companion's buildTimeOptions makes date nodes whose children are half-hour time leaves.
 * getChild, getShowText and isSelected expose children, value and isChoose through the PickerNode
 * interface. Today's date gets the slots from the next half hour to 23:30, and each later date
 * gets a full day of 48 slots. Dates run on from today for about a month, rolling over month and
 * year ends.
 */
package com.evrario.starsteward.module.home.detail.model;

import com.evrario.starsteward.core.model.BaseEntity;
import com.evrario.starsteward.support.util.TimeUtil;
import com.evrario.starsteward.support.widget.pickerview.views.PickerNode;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public final class ExceptionTimePickerModel extends BaseEntity implements PickerNode {

    public static final TimePickerCompanion Companion = new TimePickerCompanion(null);

    private String value;

    private ArrayList<ExceptionTimePickerModel> children;

    private boolean isChoose;

    public ExceptionTimePickerModel(String value, ArrayList<ExceptionTimePickerModel> children, boolean isChoose) {
        this.value = value;
        this.children = children;
        this.isChoose = isChoose;
    }

    // Default-argument constructor: bit 4 of the mask means isChoose falls back to false.
    public ExceptionTimePickerModel(String value, ArrayList children, boolean isChoose, int mask, DefaultConstructorMarker marker) {
        this(value, children, (mask & 4) != 0 ? false : isChoose);
    }

    @Override
    public List<PickerNode> getChild() {
        // Time slots from buildTimeOptions have null children, so they return null here and act as
        // leaves. Date nodes return their slot list cast to the interface type.
        ArrayList children = this.children;
        if (children != null) {
            return (List<PickerNode>) children;
        }
        return null;
    }

    public final ArrayList<ExceptionTimePickerModel> getChildren() {
        return this.children;
    }

    @Override
    public String getShowText() {
        String value = this.value;
        // A null value shows as an empty string.
        return value != null ? value : "";
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public boolean isSelected() {
        return this.isChoose;
    }

    public final boolean isChoose() {
        return this.isChoose;
    }

    public final void setChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }

    public final void setChildren(ArrayList<ExceptionTimePickerModel> children) {
        this.children = children;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    /**
     * Reached as the static ExceptionTimePickerModel.Companion. It keeps no state of its own.
     */
    public static final class TimePickerCompanion {
        private TimePickerCompanion() {
        }

        // Builds date options for the next 30 days, each holding its half-hour time slots.
        public final ArrayList<ExceptionTimePickerModel> buildTimeOptions() {
            ArrayList<ExceptionTimePickerModel> dateOptions = new ArrayList<>();
            ArrayList<ExceptionTimePickerModel> todayTimes = new ArrayList<>();
            // Read as "HH:mm": characters 0-1 give the start hour and characters 3-4 the start
            // minute, so "14:30" yields hour 14 and minute "30".
            String nextTime = TimeUtil.INSTANCE.currentNext30MinuteTime();
            // The length check guards subSequence(3, 5). A shorter string leaves todayTimes empty,
            // so today's date, if added, gets no slots.
            if (nextTime.length() > 4) {
                String startHour = nextTime.subSequence(0, 2).toString();
                String startMinute = nextTime.subSequence(3, 5).toString();
                for (int hour = Integer.parseInt(startHour); hour <= 23; hour++) {
                    String hourText;
                    if (String.valueOf(hour).length() == 1) {
                        StringBuilder builder = new StringBuilder();
                        builder.append('0');
                        builder.append(hour);
                        hourText = builder.toString();
                    } else {
                        hourText = String.valueOf(hour);
                    }
                    // The start hour gets its start minute, plus ":30" only when that minute is
                    // "00". So "14:30" yields 14:30, then 15:00 to 23:30, for 19 slots, while
                    // "14:00" also yields 14:30, for 20 slots.
                    if (hour == Integer.parseInt(startHour)) {
                        todayTimes.add(new ExceptionTimePickerModel(hourText + ':' + startMinute, null, false, 4, null));
                        if (Objects.equals(startMinute, "00")) {
                            todayTimes.add(new ExceptionTimePickerModel(hourText + ":30", null, false, 4, null));
                        }
                    } else {
                        todayTimes.add(new ExceptionTimePickerModel(hourText + ":00", null, false, 4, null));
                        todayTimes.add(new ExceptionTimePickerModel(hourText + ":30", null, false, 4, null));
                    }
                }
            }
            // Always 48 slots, from 00:00 to 23:30. This single list object becomes the children
            // of every date except today, so a choose flag set on one of its slots shows under
            // each of those dates.
            ArrayList<ExceptionTimePickerModel> fullDayTimes = new ArrayList<>();
            for (int hour = 0; hour <= 23; hour++) {
                String hourText;
                if (String.valueOf(hour).length() == 1) {
                    StringBuilder builder = new StringBuilder();
                    builder.append('0');
                    builder.append(hour);
                    hourText = builder.toString();
                } else {
                    hourText = String.valueOf(hour);
                }
                fullDayTimes.add(new ExceptionTimePickerModel(hourText + ":00", null, false, 4, null));
                fullDayTimes.add(new ExceptionTimePickerModel(hourText + ":30", null, false, 4, null));
            }
            Calendar yearCalendar = Calendar.getInstance();
            yearCalendar.setTime(new Date());
            // Calendar field 1 is YEAR, 2 is the zero-based MONTH (hence the +1) and 5 is
            // DAY_OF_MONTH.
            int year = yearCalendar.get(1);
            Calendar monthCalendar = Calendar.getInstance();
            monthCalendar.setTime(new Date());
            int month = monthCalendar.get(2) + 1;
            Calendar dayCalendar = Calendar.getInstance();
            dayCalendar.setTime(new Date());
            int day = dayCalendar.get(5);
            // The loop makes 31 passes, with step running from today's day to day + 30. Each pass
            // either adds a date and advances day, or, once day runs past the month's length,
            // moves to day 1 of the next month without adding a date. A month change therefore
            // uses up a pass.
            int lastStep = day + 30;
            if (day <= lastStep) {
                int step = day;
                while (true) {
                    int daysInMonth;
                    if (month == 1) {
                        daysInMonth = 31;
                    } else if (month != 2) {
                        daysInMonth = (month == 3 || month == 5 || month == 10 || month == 12 || month == 7 || month == 8) ? 31 : 30;
                    } else {
                        // Gregorian leap rule: year 1900 gives 28 days and 2000 gives 29.
                        daysInMonth = ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) ? 29 : 28;
                    }
                    if (day <= daysInMonth) {
                        String monthText;
                        if (String.valueOf(month).length() == 1) {
                            monthText = "0" + month;
                        } else {
                            monthText = String.valueOf(month);
                        }
                        String dayText;
                        if (String.valueOf(day).length() == 1) {
                            dayText = "0" + day;
                        } else {
                            dayText = String.valueOf(day);
                        }
                        // step equals today only on the first pass, because step starts at today's
                        // day and only grows. Only that pass picks todayTimes.
                        int today = Calendar.getInstance().get(5);
                        // Today is skipped when the next half hour already falls on midnight.
                        if (step != today || !Objects.equals(nextTime, "00:00")) {
                            ArrayList<ExceptionTimePickerModel> times = step == today ? todayTimes : fullDayTimes;
                            // The date text is year-MM-dd with month and day zero-padded, so month
                            // 3 and day 7 become "03" and "07".
                            dateOptions.add(new ExceptionTimePickerModel(year + "-" + monthText + "-" + dayText, times, false, 4, null));
                        }
                        day++;
                    } else {
                        if (month < 12) {
                            month++;
                        } else {
                            year++;
                            // Past December the year advances and month returns to 1.
                            month = 1;
                        }
                        day = 1;
                    }
                    if (step == lastStep) {
                        break;
                    }
                    step++;
                }
            }
            return dateOptions;
        }

        public TimePickerCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
