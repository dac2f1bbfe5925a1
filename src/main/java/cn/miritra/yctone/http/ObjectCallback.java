/*
 * Wraps an IObjectCallback and turns each raw response into a parsed data object or an error
 * marker, then delivers it through HandlerUtils.post. With no wrapped callback, success goes to
 * onSuccessCopy and errors go to onErrorCopy, both of which subclasses override. Exceptions thrown
 * by the receiving code are caught and printed, so they never reach the poster.
 */
package cn.miritra.yctone.http;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.BaseRspBean;
import com.miritra.base.app.request.HandlerUtils;
import com.miritra.base.http.core.IObjectCallback;
import com.utils.BaseStringUtils;
import com.utils.TSUtil;

import org.json.JSONObject;

/**
 * 公共的Json
 */
public class ObjectCallback implements IObjectCallback {
    /**
     * Sentinel strings passed instead of data; receivers tell failure apart by comparing the
     * object with them.
     */
    public static final String Json_Error = "json_error";
    public static final String Json_Exception = "json_exception";
    private IObjectCallback callback;

    public ObjectCallback(IObjectCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onSuccess(final String originalJson, final Object object, final Class clazz) {
        try {
            // With no wrapped callback the object is passed on unparsed to onSuccessCopy.
            if (callback == null) {
                HandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            onSuccessCopy(originalJson, object, clazz);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        HandlerUtils.cancel(this);
                    }
                });
                return;
            }
            BaseRspBean bean = BaseRspBean.fromJson(object.toString(), clazz);
            BaseResponseHead head = bean.head;
            // Success is either body code "200" or head bcode "1". Otherwise the head message is
            // shown, and Json_Error is delivered instead of data.
            if ((bean != null && "200".equals(bean.code)) || (head != null && "1".equals(head.bcode))) {
                onSuccessCallback(originalJson, bean.data, clazz);
            } else {
                // When head is null and the code is not "200", this dereference throws, and the
                // catch below delivers Json_Exception instead.
                TSUtil.show("" + head.bmessage);
                onSuccessCallback(originalJson, Json_Error, clazz);
            }

        } catch (Exception e) {
            e.printStackTrace();
            onSuccessCallback(originalJson, Json_Exception, clazz);
        }
    }

    private void onSuccessCallback(final String originalJson, final Object object, final Class clazz) {
        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onSuccess(originalJson, object, clazz);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                HandlerUtils.cancel(this);
            }
        });
    }


    public void onSuccessCopy(String originalJson, Object object, Class clazz) throws Exception {

    }

    /**
     * Synchronous check of head.bcode against 1 that shows bmessage on mismatch. A missing head,
     * bcode or bmessage throws JSONException to the caller.
     */
    public boolean onAutoSuccess(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        jsonObject = jsonObject.getJSONObject("head");
        String bcode = jsonObject.getString("bcode");
        if (BaseStringUtils.equals(1, bcode)) {
            return true;
        } else {
            TSUtil.show("" + jsonObject.getString("bmessage"));
            return false;
        }

    }

    @Override
    public void onError(final Exception e) {
        // Errors are posted the same way as successes and go to onErrorCopy when there is no
        // wrapped callback.
        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (callback == null) {
                        onErrorCopy(e);
                    } else {
                        callback.onError(e);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                HandlerUtils.cancel(this);
            }
        });

    }

    public void onErrorCopy(Exception e) throws Exception {

    }

}
