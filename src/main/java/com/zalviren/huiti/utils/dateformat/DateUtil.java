/*
 * Formats a timestamp relative to now, choosing the text by elapsed time first and then by
 * calendar day.
 */
package com.zalviren.huiti.utils.dateformat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of posts and messages as people read them: 刚刚, N分钟前, N小时前, 昨天 HH:mm, then the date.
 */
public class DateUtil {

    public static String postTime(long millis) {
        long diff = System.currentTimeMillis() - millis;
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            // Integer division truncates, so 119 seconds ago gives 1分钟前.
            return diff / (60 * 1000L) + "分钟前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Past the first hour, any time since today's midnight shows whole hours: 150 minutes ago
        // at 10:00 gives 2小时前.
        if (!then.before(today)) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        // Moving midnight back one day widens the test to all of yesterday; anything earlier falls
        // through to the full date.
        today.add(Calendar.DAY_OF_MONTH, -1);
        if (!then.before(today)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(millis));
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
