/*
 * Generic response envelope parsed with Gson, where the type of data is supplied at runtime as a
 * ParameterizedType. fromJson builds that type from a Class, while get derives it from the
 * listener's generic parameter and first checks for a status field. cache and getCache store the
 * object and read it back through shared preferences under a caller-chosen key.
 */
package com.miritra.base.app.bean;

import android.text.TextUtils;

import com.miritra.base.http.util.GsonUtil;
import com.miritra.base.http.util.OnNetListener;
import com.miritra.base.http.util.ParameterTypeUtils;
import com.miritra.base.http.util.ParameterizedTypeImpl;
import com.miritra.base.utils.GsonUtils;
import com.google.gson.Gson;
import com.utils.BaseSPUtils;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BaseRspBean<T> implements Serializable {
    public String status;
    public String state;
    public String code;
    public String msg;
    public T data;
    public BaseResponseHead head;
    public String message;

    public static BaseRspBean fromJson(String json, Class clazz) {
        // For example fromJson(json, User.class) parses as BaseRspBean<User>, so data is built as
        // that class rather than as Gson's default map.
        ParameterizedType parameterizedType = type(BaseRspBean.class, clazz);
        Gson gson = GsonUtil.getGson();
        return gson.fromJson(json, parameterizedType);
    }

    /**
     * 将多个对象包含在一起, 比如 RspList<T>, 转成 Type
     */
    public static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }

    public void cache(String key) {
        BaseSPUtils.putObject(key, this);
    }

    /**
     * Returns the stored string for the key, or an empty string when nothing is stored.
     */
    public static String getCache(String key) {
        return BaseSPUtils.getString(key, "");
    }


    /**
     * 根据泛型型列表转换
     */
    public static <T> BaseRspBean<T> get(String json, OnNetListener<T> listener) {
        BaseRspBean rspBean = null;
        if (TextUtils.isEmpty(json)) {
            // Empty or null JSON yields null rather than an empty bean.
            return rspBean;
        }
        // This first pass parses without a type argument, only to inspect status.
        rspBean = GsonUtils.json2Bean(json, BaseRspBean.class);
        // A non-empty status counts as a failure: a head with bcode "404" is attached and the
        // untyped bean is returned, so data is not built as T.
        if (rspBean != null && !TextUtils.isEmpty(rspBean.status)) {
            BaseResponseHead head = new BaseResponseHead();
            head.bcode = "404";
            head.bmessage = "请求后台服务失败";
            rspBean.head = head;
            return rspBean;
        }
        // The second pass parses the same JSON again with the element type taken from the
        // listener's generic parameter.
        Type type = ParameterTypeUtils.parameterType(listener);
        //多个泛型列表需要多个对象组装
        ParameterizedTypeImpl parameterizedType = new ParameterizedTypeImpl(BaseRspBean.class, new Type[]{type});
        return GsonUtil.getGson().fromJson(json, parameterizedType);
    }


    public boolean isPhpSucceed() {
        // Succeeds if state is "success" or code is "200"; either one alone is enough.
        return "success".equals(state) || "200".equals(code);
    }
}
