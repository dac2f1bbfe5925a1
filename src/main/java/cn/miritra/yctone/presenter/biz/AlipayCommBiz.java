/*
 * Runs one Alipay payment per alipay call on a new worker thread, then hands the SDK's
 * resultStatus to onResult on the main thread, which either calls the listener or shows a toast.
 * The activity, listener and handler are shared by every call. The listener is read when the
 * result arrives, not when the call starts, so setting it at any time before then is enough.
 */
package cn.miritra.yctone.presenter.biz;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.utils.TSUtil;

import java.util.Map;

/**
 * 支付宝支付: hands the server-signed order string to the Alipay SDK (PayTask) off the main thread
 * and reports the result on the main thread. Only resultStatus "9000" counts as paid.
 */
public class AlipayCommBiz {
    /**
     * 支付成功
     */
    public static final String PAY_SUCCESS = "9000";
    /**
     * 用户取消
     */
    public static final String PAY_CANCEL = "6001";

    public interface OnAlipayListener {
        void onPaySucceed(String resultStatus);
    }

    private Activity mActivity;
    private OnAlipayListener mListener;
    /**
     * Bound to the main looper, so onResult, the listener and the toasts run on the UI thread,
     * whichever thread payV2 ran on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public AlipayCommBiz(Activity activity) {
        mActivity = activity;
    }

    public void setOnAlipayListener(OnAlipayListener listener) {
        mListener = listener;
    }

    /**
     * @param orderInfo the signed order string from the server (paymentInfo)
     */
    public void alipay(final String orderInfo) {
        // A null activity, or a null or empty order string, ends here with a toast. No thread is
        // started and the listener is not called.
        if (mActivity == null || TextUtils.isEmpty(orderInfo)) {
            TSUtil.show("支付信息有误");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = null;
                try {
                    // payV2 blocks until the Alipay flow ends, which is why it runs on this
                    // thread. Any exception leaves result null.
                    result = new PayTask(mActivity).payV2(orderInfo, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A failed call, or a map without resultStatus, gives null, and onResult treats
                // null as a failure.
                final String resultStatus = result == null ? null : result.get("resultStatus");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(resultStatus);
                    }
                });
            }
        }).start();
    }

    private void onResult(String resultStatus) {
        // Example: "9000" reaches the listener, "6001" shows the cancel toast, and null or any
        // other value shows the failure toast.
        if (PAY_SUCCESS.equals(resultStatus)) {
            if (mListener != null) {
                mListener.onPaySucceed(resultStatus);
            } else {
                TSUtil.show("支付成功");
            }
        } else if (PAY_CANCEL.equals(resultStatus)) {
            TSUtil.show("支付已取消");
        } else {
            TSUtil.show("支付失败");
        }
    }
}
