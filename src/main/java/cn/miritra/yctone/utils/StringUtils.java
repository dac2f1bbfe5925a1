package cn.miritra.yctone.utils;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import cn.miritra.yctone.analytics.AnalyticsManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.Token;
import com.miritra.base.app.bean.UserInfo;
import com.miritra.base.utils.BaseFileUtil;
import com.utils.BaseApplication;
import com.utils.BaseSPUtils;
import com.utils.Keys;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text, time, login and image helpers of the app.
 */
public class StringUtils {

    public static final String DEF_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * True for null, "", "null" and "NaN" (ignoring case).
     */
    public static boolean isEmpty(CharSequence content) {
        if (content == null) return true;
        String s = content.toString();
        return "".equals(s) || "null".equalsIgnoreCase(s) || "NaN".equalsIgnoreCase(s);
    }

    public static boolean isListNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * Compares by text, so an Integer and a Long of the same value are equal; two nulls are equal.
     */
    public static boolean equals(Object a, Object b) {
        if (a == b) return true;
        if (a == null || b == null) return false;
        return a.toString().equals(b.toString());
    }

    // ------------------------------------------------------------------ login

    /**
     * Logged in means the stored user token is not empty.
     */
    public static boolean isLogin() {
        Token token = BaseSPUtils.getToken();
        return token != null && !isEmpty(token.userToken);
    }

    /**
     * Returns whether the user is logged in; when not, opens the login screen.
     */
    public static boolean checkLogin(Context context) {
        if (isLogin()) return true;
        startLogin(context);
        return false;
    }

    public static void startLogin(Context context) {
        if (context != null) {
            ARouter.getInstance().build("/login/b/register/login").navigation(context);
        } else {
            ARouter.getInstance().build("/login/b/register/login").navigation();
        }
    }

    /**
     * Logged in and the shop's review has passed.
     */
    public static boolean isPass() {
        if (!isLogin()) return false;
        UserInfo userInfo = BaseSPUtils.getUserInfo();
        return userInfo != null && userInfo.checkPass;
    }

    public static boolean isShowPrice() {
        return PriceUtils.isShowPrice();
    }

    /**
     * Head code "1" or "200" means the request succeeded.
     */
    public static boolean responseIsAvalid(BaseResponseHead head) {
        return head != null && ("1".equals(head.code) || "200".equals(head.code));
    }

    public static void trackerSend(String label) {
        AnalyticsManager.getInstance().sendClick(label);
    }

