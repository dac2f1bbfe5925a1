/*
 * Sends a logout request to the server with this device's JPush registration ID, and only when
 * that ID is non-empty and StringUtils reports a login. The request is posted with a null
 * callback, so nothing reads the reply.
 */
package cn.miritra.yctone.utils;

import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.jpush.android.api.JPushInterface;

import com.ct.arequest.OkUtils;
import com.utils.LG;

public class LoginExUtil {

    public static void exLogin(){
        String pushId = JPushInterface.getRegistrationID(UIUtils.getContext());
        if (!StringUtils.isEmpty(pushId) && StringUtils.isLogin()) {
            String uri = Keys.BASE_URL + "/mapi/user/business/logout.json";
            LG.e("pushId====" + pushId);
            BaseDataParameter data = new BaseDataParameter();
            data.pushId = pushId;
            String baseData = JsonUtils.getBaseData(data);
            OkUtils.post(uri, baseData, null);
        }
    }
}
