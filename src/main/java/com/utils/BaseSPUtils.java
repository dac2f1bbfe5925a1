/*
 * Reads and writes typed values in one private SharedPreferences file named CONFIG, falling back
 * to the context from BaseUIUtils when none is passed. Getters return their default, and setters
 * do nothing, when no preferences can be obtained. Objects are stored as Gson JSON strings and
 * parsed back by getObject, getToken and getUserInfo, which take their keys from Keys. Writes use
 * commit, so each call blocks until the value is written to disk.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.miritra.base.app.bean.Token;
import com.miritra.base.app.bean.UserInfo;
import com.miritra.base.utils.GsonUtils;

public class BaseSPUtils {

    private static final String CONFIG = "CONFIG";


    public static Context getContext() {
        return BaseUIUtils.getContext();
    }

    /**
     * A null context is replaced by the global one, so this returns null only when both are null.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        if (context == null)
            context = getContext();

        if (context == null)
            return null;

        return context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPreferences() {
        return getSharedPreferences(null);
    }

    public static void clearPutString(Context context, String key) {
        SharedPreferences sp = getSharedPreferences(context);
        if (sp == null)
            return;

        // Stores an empty string rather than removing the key, so a later getString returns ""
        // instead of the caller's default.
        sp.edit().putString(key, "").commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {

        SharedPreferences sp = getSharedPreferences(context);
        if (sp == null)
            return;

        sp.edit().putBoolean(key, value).commit();
    }

    public static void putBoolean(String key, boolean value) {
        if (getContext() == null) {
            return;
        }
        putBoolean(getContext(), key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {

        SharedPreferences sp = getSharedPreferences(context);
        if (sp == null)
            return defValue;

        boolean result = sp.getBoolean(key, defValue);
        return result;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        boolean result = getBoolean(getContext(), key, defValue);
        return result;
    }

    public static boolean getBoolean(String key) {
        boolean result = getBoolean(getContext(), key, false);
        return result;
    }

    public static void putString(Context context, String key, String value) {
        // Unlike the other setters, a null context is not replaced by the global one here; the
        // write is simply skipped.
        if (context == null)
            return;

        SharedPreferences sp = getSharedPreferences(context);

        if (sp == null)
            return;

        sp.edit().putString(key, value).commit();
    }


    public static void putString(String key, String value) {
        putString(getContext(), key, value);
    }

    public static String getString(Context context, String key, String defValue) {
        // A null context yields "" rather than defValue. With a non-null context
        // getSharedPreferences never returns null, so the chained call below cannot fail on that.
        if (context == null)
            return "";
        return getSharedPreferences(context).getString(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getString(getContext(), key, defValue);
    }

    public static void putInt(String key, int value) {
        SharedPreferences sp = getSharedPreferences(getContext());
        if (sp == null)
            return;
        sp.edit().putInt(key, value).commit();
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences sp = getSharedPreferences(context);
        if (sp == null)
            return;
        sp.edit().putInt(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences sp = getSharedPreferences(getContext());
        if (sp == null)
            return defValue;

        return sp.getInt(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences sp = getSharedPreferences(context);
        if (sp == null)
            return defValue;

        return sp.getInt(key, defValue);
    }

    /**
     * 保存对象
     */
    public static void putObject(String key, Object o) {
        // A null object stores nothing, leaving any earlier value under the key in place.
        if (o == null)
            return;
        putString(getContext(), key, GsonUtils.getGson().toJson(o).toString());
    }

    public static <T> T getObject(String key, Class<T> clazz) {
        // Any failure, such as malformed JSON or JSON of another shape, yields null instead of
        // throwing.
        try {
            String jsonStr = getString(getContext(), key, "");
            // An unset key reads back as "", and a stored empty string gives the same null result.
            if (BaseStringUtils.isEmpty(jsonStr))
                return null;
            return GsonUtils.getGson().fromJson(jsonStr, clazz);
        } catch (Throwable e) {
            return null;
        }
    }


    /**
     * 获取token
     * - 登录状态与未登录状态
     */
    public static Token getToken() {
        String json = getString(Keys.token, "");
        // A missing token yields a new Token rather than null, so callers can handle the
        // logged-out case without a null check.
        if (BaseStringUtils.isEmpty(json))
            return new Token();

        // Unlike getObject, parse errors here are not caught and reach the caller.
        Token token = GsonUtils.getGson().fromJson(json, Token.class);
        return token;
    }


    /**
     * 登录状态的UserInfo
     */
    public static UserInfo getUserInfo() {
        String userinfoStr = getString(Keys.userinfo, "");
        // As with the token, an unset key gives an empty UserInfo object, not null.
        if (BaseStringUtils.isEmpty(userinfoStr))
            return new UserInfo();

        return GsonUtils.getGson().fromJson(userinfoStr, UserInfo.class);
    }

}
