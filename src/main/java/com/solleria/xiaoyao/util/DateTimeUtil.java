/*
 * Converts between epoch milliseconds and date text with SimpleDateFormat, using the device's
 * default locale and time zone.
 */
package com.solleria.xiaoyao.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing.
 */
public class DateTimeUtil {

    private static final String DEFAULT_DATE_PATTERN = "yyyy-MM-dd";

    /**
     * The date of millis as yyyy-MM-dd.
     */
    public static String getDefaultDateStr(long millis) {
        // A new formatter is made on each call because SimpleDateFormat keeps internal state and
        // is not thread-safe.
        return new SimpleDateFormat(DEFAULT_DATE_PATTERN, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * The time of dateTime read with pattern, in milliseconds; 0 when it does not match.
     */
    public static long getMillisecondFromDateTime(String dateTime, String pattern) {
        try {
            // parse reads from the start of the text and ignores anything after the match, so only
            // a mismatch near the start reaches the 0 branch.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateTime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
