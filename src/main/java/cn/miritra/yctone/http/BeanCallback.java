/*
 * Parses each raw JSON response into the fields mHead and mData, then hands the outcome to
 * subclass hooks through HandlerUtils.post. onBefore adds request headers, then posts the
 * no-argument onBefore hook. onSucceed parses the response and calls handleData. handleData posts
 * either onSucceed(head, data) or onError(head, e), followed by onAfter. A parse exception, like a
 * transport error, goes through the final onError(Throwable), which posts onError(head, e) and
 * then onAfter.
 */
package cn.miritra.yctone.http;

import android.text.TextUtils;

import cn.miritra.yctone.bean.RHead;
import cn.miritra.yctone.bean.base.BaseRspBean;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;

import com.http.core.RequestParams;
import com.http.core.RequestType;
import com.http.impl.StringCallback;
import com.http.util.GsonUtil;
import com.miritra.base.app.request.HandlerUtils;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.utils.LG;

import java.lang.reflect.Type;
import java.util.Map;

public abstract class BeanCallback<T> extends StringCallback<T> {
    /**
     * Written on the callback thread and read later inside the posted runnables, so both fields
     * hold the most recent parse result.
     */
    public T     mData;
    public RHead mHead;

    @Override
    public void onBefore(Map<String, Object> params, Map<String, String> heads, RequestType
            requestType) {
        //添加请求头
        HeadUtils.addHead(heads);

        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                onBefore();
            }
        });
    }

    @Override
    public final void onError(final Throwable e) {
        e.printStackTrace();

        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {

                try {
                    // mHead is whatever the last parse left, such as the 6001 head from a parse
                    // failure, or null if no parse ran, so overrides must accept a null head.
                    onError(mHead, e);
                    onAfter();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onSucceed(RequestParams params, String jSonString, boolean isSpare, int code) {
        try {
            // Resolved from the subclass's declared type argument, so the concrete subclass must
            // name T directly, as an anonymous subclass does.
            Type type = ParameterTypeUtils.parameterType(this);
            // When isSpare is set, the body is read as a BaseRspBean<T> envelope. Otherwise the
            // whole string is read as an RHead and mData is left unchanged.
            if (isSpare) {
                ParameterizedTypeImpl parameterizedType = new ParameterizedTypeImpl(BaseRspBean
                        .class, new
                        Type[]{type});
                BaseRspBean baseResponse = (BaseRspBean) GsonUtil.getGson().fromJson(jSonString,
                        parameterizedType);
                mData = (T) baseResponse.data;
                mHead = baseResponse.head;

                // Fallback for bodies that are not an envelope. If there is no head and no code,
                // or the data is null while isPhpSucceed is true, the whole string is reparsed as
                // T and a synthetic head with code "200" is built. For example, a bare JSON array
                // with T = List<Item> ends up in mData.
                if ((mHead == null && TextUtils.isEmpty(baseResponse.code)) || (mData == null &&
                        baseResponse.isPhpSucceed())) {
                    try {
                        mData = GsonUtil.getGson().fromJson(jSonString, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mHead = new RHead();
                    mHead.setBcode("200");
                    mHead.setBmessage(baseResponse.msg == null ? "请求成功" : baseResponse.msg);
                } else if (mHead == null) {
                    mHead = new RHead();
                    mHead.setBcode(baseResponse.code);
                    mHead.setBmessage(baseResponse.message != null ? baseResponse.message : baseResponse.msg);
                }
            } else {
                mHead = GsonUtil.getGson().fromJson(jSonString, RHead.class);
            }
            handleData();
        } catch (Exception e) {
            // The 6001 head is set before onError, so the default onError toasts this
            // parse-failure message.
            mHead = new RHead();
            mHead.bcode = "6001";
            mHead.bmessage = "数据解析失败";
            onError(e);
        }
    }

    private void handleData() {
        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // If onSucceed or onError throws, the exception is caught here and onAfter is
                // skipped.
                try {
                    //结果正确
                    if (mHead.isSuccess()) {
                        onSucceed(mHead, mData);
                    } else {
                        // Any head that fails isSuccess is routed to onError. The "" +
                        // concatenation turns a null bmessage into the text "null" instead of
                        // throwing.
                        onError(mHead, new RuntimeException("" + mHead.bmessage));
                    }
                    onAfter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //可以重写
    public void onError(RHead head, Throwable e) {
        // The offline toast takes priority over the server message. The exception message is
        // logged in both cases.
        if (!NetworkUtils.isAvailable(UIUtils.getContext())) {
            TSUtil.show("网络请求失败，请检查");
        } else if (head != null && !TextUtils.isEmpty(head.bmessage)) {
            TSUtil.show(head.bmessage);
        }
        LG.e(e.getMessage());
    }

    public void onBefore() {

    }

    /**
     * @param head 响应的头
     * @param t    响应的body
     */
    public abstract void onSucceed(RHead head, T t);
}
