/*
 * Formats, parses and shifts dates with Calendar in the default time zone and SimpleDateFormat in
 * the default locale. The DateStyle overloads only pass their pattern string on to the
 * String-pattern versions.
 */
package com.selmeza.library.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * <p>日期工具</p>
 */
public class DateUtils {

    public enum DateStyle {
        YYYY_MM("yyyy-MM"),
        YYYY_MM_DD("yyyy-MM-dd"),
        YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm"),
        YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss"),
        YYYYMMDDHHMMSS("yyyyMMddHHmmss");

        private final String value;

        DateStyle(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * A new SimpleDateFormat is built on each call, so no formatter is shared between threads.
     */
    public static String DateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String DateToString(Date date, DateStyle style) {
        return DateToString(date, style.getValue());
    }

    /**
     * Text that does not match the pattern throws IllegalArgumentException.
     */
    public static Date StringToDate(String date, String pattern) {
        try {
            // DateFormat.parse(String) reads from the start and may stop before the end, so text
            // with extra characters after a full match still parses.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Date StringToDate(String date, DateStyle style) {
        return StringToDate(date, style.getValue());
    }

    /**
     * 指定日期所在月的第一天
     */
    public static String getFirstDayInCurrentMonth(Date date, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Only the day field changes, so the input's hour, minute and second stay in the result
        // and show with a pattern that has a time.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return DateToString(calendar.getTime(), pattern);
    }

    /**
     * 指定日期所在月的最后一天
     */
    public static String getLastDayInCurrentMonth(Date date, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // getActualMaximum follows both month and year, giving 29 for February in a leap year and
        // 28 otherwise.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return DateToString(calendar.getTime(), pattern);
    }

    public static Date addDay(Date date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    public static Date addHour(Date date, int hours) {
        return add(date, Calendar.HOUR_OF_DAY, hours);
    }

    public static int getHour(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    private static Date add(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries into larger fields: 1 day added to January 31 gives February 1, and
        // 2 hours added to 23:00 give 01:00 the next day. Negative amounts subtract.
        calendar.add(field, amount);
        return calendar.getTime();
    }
}
