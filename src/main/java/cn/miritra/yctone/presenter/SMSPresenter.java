/*
 * Requests SMS or voice verification codes through SMSSDK and turns the SDK's asynchronous results
 * into main-thread callbacks and toasts. The constructor registers an SMSEventHandler with the
 * SDK. The SDK calls afterEvent, which packs event, result and data into a Message for an
 * SMSHandler bound to the main looper. handleMessage then chooses between the success and error
 * callbacks of the listener set through setOnCodeListener. Each instance stays registered with the
 * SDK until unregisterEventHandler is called, so construction must be paired with that call.
 */
package cn.miritra.yctone.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.miritra.yctone.bean.MobErrorBean;
import cn.smssdk.EventHandler;
import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.UserInterruptException;

import com.miritra.base.utils.GsonUtils;
import com.utils.LG;
import com.utils.TSUtil;

import java.lang.ref.WeakReference;

public class SMSPresenter {


    /**
     * Success fires only for SMS code requests; errors carry the SDK event code as status and a
     * user-facing message.
     */
    public interface OnCodeListener {
        void onGetCodeSucceed();

        void onGetCodeError(int status, String data);
    }

    public static class SMSEventHandler extends EventHandler {

        /**
         * Held weakly: the SDK's registration alone does not keep the handler alive, and once it
         * is collected afterEvent drops events without notice.
         */
        private WeakReference<Handler> mHandler = null;

        public SMSEventHandler(Handler handler) {
            mHandler = new WeakReference<>(handler);
        }

        public void afterEvent(int event, int result, Object data) {
            // Posting a Message hands the event to the main-looper handler, so toasts and listener
            // calls run on the main thread whatever thread the SDK calls from.
            Message msg = new Message();
            msg.arg1 = event;
            msg.arg2 = result;
            msg.obj = data;

            Handler handler = mHandler.get();
            if(handler!=null){
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * As a non-static inner class it reads the presenter's listener at message time, so a listener
     * set after the request was made still receives the result.
     */
    public class SMSHandler extends Handler {

        public SMSHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;

            String tag = "获取验证码失败";
            String des = "验证码";
            // result: -1 完成, 0 出错; event: 2 短信验证码, 8 语音验证码
            if (result == -1) {
                // Only event 2 reports success; a completed voice request (event 8) produces no
                // callback.
                if (event == 2) {
                    if (mOnCodeListener != null) {
                        mOnCodeListener.onGetCodeSucceed();
                    }
                }
            } else if (result == 0) {
                if (data != null) {
                    // A user-cancelled request ends silently, with no toast and no error callback.
                    if (data instanceof UserInterruptException) return;
                    Throwable throwable = (Throwable) data;
                    String msgdata = throwable.getMessage();
                    LG.e("SMS:" + msgdata);
                    // The SDK's error message is itself JSON. If it parses, its description
                    // replaces the default text, and the listed status codes override that with
                    // fixed rate-limit or daily-cap messages; for example, status "465" shows the
                    // too-frequent message whatever the description said.
                    MobErrorBean bean = GsonUtils.json2Bean(msgdata, MobErrorBean.class);
                    // Default text, used when parsing fails, names the SMS or voice channel by
                    // event; any other event keeps the generic failure text.
                    if (event == 2) {
                        tag = "获取短信" + des + "失败";
                    } else if (event == 8) {
                        tag = "获取语音" + des + "失败";
                    }
                    if (bean != null) {
                        tag = bean.description;
                        switch (bean.status) {
                            case "464":
                            case "465":
                            case "467":
                            case "472":
                                tag = "验证码请求频繁";
                                break;
                            case "477":
                            case "478":
                                tag = "获取验证码的数量超过上限";
                                break;
                        }
                    }
                    TSUtil.show(tag);
                    if (mOnCodeListener != null) {
                        // The event code, not the SDK status, is passed as the listener's status
                        // argument.
                        mOnCodeListener.onGetCodeError(event, tag);
                    }
                }
            }
        }
    }

    // 86：中国
    private static final String country = "86";

    private SMSEventHandler eventHandler;
    private OnCodeListener mOnCodeListener;

    public SMSPresenter() {
        eventHandler = new SMSEventHandler(new SMSHandler());
        SMSSDK.registerEventHandler(eventHandler);
    }

    // 销毁
    public void unregisterEventHandler() {
        // The null check makes repeated calls harmless; afterwards this instance no longer
        // receives SDK events.
        if (eventHandler != null) {
            //注销SMS回调接口
            SMSSDK.unregisterEventHandler(eventHandler);
            eventHandler = null;
        }
    }

    // 获取验证码
    public void getVerificationCode(String phone) {
        // The result comes back asynchronously through the registered handler, not as a return
        // value.
        SMSSDK.getVerificationCode(country, phone);
    }

    // 获取语音验证码
    public void getVoiceVerifyCode(final String phone) {
        // The voice request is issued from inside the SMS request's send hook, using the country
        // and phone the SDK passes back to it.
        SMSSDK.getVerificationCode(country, phone, new OnSendMessageHandler() {
            @Override
            public boolean onSendMessage(String country, String phone) {
                SMSSDK.getVoiceVerifyCode(country, phone);
                return true;
            }
        });
    }

    public void setOnCodeListener(OnCodeListener listener) {
        mOnCodeListener = listener;
    }
}
