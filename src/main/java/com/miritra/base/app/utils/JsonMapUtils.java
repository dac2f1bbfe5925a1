/*
 * Builds request maps with a "head" key holding a new BaseRequestHead and a "data" key holding the
 * payload. getRequestMap sends the Data object stamped with the stored user's businessId and
 * userType, getBaseMapData wraps any object, and getBaseRequestData sends a bare Object.
 */
package com.miritra.base.app.utils;

import com.miritra.base.app.bean.BaseRequestHead;
import com.miritra.base.app.bean.Data;
import com.miritra.base.app.bean.UserInfo;
import com.utils.BaseSPUtils;

import java.util.HashMap;
import java.util.Map;

public class JsonMapUtils {

    /**
     * The value type is left to the caller (older callers declare Map<String, String>); the map
     * always holds the head and data objects.
     */
    @SuppressWarnings("unchecked")
    public static <V> Map<String, V> getRequestMap() {
        Map<String, Object> map = new HashMap<>();
        // The object from Data.getData() is changed in place, its userId and userType overwritten
        // on each call.
        Data data = Data.getData();
        UserInfo user = BaseSPUtils.getUserInfo();
        data.userId = user.businessId;
        data.userType = user.userType;
        map.put("head", new BaseRequestHead());
        map.put("data", data);
        // The cast is unchecked: the values are a BaseRequestHead and a Data, so reading them as
        // another V fails where they are used.
        return (Map<String, V>) map;
    }

    @SuppressWarnings("unchecked")
    public static <V> Map<String, V> getBaseMapData(Object o) {
        Map<String, Object> map = new HashMap<>();
        map.put("head", new BaseRequestHead());
        map.put("data", o);
        return (Map<String, V>) map;
    }

    public static <V> Map<String, V> getBaseRequestData() {
        return getBaseMapData(new Object());
    }
}
