package com.lib.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lib.push.convert.OnReceiverListener;
import com.lib.push.core.IPush;
import com.lib.push.factory.OSPushFactory;

/**
 * Entry point of the push module: picks the push service for this phone, keeps its push id and
 * hands every message from the receivers to the app's listener.
 */
public class PushUtils {

    private static final String SP_NAME = "lib_push";
    private static final String KEY_PUSH_ID = "push_id";

    private static PushUtils instance;

    private IPush mPush;
    private OnReceiverListener mListener;

    public static synchronized PushUtils getInstance() {
        if (instance == null) {
            instance = new PushUtils();
        }
        return instance;
    }

    public void init(Application application) {
        mPush = OSPushFactory.getInstance().getOSPush(application);
        mPush.init(application);
    }

    /**
     * Called from the main screen once it is shown.
     */
    public void afterInit(Activity activity) {
        if (mPush != null) {
            mPush.afterInit(activity);
        }
    }

    public void setMessageListener(OnReceiverListener listener) {
        mListener = listener;
    }

    /**
     * Keeps the id a receiver got from the push service; empty ids are ignored.
     */
    public void putPushId(Context context, String pushId) {
        if (context == null || TextUtils.isEmpty(pushId)) {
            return;
        }
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(KEY_PUSH_ID, pushId).apply();
    }

    /**
     * The kept push id; asks the push service when none is kept yet. Empty when there is none.
     */
    public String getPushId(Context context) {
        String pushId = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_PUSH_ID, "");
        if (TextUtils.isEmpty(pushId) && mPush != null) {
            pushId = mPush.getPushId(context);
            putPushId(context, pushId);
        }
        return pushId == null ? "" : pushId;
    }

    public void onMessageReceiver(Context context, Intent intent) {
        if (mListener != null) {
            mListener.onMessageReceiver(context, intent);
        }
    }

    public void onNotificationMessageClicked(Context context, Intent intent) {
        if (mListener != null) {
            mListener.onNotificationMessageClicked(context, intent);
        }
    }
}
