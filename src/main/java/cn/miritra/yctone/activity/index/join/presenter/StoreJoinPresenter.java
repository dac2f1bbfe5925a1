/*
 * Sends the three join-project requests (list, detail and order creation) through one
 * ObjectPresenter bound to the activity. Each reply is parsed into the named class and delivered
 * to the single IObjectCallback given at construction. That callback's onSuccess receives the URL
 * and class, which tell the requests apart. Parameters are built in a BaseDataParameter and turned
 * into the request map by JsonMapUtils.getBaseMapData.
 */
package cn.miritra.yctone.activity.index.join.presenter;

import android.app.Activity;

import cn.miritra.yctone.activity.index.join.bean.StoreJoinBean;
import cn.miritra.yctone.activity.index.join.bean.StoreJoinDesBean;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.http.ObjectCallback;

import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.ObjectPresenter;
import com.miritra.base.http.core.IObjectCallback;
import com.utils.Keys;

public class StoreJoinPresenter {
    private IObjectCallback mIObjectCallback;
    private ObjectPresenter mOkHttpPresenter;

    public StoreJoinPresenter(Activity activaty, IObjectCallback iObjectCallback) {
        this.mIObjectCallback = iObjectCallback;
        mOkHttpPresenter = ObjectPresenter.with(activaty);
    }


    /**
     * type goes into the path, and page goes into the body with a fixed limit of 10. For example,
     * type 2 and page "1" post to base/mapi/inviteProject/list/2.json, and the reply is parsed as
     * StoreJoinBean.
     */
    public void inviteProjectlist(int type, String page) {
        String baseUrl = Keys.getBaseUrl() + "/mapi/inviteProject/list/" + type + ".json";
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.page = "" + page;//页码
        parameter.limit = "" + 10;

        mOkHttpPresenter.post(baseUrl, JsonMapUtils.getBaseMapData(parameter), StoreJoinBean.class, new ObjectCallback(mIObjectCallback), false);
    }

    /**
     * The id travels only in the path; the body carries just the base parameters, and the reply
     * becomes a StoreJoinDesBean.
     */
    public void inviteProjectdetail(int id) {
        String baseUrl = Keys.getBaseUrl() + "/mapi/inviteProject/detail/" + id + ".json";
        BaseDataParameter parameter = new BaseDataParameter();

        mOkHttpPresenter.post(baseUrl, JsonMapUtils.getBaseMapData(parameter), StoreJoinDesBean.class, new ObjectCallback(mIObjectCallback), false);
    }

    /**
     * Numbers are sent as strings, and the reply is kept as a raw String instead of being parsed
     * into a bean.
     */
    public void inviteProjectcreateInviteOrder(String username, String mobile, String area, int type, int projectId) {
        String baseUrl = Keys.getBaseUrl() + "/mapi/inviteProject/createInviteOrder.json";
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.username = username;
        parameter.mobile = mobile;
        parameter.type = type + "";
        parameter.area = area + "";
        parameter.projectId = projectId + "";

        // The wrapper hands success to the stored callback, so the screen sees this reply with
        // clazz String.
        mOkHttpPresenter.post(baseUrl, JsonMapUtils.getBaseMapData(parameter), String.class, new ObjectCallback(new IObjectCallback() {
            @Override
            public void onSuccess(String url, Object result, Class clazz) throws Exception {
                mIObjectCallback.onSuccess(url, result, clazz);
            }

            @Override
            public void onError(Exception e) throws Exception {

            }
        }), false);
    }
}
