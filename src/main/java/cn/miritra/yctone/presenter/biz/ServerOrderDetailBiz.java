/*
 * Posts a comment body for a service order to the fixed save-comment endpoint and reports the
 * outcome through INet, with onBefore and onAfter around the request. The reply is read with
 * org.json rather than mapped to a bean. Success is a bcode of "1" inside the head object;
 * otherwise the server's bmessage is passed to onFailed.
 */
package cn.miritra.yctone.presenter.biz;

import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.presenter.INet;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;
import com.utils.LG;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerOrderDetailBiz {
    private INet iNet;
    /**
     * Built once in the constructor, so every call posts to the same endpoint.
     */
    private String url;

    public ServerOrderDetailBiz(INet iNet) {
        this.iNet = iNet;
        url = Keys.BASE_URL + "/mapi/sorder/user/comment/saveComment.json";
    }

    public void ping(String json) {
        LG.e(json);

        OkUtils.post(url, json, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                iNet.onFailed("访问网络失败，请查检网络");
            }

            @Override
            public void onResponse(String response) {
                try {
                    LG.e(response);
                    // A body that is not a JSON object, or one lacking head or bcode, throws
                    // JSONException and ends in the generic retry message in the catch block.
                    JSONObject object = new JSONObject(response);
                    JSONObject head = object.getJSONObject("head");
                    String bcode = head.getString("bcode");
                    if ("1".equals(bcode)) {
                        iNet.onSucceed();
                    } else {
                        // getString throws when bmessage is absent, which also lands in the catch
                        // block, so the generic message is shown in place of the server's.
                        String message = head.getString("bmessage");
                        iNet.onFailed(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    iNet.onFailed("评价失败，请重新评价");
                }
            }

            @Override
            public void onAfter() {
                iNet.onAfter();
            }

            @Override
            public void onBefore() {
                iNet.onBefore();
            }
        });
    }
}
