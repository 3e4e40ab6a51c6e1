/*
 * Formats a date as local-time text to the second, using the device's default locale and time
 * zone.
 */
package com.pelletro.oi.Utils01;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * For example 2024-05-01 08:30:00.
     */
    public static String getCurrentTimeByDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
    }
}
