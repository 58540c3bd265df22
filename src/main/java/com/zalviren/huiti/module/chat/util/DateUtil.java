package com.zalviren.huiti.module.chat.util;

import java.util.Calendar;

/**
 * Times as the chat and comment lists show them.
 */
public class DateUtil {

    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * A message time: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year, else
     * "yyyy-MM-dd HH:mm".
     */
    public static String chatTime(long millis) {
        long today = startOfToday();
        if (millis >= today) {
            return DateFormatUtils.format(millis, "HH:mm");
        }
        // Yesterday counts from local midnight, not 24 hours back: 23:59 yesterday still reads 昨天.
        if (millis >= today - DAY) {
            return "昨天 " + DateFormatUtils.format(millis, "HH:mm");
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        // Compares calendar years: the last day of last year shows with its year.
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return DateFormatUtils.format(millis, "MM-dd HH:mm");
        }
        return DateFormatUtils.format(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * How long ago: "刚刚" under a minute, then minutes, hours, "昨天", days up to a week, then
     * the date.
     */
    public static String postTime(long millis) {
        long ago = System.currentTimeMillis() - millis;
        if (ago < MINUTE) {
            return "刚刚";
        }
        if (ago < HOUR) {
            return ago / MINUTE + "分钟前";
        }
        // Past the first hour, times since midnight show hours: 3 h 40 min ago reads 3小时前.
        if (millis >= startOfToday()) {
            return ago / HOUR + "小时前";
        }
        if (millis >= startOfToday() - DAY) {
            return "昨天";
        }
        if (ago < 7 * DAY) {
            // Rounds up: 2 days 1 hour ago gives 3天前.
            return (ago + DAY - 1) / DAY + "天前";
        }
        return DateFormatUtils.format(millis, "yyyy-MM-dd");
    }

    /**
     * A duration in milliseconds as two-digit hours, minutes and seconds.
     */
    public static String[] secondToTimeArr(long millis) {
        long seconds = millis / 1000;
        // Example: 3725000 ms gives 01, 02, 05; hours are not capped at 24.
        return new String[]{two(seconds / 3600), two(seconds / 60 % 60), two(seconds % 60)};
    }

    private static String two(long n) {
        // Pads one digit only; 100 hours stays 100.
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    private static long startOfToday() {
        // Local midnight in the default time zone.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
