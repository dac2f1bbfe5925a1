/*
 * Requests SMS or voice verification codes through SMSSDK using the country code in the field
 * below, and reports the outcome to an IMobNet. The constructor registers an SMSEventHandler with
 * SMSSDK. SDK events are packed into a Message for an SMSHandler on the main looper, which calls
 * onSucceed or onSMSFailed. Each instance registers its own handler, so it must be unregistered
 * with unregisterEventHandler when the instance is done.
 */
package cn.miritra.yctone.presenter.biz;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.miritra.yctone.bean.MobErrorBean;
import cn.miritra.yctone.presenter.IMobNet;
import cn.smssdk.EventHandler;
import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.UserInterruptException;

import com.miritra.base.utils.GsonUtils;
import com.utils.TSUtil;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/*
 * 短信验证的工具类
 */
public class SMSUtils {
    private static final String country = "86";
    private SMSEventHandler eventHandler;


    public SMSUtils(IMobNet net) {
        eventHandler = new SMSEventHandler(new SMSHandler(net));
        SMSSDK.registerEventHandler(eventHandler);
    }

    /**
     * With no listener, failures show as a toast and successes are silent.
     */
    public SMSUtils() {
        this(null);
    }

    /**
     * The field is cleared after unregistering, so a second call does nothing.
     */
    public void unregisterEventHandler() {
        if (eventHandler != null) {
            SMSSDK.unregisterEventHandler(eventHandler);
            eventHandler = null;
        }
    }


    public void getVerificationCode(String phone) {
        SMSSDK.getVerificationCode(country, phone);
    }

    public void getVoiceVerifyCode(String phone) {
        // A voice code goes through the normal code request. Its send hook calls
        // getVoiceVerifyCode with the same country and phone and returns true.
        SMSSDK.getVerificationCode(country, phone, new OnSendMessageHandler() {
            @Override
            public boolean onSendMessage(String country, String phone) {
                SMSSDK.getVoiceVerifyCode(country, phone);
                return true;
            }
        });
    }


    public static class SMSEventHandler extends EventHandler {
        private WeakReference<Handler> mHandler;

        public SMSEventHandler(Handler callback) {
            mHandler = new WeakReference<>(callback);
        }

        @Override
        public void afterEvent(int event, int result, Object data) {
            // The event goes in arg1, the result in arg2 and the payload in obj, for SMSHandler to
            // read. If the Handler has been collected, the event is dropped.
            Message msg = new Message();
            msg.arg1 = event;
            msg.arg2 = result;
            msg.obj = data;
            Handler handler = mHandler.get();
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }
    }

    public static class SMSHandler extends Handler {

        public SoftReference<IMobNet> mNetWeakReference;


        public SMSHandler(IMobNet net) {
            // Bound to the main looper, so IMobNet callbacks and toasts run on the UI thread
            // whichever thread the SDK calls from.
            super(Looper.getMainLooper());
            if (net != null) {
                mNetWeakReference = new SoftReference<>(net);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;
            IMobNet net = null;
            if (mNetWeakReference != null) {
                net = mNetWeakReference.get();
            }
            // A result of -1 reaches onSucceed only for event 2; any other event with that result
            // does nothing.
            if (result == -1) {
                if (event == 2) { // 获取验证码成功
                    if (net != null) {
                        net.onSucceed();
                    }
                }
            } else if (result == 0) {
                // A null payload or a UserInterruptException ends here with no callback or toast.
                if (data == null || data instanceof UserInterruptException) { //如果用户手动结束后不执行

                } else {
                    // The event picks a default text: 2 and 8 get their own, and any other event
                    // keeps the generic one. If the Throwable's message parses as a MobErrorBean,
                    // its description replaces that text. Statuses 464, 465, 467 and 472, or 477
                    // and 478, then replace it with fixed text. For example, event 8 with status
                    // "477" ends with the over-limit message.
                    String message = "获取验证码失败";
                    Throwable throwable = (Throwable) data;
                    MobErrorBean error = GsonUtils.json2Bean(throwable.getMessage(), MobErrorBean.class);
                    if (event == 2) {
                        message = "获取短信验证码失败";
                    } else if (event == 8) {
                        message = "获取语音验证码失败";
                    }
                    if (error != null) {
                        message = error.description;
                        switch (error.status) {
                            case "464":
                            case "465":
                            case "467":
                            case "472":
                                message = "验证码请求频繁";
                                break;
                            case "477":
                            case "478":
                                message = "获取验证码的数量超过上限";
                                break;
                        }
                    }
                    // The failure goes to the listener while it is still reachable; otherwise a
                    // toast shows the message.
                    if (net != null) {
                        net.onSMSFailed(event, message);
                    } else {
                        TSUtil.show(message);
                    }
                }

            }
        }

    }


}
