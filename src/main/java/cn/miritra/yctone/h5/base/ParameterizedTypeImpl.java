package cn.miritra.yctone.h5.base;

import java.lang.reflect.Type;

/**
 * The app's name for com.miritra.base.http.util.ParameterizedTypeImpl (a generic type built at run
 * time for Gson).
 */
public class ParameterizedTypeImpl extends com.miritra.base.http.util.ParameterizedTypeImpl {

    public ParameterizedTypeImpl(Class raw, Type[] args) {
        super(raw, args);
    }
}
