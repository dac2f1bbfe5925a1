/*
 * Builds request bodies as two-entry maps keyed "head" and "data", each with a new Head.
 * getRequestMap fills the object from Data.getData() with the stored user's businessId and
 * userType, while getBaseMapData wraps any payload as given.
 */
package cn.miritra.yctone.utils;

import cn.miritra.yctone.bean.Data;
import cn.miritra.yctone.bean.Head;
import com.miritra.base.app.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class JsonMapUtils {
    public static Map<String, Object> getRequestMap() {
        Map<String, Object> dataMaps = new HashMap<>();
        Data data = Data.getData();
        UserInfo userInfo = SPUtils.getUserInfo();
        data.userId = userInfo.businessId;
        data.userType = userInfo.userType;
        dataMaps.put("head", new Head());
        dataMaps.put("data", data);
        return dataMaps;
    }

    public static Map<String, Object> getBaseMapData(Object data) {
        Map<String, Object> dataMaps = new HashMap<>();
        dataMaps.put("head", new Head());
        dataMaps.put("data", data);
        return dataMaps;
    }

    public static Map<String, Object> getBaseRequestData() {
        // An empty Object is the payload when a request carries only the head.
        return getBaseMapData(new Object());
    }
}
