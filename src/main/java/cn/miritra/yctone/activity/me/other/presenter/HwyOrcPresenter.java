/*
 * Reads a licence plate from an image with two chained requests. A GET to an internal service
 * first fetches an auth token. Only when that succeeds does it POST the request body to the Huawei
 * Cloud OCR licence-plate endpoint, with the token in the X-Auth-Token header. The caller's
 * StringCallback gets the OCR response text on success, or the error from whichever request
 * failed. Exceptions thrown by the caller's callback are caught and printed so they do not reach
 * the HTTP layer.
 */
package cn.miritra.yctone.activity.me.other.presenter;

import android.app.Activity;

import cn.miritra.yctone.activity.me.other.bean.RqHWAuthBean;
import cn.miritra.yctone.activity.me.other.bean.RsHWAuthTokensBean;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.core.RequestParams;
import com.miritra.base.http.core.RequestType;
import com.miritra.base.http.impl.StringCallback;
import com.utils.TSUtil;

import java.util.Map;

public class HwyOrcPresenter {

    public static void getHWCLicensePlate(final Activity context, final RqHWAuthBean body, final StringCallback<String> listener) {
        // A missing body or image stops before any network call and only shows a retry toast, so
        // the listener is never called in this case.
        if (body == null || body.getImage() == null) {
            TSUtil.show("稍等重试....");
            return;
        }
        OkHttpPresenter.with(context).get("http://192.168.6.232:8210/business/huaweicloud/iam/auth/tokens",
                new BeanCallback<RsHWAuthTokensBean>() {

                    @Override
                    public void onError(BaseResponseHead commonResponse, Throwable e) {
                        // The base error handling runs first, then the error is forwarded, and a
                        // failing listener is printed rather than rethrown.
                        super.onError(commonResponse, e);
                        try {
                            listener.onError(e);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onSucceed(BaseResponseHead commonResponse, final RsHWAuthTokensBean rsTokensBean) {
                        // The OCR request is built inside the token success callback, so it never
                        // starts unless the token request succeeded.
                        OkHttpPresenter.with(context).post("https://ocr.cn-north-4.myhuaweicloud.com/v1.0/ocr/license-plate",
                                body,
                                new StringCallback<String>() {
                                    @Override
                                    public void onBefore(Map<String, Object> params, Map<String, String> headers, RequestType requestType, RequestParams requestParams) {
                                        // A null token body still lets the OCR request go out,
                                        // just without the auth header.
                                        if (rsTokensBean == null) return;
                                        headers.put("X-Auth-Token", rsTokensBean.getAuthToken());
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        try {
                                            listener.onError(e);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onSucceed(RequestParams requestParams, String s, boolean b, int i) {
                                        try {
                                            // Passes the OCR result through unchanged, including
                                            // the raw response string and its flags.
                                            listener.onSucceed(requestParams, s, b, i);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                });
                    }
                });
    }
}
