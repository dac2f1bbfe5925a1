/*
 * Sends the message-center HTTP requests for the logged-in user and passes their parsed results to
 * the callback given at construction. Each method first reads the stored user info and returns
 * without any request or callback when none is stored. The user type and business id are built
 * into the URL path. The category list parses its own response, and the two list queries let
 * ObjectCallback deliver a typed bean.
 */
package cn.miritra.yctone.activity.me.news.presenter;

import android.app.Activity;

import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.MsgBean;
import cn.miritra.yctone.bean.MsgTypeBean;
import cn.miritra.yctone.bean.SysPraiseMsgBean;
import cn.miritra.yctone.http.ObjectCallback;

import com.miritra.base.app.bean.UserInfo;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.ObjectPresenter;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.utils.GsonUtils;
import com.utils.BaseSPUtils;
import com.utils.Keys;

public class NewsPresenters {
    private ObjectPresenter mOkHttpPresenter;
    /**
     * Parsed results of all three requests are handed to this callback, so the caller must tell
     * them apart by result type.
     */
    private IObjectCallback mIObjectCallback;

    public NewsPresenters(Activity activity, IObjectCallback iObjectCallback) {
        mIObjectCallback = iObjectCallback;
        mOkHttpPresenter = ObjectPresenter.with(activity);
    }

    /**
     * 获取消息分类列表
     */
    public void messageCatList() {
        final UserInfo userInfo = BaseSPUtils.getUserInfo();
        if (userInfo == null) return;//未登录
        // The user appears both in the path and again in the posted body parameters.
        String url = Keys.getBaseUrl() + "/mapi/message/cat/list/userType_" + userInfo.userType + "_userId_" + userInfo.businessId + ".json";
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.userType = userInfo.userType;
        parameter.userId = userInfo.businessId;
        // String.class makes the raw JSON arrive in onSuccessCopy, where it is checked and parsed
        // here instead of by the generic callback.
        mOkHttpPresenter.post(url, JsonMapUtils.getBaseMapData(parameter), String.class, new ObjectCallback(null) {

            @Override
            public void onSuccessCopy(String s, Object o, Class aClass) throws Exception {
                // When onAutoSuccess rejects the body, the result goes to onError(null) and
                // mIObjectCallback is not called.
                if (onAutoSuccess(s)) {
                    MsgBean result = GsonUtils.json2Bean(s, MsgBean.class);
                    mIObjectCallback.onSuccess(s, result, aClass);
                } else {
                    onError(null);
                }
            }
        }, false);
    }

    /**
     * 查询消息列表
     */
    public void sysMessPraiseMsg(final String page) {
        final UserInfo userInfo = BaseSPUtils.getUserInfo();
        if (userInfo == null) return;//未登录
        // Category 20 and a page size of 20 are fixed here; only the page number varies between
        // calls.
        String url = Keys.getBaseUrl() + "/mapi/message/listByCat/userType_" + userInfo.userType + "_userId_" + userInfo.businessId + "_msgCat_20" + ".json";
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.page = page + "";
        parameter.limit = "20";
        mOkHttpPresenter.post(url, JsonMapUtils.getBaseMapData(parameter), SysPraiseMsgBean.class, new ObjectCallback(mIObjectCallback), false);
    }

    /**
     * 查询消息列表
     */
    public void msgDetailList(final String cat, final String msgPeriodType, final String page) {
        final UserInfo userInfo = BaseSPUtils.getUserInfo();
        if (userInfo == null) return;//未登录
        // cat is spliced into the path unchanged, and the period filter goes in the body, so one
        // endpoint serves every category.
        String url = Keys.getBaseUrl() + "/mapi/message/listByCat/userType_" + userInfo.userType + "_userId_" + userInfo.businessId + "_msgCat_" + cat + ".json";
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.msgPeriodType = msgPeriodType;
        parameter.page = page + "";
        parameter.limit = "20";
        mOkHttpPresenter.post(url, JsonMapUtils.getBaseMapData(parameter), MsgTypeBean.class, new ObjectCallback(mIObjectCallback), false);
    }
}
