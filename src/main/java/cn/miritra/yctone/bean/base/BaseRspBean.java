package cn.miritra.yctone.bean.base;

import cn.miritra.yctone.bean.RHead;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reply wrapper of the app's own servers: head (bcode/bmessage) plus data. The older PHP
 * replies carry state/code/msg/message instead of a head.
 */
public class BaseRspBean<T> implements Serializable {
    public String state;
    public String code;
    public String msg;
    public String message;
    public RHead head;
    public T data;

    /**
     * Parses json as BaseRspBean of clazz; data is parsed as clazz.
     */
    public static BaseRspBean fromJson(String json, final Class clazz) {
        ParameterizedType type = new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return new Type[]{clazz};
            }

            @Override
            public Type getRawType() {
                return BaseRspBean.class;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
        return new Gson().fromJson(json, type);
    }

    /**
     * Either state "success" or code "200" counts as success.
     */
    public boolean isPhpSucceed() {
        return "success".equals(state) || "200".equals(code);
    }
}
