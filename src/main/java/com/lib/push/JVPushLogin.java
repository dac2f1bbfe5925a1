/*
 * Keeps one shared instance that starts carrier one-tap login. When JVerificationInterface reports
 * the phone can use it, results go to the callback most recently passed in; otherwise the fallback
 * activity is started.
 */
package com.lib.push;

import android.content.Context;
import android.content.Intent;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.VerifyListener;

/**
 * One-tap login with the carrier (JVerification). When the phone cannot use it, the given login
 * screen is opened instead.
 */
public class JVPushLogin {

    private static JVPushLogin instance;

    private VerifyListener mCallback;

    public static synchronized JVPushLogin getInstance() {
        if (instance == null) {
            instance = new JVPushLogin();
        }
        return instance;
    }

    public void loginAuth(final Context context, Class<?> fallbackActivity, VerifyListener callback) {
        // The result is forwarded through this field, not the parameter, so clearCallback drops a
        // result that arrives later. A second loginAuth call replaces the first caller.
        mCallback = callback;
        if (JVerificationInterface.checkVerifyEnable(context)) {
            JVerificationInterface.loginAuth(context, new VerifyListener() {
                @Override
                public void onResult(int code, String content, String operator) {
                    if (mCallback != null) {
                        mCallback.onResult(code, content, operator);
                    }
                }
            });
        } else {
            Intent intent = new Intent(context, fallbackActivity);
            // NEW_TASK lets a non-activity context start the screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void clearCallback() {
        mCallback = null;
    }
}
