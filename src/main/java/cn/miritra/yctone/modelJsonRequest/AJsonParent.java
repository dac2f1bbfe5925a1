/*
 * Base for request helpers that report to a softly held AJsonResult. It offers two checks on a raw
 * JSON response: one on head.bcode and one on the top-level code. Both checks show the server's
 * message as a toast on failure. The two report methods forward to the result, and a throwing
 * success handler falls back to the failure path.
 */
package cn.miritra.yctone.modelJsonRequest;

import android.text.TextUtils;

import com.utils.LG;
import com.utils.TSUtil;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

public abstract class AJsonParent {
    public SoftReference<AJsonResult> reference;
    /**
     * Static and mutable, so any assignment changes it for every subclass.
     */
    public static int limit = 25;

    public AJsonParent(AJsonResult aJsonResult) {
        reference = new SoftReference(aJsonResult);
    }

    public AJsonResult getReference() {
        // Null-safe: returns null when no reference exists or its result has been collected.
        if (reference == null) {
            return null;
        }
        return reference.get();
    }


    //======================================判断是否请求成功=====================================

    /**
     * head 解析,统一判断状态码
     */
    @Deprecated
    public boolean isSuccessJson(String result) {
        // Returns true only when head.bcode is "1". A null or empty result, or malformed JSON,
        // returns false without any toast.
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                jsonObject = jsonObject.getJSONObject("head");
                String bcode = jsonObject.getString("bcode");
                if ("1".equals(bcode)) {
                    return true;
                } else {
                    TSUtil.show("" + jsonObject.getString("bmessage"));
                    return false;
                }
            }

        } catch (Exception e) {
            LG.e("AJson=》Exception" + "=========" + "isSuccessJson");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断 code 是否为 200
     */
    public boolean isHeadSuccessJson(String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                try {
                    // Inner try: a missing or non-integer code is only logged, and the message
                    // toast still follows; e.g. {"code":500,"message":"x"} shows "x" and returns
                    // false.
                    if (jsonObject.getInt("code") == 200) {
                        return true;
                    }
                } catch (Exception e) {
                    LG.e("AJson=》Exception" + "=========" + "isHeadSuccessJson-----org.json.JSONException: No value for code");
                }
                // A missing message throws here; the outer catch logs it and the method returns
                // false.
                TSUtil.show("" + jsonObject.getString("message"));
            }

        } catch (Exception e) {
            LG.e("AJson=》Exception" + "=========" + "isHeadSuccessJson");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 请求异常,网络等
     */
    public void netRequestFialed() {
        if (getReference() != null) {
            try {
                getReference().netRequestFail();
            } catch (Exception e) {
                LG.e("AJson=》Exception" + "=========" + "netRequestFail");
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求成功
     */
    public void netRequestSuccessed(String response, Object mBaseRspBeen) {
        // A success handler that throws is then also given netRequestFail, so one response can
        // reach both callbacks.
        if (getReference() != null) {
            try {
                getReference().netRequestSuccess(response, mBaseRspBeen);
            } catch (Exception e) {
                LG.e("AJson=》Exception" + "=========" + "netRequestSuccess");
                e.printStackTrace();
                netRequestFialed();
            }
        }
    }


}
