package com.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.miritra.yctone.utils.StringUtils;

/**
 * Text, time and price helpers under the name the base modules use: the helpers of
 * cn.miritra.yctone.utils.StringUtils, plus the ones only the current code calls.
 */
public class BaseStringUtils extends StringUtils {

    /**
     * Column titles of the sign-in calendar, Sunday first (Calendar.DAY_OF_WEEK order).
     */
    public static final String[] getWeekdayStrings = {"日", "一", "二", "三", "四", "五", "六"};

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * True for a plain or decimal number, e.g. "3" or "2.5".
     */
    public static boolean isNumeric(String text) {
        return !isEmpty(text) && text.matches("-?\\d+(\\.\\d+)?");
    }

    public static boolean checkList(List<?> list) {
        return isListNotEmpty(list);
    }

    /**
     * A mobile number or a fixed-line number (with or without area code, e.g. 010-12345678).
     */
    public static boolean checkMobileAndPhone(String phone) {
        if (isEmpty(phone)) return false;
        return checkMobile(phone) || phone.matches("0\\d{2,3}-?\\d{7,8}(-\\d{1,6})?");
    }

    /**
     * Joins the items with the separator, e.g. Jion(",", [1, 2]) gives "1,2"; "" for no items.
     */
    public static String Jion(String separator, List<String> items) {
        if (items == null) return "";
        return TextUtils.join(separator, items);
    }

    /**
     * The phone numbers (7 to 12 digits, dashes allowed) found in a text, each with its start
     * index, for colouring them.
     */
    public static Map<String, Integer> getMobileList(String text) {
        Map<String, Integer> map = new LinkedHashMap<>();
        if (isEmpty(text)) return map;
        Matcher matcher = Pattern.compile("(?<!\\d)(1\\d{10}|0\\d{2,3}-?\\d{7,8}|\\d{3,4}-\\d{3,4}-\\d{4})(?!\\d)").matcher(text);
        while (matcher.find()) {
            map.put(matcher.group(), matcher.start());
        }
        return map;
    }

    /**
     * Hides the middle of a name: "张三" gives "张*", "张小三" gives "张*三".
     */
    public static String getStringMid(String name) {
        if (isEmpty(name)) return "";
        if (name.length() <= 1) return name;
        if (name.length() == 2) return name.charAt(0) + "*";
        StringBuilder sb = new StringBuilder().append(name.charAt(0));
        for (int i = 1; i < name.length() - 1; i++) {
            sb.append('*');
        }
        return sb.append(name.charAt(name.length() - 1)).toString();
    }

