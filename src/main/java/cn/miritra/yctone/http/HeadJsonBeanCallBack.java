/*
 * Network callback that hands the raw response of a request to subclasses and reports failures to
 * an AJsonResult. The result is held only softly, so the callback does not keep it alive. Success
 * is moved through HandlerUtils.post to onSucceedHeadJson, while the typed onSucceed is left
 * empty. Subclasses therefore parse the raw string themselves.
 */
package cn.miritra.yctone.http;

import cn.miritra.yctone.modelJsonRequest.AJsonResult;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.request.HandlerUtils;
import com.miritra.base.http.core.RequestParams;
import com.miritra.base.http.core.RequestType;
import com.utils.BaseStringUtils;
import com.utils.LG;

import java.lang.ref.SoftReference;
import java.net.UnknownHostException;
import java.util.Map;

public abstract class HeadJsonBeanCallBack<T> extends BeanCallback<T> {
    private SoftReference<AJsonResult> ajsonResult;

    public HeadJsonBeanCallBack(AJsonResult ajsonResult) {
        // Soft reference: once the result is collected, get() returns null and error reporting
        // becomes a logged exception.
        this.ajsonResult = new SoftReference<AJsonResult>(ajsonResult);
    }

    //请求之前调用 修改参数用
    @Override
    public void onBefore(Map<String, Object> mapObject, Map<String, String> map, RequestType type, RequestParams requestParams) {
        super.onBefore(mapObject, map, type, requestParams);
    }


    @Override
    public void onError(BaseResponseHead head, Throwable e) {
        if (e instanceof UnknownHostException) {

        }
        // Only the wrapper is null-checked; a cleared referent throws inside the try, and that
        // exception is caught and logged.
        if (ajsonResult != null) {
            try {
                ajsonResult.get().netRequestFail();
            } catch (Exception ex) {
                LG.e("AJsonCallBack===Exception" + "=========" + "netRequestFail");
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onSucceed(final RequestParams requestParams, final String result, final boolean isSuccessful, final int code) {
        LG.e("-" + BaseStringUtils.isMainThread());
        // The raw result is re-posted through HandlerUtils, and the runnable cancels itself after
        // onSucceedHeadJson returns.
        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                LG.e("-" + BaseStringUtils.isMainThread());
                onSucceedHeadJson(requestParams, result, isSuccessful, code);
                HandlerUtils.cancel(this);
            }
        });
    }

    public abstract void onSucceedHeadJson(RequestParams requestParams, String result, boolean isSuccessful, int code);

    @Override
    public void onSucceed(BaseResponseHead head, T mBaseRspBeen) {

    }
}
