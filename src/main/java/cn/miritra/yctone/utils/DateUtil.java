package cn.miritra.yctone.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts for lists.
 */
public class DateUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static long toMillis(String time) {
        if (StringUtils.isEmpty(time)) return 0;
        try {
            return Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return StringUtils.getTimeLong(time);
        }
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * How long ago: "刚刚", "N分钟前", "N小时前", "N天前" within a week, else the date.
     */
    public static String getTimeDiff(String time) {
        long millis = toMillis(time);
        if (millis == 0) return "";
        long diff = System.currentTimeMillis() - millis;
        if (diff < MINUTE) return "刚刚";
        if (diff < HOUR) return diff / MINUTE + "分钟前";
        if (diff < DAY) return diff / HOUR + "小时前";
        if (diff < 7 * DAY) return diff / DAY + "天前";
        return format(millis, "yyyy-MM-dd");
    }

    /**
     * Like getTimeDiff, but older times show month, day and time.
     */
    public static String getTimeDiff2(String time) {
        long millis = toMillis(time);
        if (millis == 0) return "";
        long diff = System.currentTimeMillis() - millis;
        if (diff < MINUTE) return "刚刚";
        if (diff < HOUR) return diff / MINUTE + "分钟前";
        if (diff < DAY) return diff / HOUR + "小时前";
        return format(millis, "MM-dd HH:mm");
    }

    /**
     * "星期一" .. "星期日" of a "yyyy-MM-dd" date; "" when unreadable.
     */
    public static String getChinaDayOfWeek(String date) {
        Date d = StringUtils.StrToDateDate(date);
        if (d == null) return "";
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        String[] names = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        return names[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getTrafficTime(String time) {
        long millis = toMillis(time);
        if (millis == 0) return "";
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * Milliseconds of the first instant of this month.
     */
    public static long getMonthStartTime() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Milliseconds of the last instant of this month.
     */
    public static long getMonthEndTime() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTimeInMillis();
    }
}