    public static boolean isRuninBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) return true;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    // ------------------------------------------------------------------ checks

    public static boolean checkPhone(String phone) {
        return !isEmpty(phone) && Pattern.matches("^1\\d{10}$", phone.trim());
    }

    public static boolean checkMobile(String mobile) {
        return checkPhone(mobile);
    }

    public static boolean checkEmail(String email) {
        return !isEmpty(email) && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email.trim());
    }

    /**
     * 6 to 20 letters or digits.
     */
    public static boolean checkPwd(String pwd) {
        return !isEmpty(pwd) && Pattern.matches("^[A-Za-z0-9]{6,20}$", pwd);
    }

    /**
     * Hides the middle four digits of an 11 digit phone number.
     */
    public static String getPhone(String phone) {
        if (isEmpty(phone)) return "";
        if (phone.length() != 11) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    // ------------------------------------------------------------------ numbers

    /**
     * Two decimals; unparsable values give "0.00".
     */
    public static String format(String price) {
        try {
            return String.format(Locale.getDefault(), "%.2f", Double.parseDouble(price.trim()));
        } catch (Exception e) {
            return "0.00";
        }
    }

    public static String format(double price) {
        return String.format(Locale.getDefault(), "%.2f", price);
    }

    /**
     * Six decimals, as coordinates are sent.
     */
    public static String format6Po(double value) {
        return String.format(Locale.getDefault(), "%.6f", value);
    }

    public static String format6Po(String value) {
        try {
            return format6Po(Double.parseDouble(value.trim()));
        } catch (Exception e) {
            return value;
        }
    }

    public static long setLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long setLong(long value) {
        return value;
    }

    // ------------------------------------------------------------------ time

    /**
     * Reads a time given as milliseconds or as "yyyy-MM-dd HH:mm:ss"; 0 when unreadable.
     */
    private static long toMillis(String time) {
        if (isEmpty(time)) return 0;
        String t = time.trim();
        try {
            return Long.parseLong(t);
        } catch (NumberFormatException e) {
            return getTimeLong(t);
        }
    }

    /**
     * The current time in the default pattern.
     */
    public static String getTime() {
        return getTime(System.currentTimeMillis(), DEF_TIME_PATTERN);
    }

    public static String getTime(String time) {
        return getTime(time, DEF_TIME_PATTERN);
    }

    public static String getTime(long time) {
        return getTime(time, DEF_TIME_PATTERN);
    }

    public static String getTime(String time, String pattern) {
        if (isEmpty(time)) return "";
        long millis = toMillis(time);
        if (millis == 0) return time;
        return getTime(millis, pattern);
    }

    public static String getTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String getTimeYMD(String time) {
        return getTime(time, "yyyy-MM-dd");
    }

    public static String getTimeYMD(long time) {
        return getTime(time, "yyyy-MM-dd");
    }

    public static String getMiniTime(String time) {
        return getTime(time, "MM-dd HH:mm");
    }

    public static String getMiniTime(long time) {
        return getTime(time, "MM-dd HH:mm");
    }

    /**
     * The current time in the given pattern, e.g. "yyyy" gives the year.
     */
    public static String getTimeCT(String pattern) {
        return getTime(System.currentTimeMillis(), pattern);
    }

    /**
     * Milliseconds of a "yyyy-MM-dd HH:mm:ss" time (also "yyyy-MM-dd HH:mm" and "yyyy-MM-dd"); 0
     * when unreadable.
     */
    public static long getTimeLong(String time) {
        Date date = StrToDateDate(time);
        return date == null ? 0 : date.getTime();
    }

    /**
     * A time in milliseconds as text in the given pattern.
     */
    public static String getTimeLong(long time, String pattern) {
        return getTime(time, pattern);
    }

    public static Date StrToDateDate(String time) {
        if (isEmpty(time)) return null;
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time.trim());
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public static Date getDateTime() {
        return new Date();
    }

    /**
     * Number of days of the given month.
     */
    public static int getData(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month - 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Whole days in a span of milliseconds.
     */
    public static long formatDate(long millis) {
        return millis / (24L * 60 * 60 * 1000);
    }

    /**
     * Hours left over after the whole days of a span of milliseconds.
     */
    public static long formatHour(long millis) {
        return (millis % (24L * 60 * 60 * 1000)) / (60L * 60 * 1000);
    }

    /**
     * A duration in milliseconds as "HH:mm:ss".
     */
    public static String formatDuringHMS(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    /**
     * Whether a remaining time in milliseconds reaches a whole day, i.e. a countdown of it needs a
     * day field.
     */
    public static boolean isTimesTampData(long millis) {
        return millis >= 24L * 60 * 60 * 1000;
    }

    public static boolean isTimesTampData(String millis) {
        return isTimesTampData(setLong(millis));
    }

    // ------------------------------------------------------------------ text

    public static void setText(TextView tv, CharSequence text) {
        if (tv == null) return;
        tv.setText(isEmpty(text) ? "" : text);
    }

    public static void setPrice(TextView tv, String price) {
        PriceUtils.setPrice(tv, price);
    }

    /**
     * Puts a drawable on one side of a text: 0 left, 1 top, 2 right, 3 bottom. Resource 0 removes it.
     */
    public static void setTextDrawable(Context context, int resId, TextView tv, int direction) {
        if (tv == null) return;
        Drawable d = null;
        if (resId != 0) {
            d = context.getResources().getDrawable(resId);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        }
        tv.setCompoundDrawables(direction == 0 ? d : null, direction == 1 ? d : null,
                direction == 2 ? d : null, direction == 3 ? d : null);
    }

    /**
     * Shows a bold red tag in front of the text, e.g. an activity name before a goods name. The
     * type picks the tag style: 1 red text, 2 red bold text in brackets.
     */
    public static void setHtmlBText(TextView tv, int type, String tag, String text) {
        if (tv == null) return;
        if (isEmpty(tag)) {
            tv.setText(isEmpty(text) ? "" : text);
            return;
        }
        String tagHtml = type == 2 ? "<font color='#dd2828'><b>【" + TextUtils.htmlEncode(tag) + "】</b></font>"
                : "<font color='#dd2828'>" + TextUtils.htmlEncode(tag) + "</font>";
        tv.setText(Html.fromHtml(tagHtml + (isEmpty(text) ? "" : TextUtils.htmlEncode(text))));
    }

    /**
     * Prefix type 1 marks self-run goods, 2 marks agency goods; other types show the name only.
     */
    public static void setPrefixTypeText(TextView tv, int prefixType, String name) {
        String tag = prefixType == 1 ? "自营" : prefixType == 2 ? "代理" : null;
        setHtmlBText(tv, 1, tag, name);
    }

    public static void setPrefixTypeText(TextView tv, String prefixType, String name) {
        setPrefixTypeText(tv, (int) setLong(prefixType), name);
    }

    /**
     * Protocol type 1 marks a contracted (self-run) supplier.
     */
    public static void setProtocolTypeText(TextView tv, int protocolType, String name) {
        setHtmlBText(tv, 1, protocolType == 1 ? "自营" : null, name);
    }

    public static void setProtocolTypeText(TextView tv, String protocolType, String name) {
        setProtocolTypeText(tv, (int) setLong(protocolType), name);
    }

    /**
     * "¥12.50": the symbol and decimals smaller than the whole part.
     */
    public static SpannableString priceFormat(String price) {
        return priceFormat(price, 12, 16);
    }

    public static SpannableString priceFormat(String price, int smallSize, int bigSize) {
        if (price == null) price = "";
        SpannableString ss = new SpannableString(price);
        int start = price.startsWith("¥") ? 1 : 0;
        int dot = price.indexOf('.');
        int end = dot < 0 ? price.length() : dot;
        if (start > 0) ss.setSpan(new AbsoluteSizeSpan(smallSize, true), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (end > start) ss.setSpan(new AbsoluteSizeSpan(bigSize, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (end < price.length()) ss.setSpan(new AbsoluteSizeSpan(smallSize, true), end, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * A price with a label in front, e.g. "套餐一¥128.00": the text before "¥" in prefixSize (and
     * prefixColor when given), the price as in priceFormat(String, int, int).
     */
    public static SpannableString priceFormat(String text, int prefixSize, String prefixColor, int smallSize, int bigSize) {
        if (text == null) text = "";
        int yuan = text.indexOf('¥');
        if (yuan < 0) yuan = 0;
        SpannableString price = priceFormat(text.substring(yuan), smallSize, bigSize);
        SpannableString ss = new SpannableString(text);
        if (yuan > 0) {
            if (prefixSize > 0) {
                ss.setSpan(new AbsoluteSizeSpan(prefixSize, true), 0, yuan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!isEmpty(prefixColor)) {
                ss.setSpan(new ForegroundColorSpan(Color.parseColor(prefixColor)), 0, yuan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        for (Object span : price.getSpans(0, price.length(), Object.class)) {
            ss.setSpan(span, yuan + price.getSpanStart(span), yuan + price.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * As priceFormat(String, int, String, int, int), with the price part in priceColor.
     */
    public static SpannableString priceFormat(String text, int prefixSize, String prefixColor, int smallSize, int bigSize, int priceColor) {
        SpannableString ss = priceFormat(text, prefixSize, prefixColor, smallSize, bigSize);
        int yuan = Math.max(ss.toString().indexOf('¥'), 0);
        ss.setSpan(new ForegroundColorSpan(priceColor), yuan, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static SpannableString priceFormat(String price, int smallSize, int bigSize, int priceColor) {
        return priceFormat(price, 0, null, smallSize, bigSize, priceColor);
    }

    /**
     * Shows the part in brackets in red, e.g. "(共3条报价)".
     */
    public static SpannableString textFormat(String text) {
        if (text == null) text = "";
        SpannableString ss = new SpannableString(text);
        int start = text.indexOf('(');
        int end = text.lastIndexOf(')');
        if (start >= 0 && end > start) {
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#dd2828")), start + 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * The text up to and including the first ":" (or "：") in size1/color1, the rest in size2/color2.
     */
    public static SpannableString textFormat(String text, int size1, String color1, int size2, String color2) {
        if (text == null) text = "";
        SpannableString ss = new SpannableString(text);
        int split = text.indexOf(':');
        if (split < 0) split = text.indexOf('：');
        split = split < 0 ? text.length() : split + 1;
        ss.setSpan(new AbsoluteSizeSpan(size1, true), 0, split, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(color1)), 0, split, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (split < text.length()) {
            ss.setSpan(new AbsoluteSizeSpan(size2, true), split, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor(color2)), split, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * Posted text is URL-encoded (it may hold emoji); this decodes it for display.
     */
    public static String formatUrlString(String content) {
        if (isEmpty(content)) return "";
        try {
            return URLDecoder.decode(content.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
        } catch (Exception e) {
            return content;
        }
    }

    /**
     * Adds the image host to a relative image path.
     */
    public static String dealHttpImg(String url) {
        if (isEmpty(url)) return "";
        if (url.startsWith("http://") || url.startsWith("https://")) return url;
        return Keys.AliyunOssImageNetIp + (url.startsWith("/") ? url.substring(1) : url);
    }

    /**
     * Turns an already uploaded image URL back into its object key; other paths are returned as is.
     */
    public static String replaceAliyunOssImageNetIp(String path) {
        if (isEmpty(path)) return "";
        if (path.startsWith(Keys.AliyunOssImageNetIp)) return path.substring(Keys.AliyunOssImageNetIp.length());
        if (path.startsWith(Keys.AliyunOssImageNetIps)) return path.substring(Keys.AliyunOssImageNetIps.length());
        return path;
    }

    public static void copyTextToBoard(String text) {
        Context context = BaseApplication.getApplication();
        if (context == null) return;
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    // ------------------------------------------------------------------ files and images

    public static String getFileName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date()) + ".jpg";
    }

    /**
     * A new, empty image file in the camera folder.
     */
    public static File creatImageFile() {
        File dir = BaseFileUtil.createPath(BaseFileUtil.mDir);
        return new File(dir, getFileName());
    }

    /**
     * The file path behind a content or file Uri.
     */
    public static String getFilePath(Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        Context context = BaseApplication.getApplication();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return uri.getPath();
    }

    /**
     * Decodes an image scaled down so it fits width x height.
     */
    public static Bitmap compressBySize(String path, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int ratio = 1;
        while (opts.outWidth / (ratio * 2) >= width && opts.outHeight / (ratio * 2) >= height) {
            ratio *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = ratio;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * Writes the bitmap as JPEG with the given quality to path.
     */
    public static void compressBiamp(Bitmap bitmap, String path, int quality) {
        if (bitmap == null) return;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Compresses an image for upload into the upload folder and returns the new path; on failure
     * the original path.
     */
    public static String setCompressBiamp(String path) {
        if (isEmpty(path) || !new File(path).exists()) return path;
        try {
            File dir = BaseFileUtil.createPath(BaseFileUtil.mComsDir);
            File out = new File(dir, getFileName());
            Bitmap bitmap = compressBySize(path, 900, 1000);
            if (bitmap == null) return path;
            compressBiamp(bitmap, out.getAbsolutePath(), 80);
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        }
    }
}
