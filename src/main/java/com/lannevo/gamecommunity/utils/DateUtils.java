/*
 * Formats dates and timestamps into Chinese display strings such as clock times, "昨天", "N天前" or
 * "N年前", and parses "yyyy-MM-dd HH:mm:ss" strings into them. The relative formatters rely on
 * daysBetween, which counts whole elapsed 24-hour periods, and on yearsBetween, which compares
 * calendar years. The string variants parse first and return "未知" when parsing fails. A new
 * SimpleDateFormat is made per call, so no formatter is shared between threads.
 */
package com.lannevo.gamecommunity.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * Set once, when the class is first loaded.
     */
    public static final long APP_START_TIME = new Date().getTime();

    public static int daysBetween(Date now, Date returnDate) {
        // Division truncates toward zero, so 47 hours gives 1 and a future date gives a negative
        // count.
        return (int) ((now.getTime() - returnDate.getTime()) / 86400000);
    }

    public static String formatTimestamp(long timestamp, String pattern) {
        // Zero returns "00:00:00" whatever the pattern.
        if (timestamp == 0) {
            return "00:00:00";
        }
        // A 10-digit value is taken as seconds, e.g. 1234567890 becomes 1234567890000 ms; any
        // other length is used as milliseconds.
        if (String.valueOf(timestamp).length() == 10) {
            timestamp *= 1000;
        }
        return new SimpleDateFormat(pattern, Locale.CHINESE).format(new Date(timestamp));
    }

    public static int yearsBetween(Date now, Date returnDate) {
        Calendar nowC = Calendar.getInstance();
        nowC.setTime(now);
        // Field 1 is Calendar.YEAR; only the years are compared, so Dec 31 against Jan 1 of the
        // next year gives 1.
        int nowYear = nowC.get(1);
        nowC.setTime(returnDate);
        return nowYear - nowC.get(1);
    }

    public static String formatRelativeTime(Date returnDate) {
        Date now = new Date();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.CHINESE);
        // A date less than 24 hours old shows only HH:mm; an older date in an earlier calendar
        // year shows "N年前", and anything else shows month, day and time.
        if (daysBetween(now, returnDate) == 0) {
            df = new SimpleDateFormat("HH:mm", Locale.CHINESE);
        } else if (yearsBetween(now, returnDate) > 0) {
            // Because the year check is by calendar year, a date two days back across the new year
            // already reads "1年前".
            return yearsBetween(now, returnDate) + "年前";
        } else {
            df = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINESE);
        }
        return df.format(returnDate);
    }

    public static String formatRelativeDays(Date returnDate) {
        Date now = new Date();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.CHINESE);
        int days = daysBetween(now, returnDate);
        if (days == 0) {
            df = new SimpleDateFormat("HH:mm", Locale.CHINESE);
        } else if (days == 1) {
            // SimpleDateFormat copies characters outside A-Z and a-z literally, so this pattern
            // always prints "昨天".
            df = new SimpleDateFormat("昨天", Locale.CHINESE);
        } else {
            // 2 to 7 days give "N天前"; 8 or more, and negative counts from future dates, go to the
            // year check and then to month and day.
            switch (days) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    return days + "天前";
                default:
                    if (yearsBetween(now, returnDate) > 0) {
                        return yearsBetween(now, returnDate) + "年前";
                    }
                    df = new SimpleDateFormat("MM月dd日", Locale.CHINESE);
                    break;
            }
        }
        return df.format(returnDate);
    }

    public static String formatRelativeDay(Date returnDate) {
        Date now = new Date();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.CHINESE);
        int days = daysBetween(now, returnDate);
        if (days == 0) {
            // The same literal-pattern rule gives "今天", "昨天" and "前天" for 0, 1 and 2 days.
            df = new SimpleDateFormat("今天", Locale.CHINESE);
        } else if (days == 1) {
            df = new SimpleDateFormat("昨天", Locale.CHINESE);
        } else if (days == 2) {
            df = new SimpleDateFormat("前天", Locale.CHINESE);
        } else if (yearsBetween(now, returnDate) > 0) {
            return yearsBetween(now, returnDate) + "年前";
        } else {
            df = new SimpleDateFormat("MM月dd日", Locale.CHINESE);
        }
        return df.format(returnDate);
    }

    public static boolean isDifferentDay(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        // The year and the day of the year are compared, so Jan 5 against Feb 5 counts as a
        // different day.
        int today = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTime(new Date(timestamp));
        return today != calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }

    public static String formatRelativeDaysFromString(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d == null ? "未知" : formatRelativeDays(d);
    }

    public static String formatRelativeTimeFromString(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d == null ? "未知" : formatRelativeTime(d);
    }

    public static String formatRelativeDayFromString(String date) {
        String dateYMD;
        // Keeps "yyyy-MM-dd" and sets the time to midnight. A date-only string gets the
        // midnight time appended so it matches the time pattern.
        if (date.length() > "yyyy-MM-dd".length()) {
            dateYMD = date.substring(0, "yyyy-MM-dd".length()) + " 00:00:00";
        } else {
            dateYMD = date + " 00:00:00";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        Date d = null;
        try {
            d = sdf.parse(dateYMD);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Because d is midnight, now - d is under 24 hours for any time today, so today reads
        // "今天". At 09:00 a date from yesterday is 33 hours back, which gives 1, "昨天".
        return d == null ? "未知" : formatRelativeDay(d);
    }

    public static long parseDateToMillis(String date) {
        String dateYMD;
        // Longer strings are cut to their date part. The pattern below has no time fields and
        // parse(String) stops after the date, so the appended time is ignored and the result is
        // local midnight; date-only input is passed as is.
        if (date.length() > "yyyy-MM-dd".length()) {
            dateYMD = date.substring(0, "yyyy-MM-dd".length()) + " 00:00:00";
        } else {
            dateYMD = date;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        Date d = null;
        try {
            d = sdf.parse(dateYMD);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (d == null) {
            // 0 marks a string that could not be parsed.
            return 0;
        }
        return toEpochMillis(d);
    }

    public static long toEpochMillis(Date date) {
        // null maps to 0, the same value parseDateToMillis uses for failure.
        if (date == null) {
            return 0;
        }
        return date.getTime();
    }
}
