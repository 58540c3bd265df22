package com.zalviren.huiti.module.chat.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a time in milliseconds with a SimpleDateFormat pattern.
 */
public class DateFormatUtils {

    public static String format(long millis, String pattern) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; uses the default
        // time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
