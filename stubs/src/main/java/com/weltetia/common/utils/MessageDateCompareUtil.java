package com.weltetia.common.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the maker's message time text. A time today shows as "HH:mm", yesterday as "昨天",
 * this year as "MM-dd", earlier as "yyyy-MM-dd". "current" is the reference time in ms (now when
 * empty). An empty time gives "".
 */
public class MessageDateCompareUtil {

    public static String getMessageTime(String millis, String current) {
        return format(millis, current, false);
    }

    public static String getMessageTimeWithHM(String millis, String current) {
        return format(millis, current, true);
    }

    private static String format(String millis, String current, boolean withTime) {
        if (TextUtils.isEmpty(millis)) {
            return "";
        }
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(Long.parseLong(millis));
        Calendar now = Calendar.getInstance();
        if (!TextUtils.isEmpty(current)) {
            now.setTimeInMillis(Long.parseLong(current));
        }
        String hm = withTime ? " HH:mm" : "";
        String pattern;
        if (sameDay(time, now)) {
            pattern = "HH:mm";
        } else {
            now.add(Calendar.DAY_OF_YEAR, -1);
            if (sameDay(time, now)) {
                return withTime ? "昨天" + new SimpleDateFormat(hm, Locale.getDefault()).format(time.getTime()) : "昨天";
            }
            pattern = (time.get(Calendar.YEAR) == now.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd") + hm;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time.getTimeInMillis()));
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