    /**
     * A price text with two decimals ("12.5" gives "12.50"); text that is no number is returned as is.
     */
    public static String getStringPrice(String price) {
        if (isEmpty(price)) return "0.00";
        try {
            return format(Double.parseDouble(price));
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /**
     * Thousands separators and two decimals: 1234.5 gives "1,234.50".
     */
    public static String addPriceComma(double price) {
        return new DecimalFormat("#,##0.00").format(price);
    }

    public static String addPriceComma(Double price) {
        return addPriceComma(price == null ? 0d : price);
    }

    /**
     * Thousands separators: 12345 gives "12,345".
     */
    public static String formatNumberWithMarkSplit(int number) {
        return new DecimalFormat("#,###").format(number);
    }

    /**
     * In units of ten thousand: 12345 gives "1.23万".
     */
    public static String setUpUnitW(int number) {
        return new DecimalFormat("0.##").format(number / 10000d) + "万";
    }

    /* ------------------------------------------------ time ------------------------------------------------ */

    /**
     * The current time as yyyy-MM-dd HH:mm:ss.
     */
    public static String getTime() {
        return getTime(System.currentTimeMillis(), DEF_TIME_PATTERN);
    }

    /**
     * A live-show notice time: MM月dd日 HH:mm.
     */
    public static String getTime1(long time) {
        return getTime(time, "MM月dd日 HH:mm");
    }

    /**
     * A chat message time: HH:mm today, otherwise MM-dd.
     */
    public static String getTime2(long time) {
        String day = getTime(time, "yyyy-MM-dd");
        if (day.equals(getTime(System.currentTimeMillis(), "yyyy-MM-dd"))) {
            return getTime(time, "HH:mm");
        }
        return getTime(time, "MM-dd");
    }

    public static String getTimeMMDDHHMM(long time) {
        return getTime(time, "MM-dd HH:mm");
    }

    /**
     * A duration in milliseconds as mm:ss, or HH:mm:ss from one hour up.
     */
    public static String formatDuringHMS1(long millis) {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return formatDuringHMS(millis);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String DateToStrYMD(Long time) {
        return time == null ? "" : getTime(time, "yyyy-MM-dd");
    }

    /**
     * A month heading of the bill list: yyyy年MM月.
     */
    public static String DateToStrYm(Long time) {
        return time == null ? "" : getTime(time, "yyyy年MM月");
    }

    /**
     * Reads "yyyy年MM月dd日 HH:mm" as milliseconds; 0 when it does not parse.
     */
    public static long StrToDateDateXCT(String time) {
        return parse(time, "yyyy年MM月dd日 HH:mm");
    }

    /**
     * Reads a month ("yyyy-MM" or "yyyy年MM月") as the milliseconds of its first day; 0 when it
     * does not parse.
     */
    public static long StrToDateDateYMXCT(String month) {
        if (isEmpty(month)) return 0;
        return month.contains("年") ? parse(month, "yyyy年MM月") : parse(month, "yyyy-MM");
    }

    private static long parse(String time, String pattern) {
        if (isEmpty(time)) return 0;
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
            return date == null ? 0 : date.getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getSysYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * The current month, 1 to 12.
     */
    public static int getSysMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * The current day of the month.
     */
    public static int getSysDate() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The weekday of the first day of the month (month 0 to 11): 0 for Sunday up to 6 for Saturday,
     * the index into getWeekdayStrings.
     */
    public static int getWeekdayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /* ------------------------------------------------ styled text ------------------------------------------------ */

    /**
     * Pieces of text one after the other, each with its own colour (0: unchanged), style (1: bold)
     * and size in dp (0: unchanged); any array may be null.
     */
    public static SpannableStringBuilder textFormat(String[] texts, int[] colors, int[] styles, int[] sizes) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (texts == null) return builder;
        for (int i = 0; i < texts.length; i++) {
            int start = builder.length();
            builder.append(texts[i] == null ? "" : texts[i]);
            int end = builder.length();
            if (colors != null && i < colors.length && colors[i] != 0) {
                builder.setSpan(new ForegroundColorSpan(colors[i]), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (styles != null && i < styles.length && styles[i] == 1) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (sizes != null && i < sizes.length && sizes[i] > 0) {
                builder.setSpan(new AbsoluteSizeSpan(sizes[i], true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * An amount with its decimals smaller: the whole part in bigSize, the rest in smallSize.
     */
    public static SpannableString textFormatFee(String fee, int smallSize, int bigSize) {
        if (fee == null) fee = "";
        SpannableString ss = new SpannableString(fee);
        int dot = fee.indexOf('.');
        int end = dot < 0 ? fee.length() : dot;
        if (end > 0) ss.setSpan(new AbsoluteSizeSpan(bigSize, true), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (end < fee.length()) ss.setSpan(new AbsoluteSizeSpan(smallSize, true), end, fee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * A page counter "2/5": the current page larger than the total.
     */
    public static SpannableString textFormatViewPageNum(String text) {
        if (text == null) text = "";
        SpannableString ss = new SpannableString(text);
        int slash = text.indexOf('/');
        if (slash > 0) {
            ss.setSpan(new AbsoluteSizeSpan(16, true), 0, slash, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(12, true), slash, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * A points price: red text, then the extra cash part, then a grey (#333333) remark.
     */
    public static void setHtmlRedAnd33Text(TextView tv, String red, String extra, String remark) {
        if (tv == null) return;
        String html = "<font color='#dd2828'>" + TextUtils.htmlEncode(red == null ? "" : red)
                + TextUtils.htmlEncode(extra == null ? "" : extra) + "</font>"
                + "<font color='#333333'>" + TextUtils.htmlEncode(remark == null ? "" : remark) + "</font>";
        tv.setText(Html.fromHtml(html));
    }

    public static void setHtmlRedAnd33Text(TextView tv, String red, String extra) {
        setHtmlRedAnd33Text(tv, red, extra, "");
    }

    /**
     * A price range "¥12.00-¥20.00" (one price when both are equal), sized as priceFormat and in
     * priceColor.
     */
    public static SpannableString priceFormatTwo(double minPrice, double maxPrice, int smallSize, int bigSize, int priceColor) {
        String text = "¥" + format(minPrice);
        if (maxPrice > minPrice) {
            text = text + "-¥" + format(maxPrice);
        }
        SpannableString ss = new SpannableString(text);
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf("-¥", start);
            if (end < 0) end = text.length();
            SpannableString part = priceFormat(text.substring(start, end), smallSize, bigSize);
            for (Object span : part.getSpans(0, part.length(), Object.class)) {
                ss.setSpan(span, start + part.getSpanStart(span), start + part.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = end + 1;
        }
        ss.setSpan(new ForegroundColorSpan(priceColor), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
