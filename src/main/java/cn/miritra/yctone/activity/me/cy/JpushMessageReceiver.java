/*
 * Handles JPush broadcasts. Each broadcast first stores the current registration id in
 * preferences. For a received notification, it reads msgKey from the extras JSON to play a sound
 * or save popup info. For an opened notification, it parses the extras into a ReceiverBean and
 * starts WelcomeAct if the app is in the background. It then either posts the bean over EventBus
 * for five target types or passes it to TargetUtil.targetClick.
 */
package cn.miritra.yctone.activity.me.cy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.welcome.WelcomeAct;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.ReceiverBean;
import cn.miritra.yctone.presenter.target.TargetData;
import cn.miritra.yctone.presenter.target.TargetUtil;
import cn.miritra.yctone.utils.MpUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.utils.LG;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "message";

    @Override
    public void onReceive(Context context, Intent intent) {
        // 缓存pushID信息
        cachePushId(context);
        Log.i(TAG, "收到消息");
        Bundle bundle = intent.getExtras();
        Log.i(TAG, "[MyReceiver] onReceive - " + intent.getAction());
        Log.i(TAG, "RES==" + bundle.getString(JPushInterface.EXTRA_EXTRA));
        // The extras JSON string is read once and used by both notification branches.
        String res = bundle.getString(JPushInterface.EXTRA_EXTRA);

        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {// 收到推送消息的动作

            try {
                JSONObject json = new JSONObject(res);
                // The raw-text check for "msgKey" avoids a JSONException when the key is absent. A
                // match elsewhere in the text that leaves getString throwing is caught below.
                if (res.contains("msgKey")) {
                    String msgKey = json.getString("msgKey");

                    if ("rebateRemind".equals(msgKey)) {
                        // 到账推送
                        MpUtils.getMpUtils().playShareBenefits(context);

                    } else if ("storeappointment".equals(msgKey)) {
                        // 到店客户预约
                        MpUtils.getMpUtils().playStoreAppointment(context);
                    } else if ("msgPopup".equals(msgKey)) {
                        LG.e("保存数据:" + json.getString("targetInfo"));
                        // Stores the targetInfo string under Keys.homePopInfo through the SPUtils
                        // overload that takes no context.
                        SPUtils.putString(Keys.homePopInfo, json.getString("targetInfo"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {// 用户点击打开了通知

            try {
                // Gson returns null for a null string, which the null check below handles. A null
                // targetType makes the string switch throw, and the catch only prints the error.
                ReceiverBean bean = new Gson().fromJson(res, ReceiverBean.class);
                // 如果当前没有运行APP，先运行APP
                // 判断程序是否在后台
                if (StringUtils.isRuninBackground(context)) {
                    TargetUtil.openActivity(context, WelcomeAct.class);
                }
                if (bean != null) {
                    switch (bean.targetType) {
                        case "650":
                        case "102":
                        case "661":
                        case "20":
                        case "663":

                            // These five target types are posted as the bean itself for an
                            // EventBus subscriber, instead of going through TargetUtil.
                            EventBus.getDefault().post(bean);
                            break;
                        default:
                            // All other types are copied field by field into TargetData for
                            // TargetUtil.targetClick.
                            TargetData data = new TargetData();
                            data.targetId = bean.targetId;
                            data.targetType = bean.targetType;
                            data.targetInfo = bean.targetInfo;
                            data.messageData = bean.messageData;
                            TargetUtil.targetClick(context, data);
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * 缓存pushID信息
     */
    private void cachePushId(Context context) {
        String pushid = JPushInterface.getRegistrationID(context);
        // Saves the id only when it is non-empty, so an earlier stored id is not overwritten with
        // an empty one.
        if (!StringUtils.isEmpty(pushid))
            SPUtils.putString(context, "pushid", pushid);
    }
}
