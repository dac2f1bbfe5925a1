/*
 * Handles push payloads along two paths. onReceiveMessage reacts to an arriving JSON message.
 * onNotificationMessageClicked adds the parsed ReceiverBean to the shared static mReceivers queue
 * and, when activities are already open, dispatches it at once through onMessageClicked. When no
 * activity is open, the app starts at SplashActivity and the bean stays queued until
 * onMessageClicked is called later; addReceiverBean feeds the same queue. Both entry points catch
 * every Throwable, so bad JSON is only printed.
 */
package cn.miritra.yctone.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.miritra.yctone.activity.welcome.SplashActivity;
import cn.miritra.yctone.bean.ReceiverBean;
import cn.miritra.yctone.presenter.target.TargetData;
import cn.miritra.yctone.presenter.target.TargetUtil;
import cn.miritra.yctone.utils.MpUtils;

import com.miritra.base.app.utils.BaseActivityUtils;
import com.miritra.base.app.utils.BaseAppPlatform;
import com.miritra.base.route.AStart;
import com.google.gson.Gson;
import com.utils.LG;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageHelper {
    /**
     * Copy-on-write list: each add or remove copies the backing array, so a reader never sees a
     * half-updated list.
     */
    private static List<ReceiverBean> mReceivers = new CopyOnWriteArrayList<>();

    /**
     * 接收消息
     */
    public static void onReceiveMessage(final Context context, final String message) {
        try {
            LG.e("message--->" + message);
            if (context == null || TextUtils.isEmpty(message)) return;

            // Non-empty text that Gson maps to null, such as the JSON literal null, makes the next
            // field read throw, and the outer catch absorbs it.
            ReceiverBean bean = new Gson().fromJson(message, ReceiverBean.class);
            if (TextUtils.isEmpty(bean.msgKey)) return;

            String msgKey = bean.msgKey;
            //奖金到账消息
            if ("rebateRemind".equals(msgKey)) {
                MpUtils.getMpUtils().playShareBenefits(context);
            } else if ("storeappointment".equals(msgKey)) {//预约单
                MpUtils.getMpUtils().playStoreAppointment(context);
            } else if ("1".equals(bean.isMessagePopup)) {//可以弹窗
                bean.put();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void onNotificationMessageClicked(Context context, String message) {
        try {
            LG.e("message--->" + message);
            boolean isEmpty = BaseActivityUtils.getInstance().isEmpty();
            if (isEmpty) {
                // NEW_TASK is needed because starting an activity from a context that is not an
                // Activity requires it.
                Intent intent = new Intent(context, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            if (context == null || TextUtils.isEmpty(message)) return;
            ReceiverBean bean = new Gson().fromJson(message, ReceiverBean.class);
            mReceivers.add(bean);
            // With activities already running, the bean is dispatched now; otherwise it waits in
            // the queue while SplashActivity starts.
            if (!isEmpty) {
                onMessageClicked(context);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void onMessageClicked(Context context) {
        if (mReceivers != null
                && mReceivers.size() > 0
                && mReceivers.size() > 0) {
            // Takes the newest entry only; older queued beans stay for later calls, one bean per
            // call.
            ReceiverBean bean = mReceivers.get(mReceivers.size() - 1);
            LG.e(bean.toString());
            boolean remove = mReceivers.remove(bean);
            if (remove && bean != null) {
                //直接open
                if (!TextUtils.isEmpty(bean.targetInfo)) {
                    if (!BaseAppPlatform.getInstance().isSupplier()) {
                        AStart.popupActivity(context, bean.targetInfo);
                    }
                } else if (!TextUtils.isEmpty(bean.routePath)) {
                    AStart.routePath(context, bean.routePath);
                } else {
                    //跳转
                    TargetData data = new TargetData();
                    data.targetId = bean.targetId;
                    data.targetType = bean.targetType;
                    TargetUtil.targetClick(context, data);
                }
            }
        }
    }

    public static void addReceiverBean(ReceiverBean receiverBean) {
        if (receiverBean != null) mReceivers.add(receiverBean);
    }
}
