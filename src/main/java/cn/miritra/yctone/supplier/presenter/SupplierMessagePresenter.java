/*
 * Supplier message requests: message lists, topic groups, mark-all-read and push settings.
 * messages passes an extra true argument to the GET that no other call here passes. inRead takes
 * no activity and no callback. It uses the argument-less OkHttpPresenter.with() and gives it a
 * BeanCallback whose success handler does nothing, so callers learn nothing of the outcome.
 */
package cn.miritra.yctone.supplier.presenter;

import android.app.Activity;

import cn.miritra.yctone.supplier.bean.MessageListData;
import cn.miritra.yctone.supplier.bean.MessageTopicItem;
import cn.miritra.yctone.supplier.bean.PageData;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.Keys;

import java.util.List;

public class SupplierMessagePresenter {

    /**
     * 消息列表
     *
     * @param activity
     * @param data
     * @param callback
     */
    public static void messages(Activity activity, PageData data, StringCallback<MessageListData> callback) {
        String url = Keys.getSupplierBaseUrl() + "/messages";
        OkHttpPresenter
                .with(activity)
                .get(url, data, callback, true);
    }

    /**
     * 消息分组列表
     *
     * @param activity
     * @param callback
     */
    public static void messageTopics(Activity activity, String MsgCatId, StringCallback<List<MessageTopicItem>> callback) {
        String url = Keys.getSupplierBaseUrl() + "/message-topics";
        // The value goes out under the key msgCatId, lower-case m, whatever the Java argument is
        // called.
        OkHttpPresenter
                .with(activity)
                .get(url, "msgCatId", MsgCatId, callback);
    }


    /**
     * 一键已读
     * @param MsgCatId
     */
    public static void inRead(String MsgCatId) {
            // The category id is appended to the path, so id 3 gives /messages/in-read/3.
            String url = Keys.getSupplierBaseUrl() + "/messages/in-read/"+MsgCatId;
        OkHttpPresenter
                .with()
                .put(url,new BeanCallback<Object>() {
                    // Success is ignored; any unread count shown elsewhere is not changed by this
                    // call.
                    @Override
                    public void onSucceed(BaseResponseHead head, Object result) {

                    }
                });
    }

    /**
     * 更改推送设置
     */
    public static void pushConfigs(Activity activity,String cid,String isPush, StringCallback<Object> callback) {
        // cid fills the path and isPush is sent as one named string value.
        String url = Keys.getSupplierBaseUrl() + "/push-configs/"+cid;
        OkHttpPresenter
                .with(activity)
                .put(url, "isPush", isPush,callback);
    }
}
