package cn.miritra.yctone.utils;

import cn.miritra.yctone.bean.CommData;
import cn.miritra.yctone.bean.base.BaseRequestBean;

import com.miritra.base.app.bean.BaseRequestHead;
import com.miritra.base.app.bean.Data;
import com.miritra.base.app.bean.UserInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.utils.BaseSPUtils;

import java.util.HashMap;
import java.util.Map;

public class JsonUtils {

    private static final String limit = "20";

    private static Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static Map<String, Object> maps = new HashMap<String, Object>();

    /**
     * Data HEAD
     *
     * @return
     */
    public static String getRequest() {
        maps.clear();
        // head
        BaseRequestHead head = new BaseRequestHead();
        // data
        Data data = Data.getData();
        UserInfo userInfo = BaseSPUtils.getUserInfo();
        data.userId = userInfo.businessId;
        data.userType = userInfo.userType;
        maps.put("head", head);
        maps.put("data", data);
        return gson.toJson(maps);
    }

    public static String getCommData(CommData commData) {
        maps.clear();
        // head
        BaseRequestHead head = new BaseRequestHead();
        maps.put("head", head);
        maps.put("data", commData);
        return gson.toJson(maps);
    }

    public static String getBaseRequestData(BaseRequestBean bean) {
        return gson.toJson(bean);
    }

    /**
     * Data HEAD
     *
     * @return
     */
    public static String getBaseRequestData() {
        BaseRequestBean bean = new BaseRequestBean();
        return gson.toJson(bean);
    }


    /**
     * 获取javaBean转换成的json
     */
    public static String getBaseObjectData(Object object) {
        return gson.toJson(object);
    }

}
