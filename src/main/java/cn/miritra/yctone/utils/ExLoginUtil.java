/*
 * Logs the app's Hyphenate (EMClient) chat account in and out. exLogin with explicit credentials
 * runs on ThreadManager's normal pool: it first ends any existing session, then logs in. The
 * no-argument exLogin reads the credentials saved in SPUtils under Keys.IMUserName and
 * Keys.IMUserPass and does nothing if a session already exists. The SDK callbacks only log errors;
 * success and progress are ignored.
 */
package cn.miritra.yctone.utils;

import android.content.Context;

import cn.miritra.yctone.application.Keys;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.utils.LG;

public class ExLoginUtil {

    public static void logout(EMCallBack callBack) {
        EMClient.getInstance().logout(true, callBack);
    }

    /**
     * Logout with a built-in callback. If the callback-based logout reports an error, it calls the
     * SDK's logout once more, without a callback, so that failure goes unobserved.
     */
    public static void logout() {
        logout(new EMCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onProgress(int arg0, String arg1) {

            }

            @Override
            public void onError(int arg0, String error) {
                EMClient.getInstance().logout(true);
            }
        });

    }

    /**
     * Reports whether the SDK still holds a session from an earlier login. Any exception from the
     * SDK is treated as logged out and returns false.
     */
    public static boolean isLogin() {
        boolean isLogin = false;
        try {
            isLogin = EMClient.getInstance().isLoggedInBefore();
        } catch (Exception e) {
        }
        return isLogin;
    }

    // 登录环信账号
    public static void exLogin(final String IMUserName, final String IMUserPass) {
        // An empty name or password means no task is queued at all.
        if (!StringUtils.isEmpty(IMUserName) && !StringUtils.isEmpty(IMUserPass)) {
            ThreadManager.getNormalPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Ends an earlier session first, so the new credentials replace it rather
                        // than clash with it.
                        if (isLogin()) {
                            EMClient.getInstance().logout(true);
                        }
                        EMClient.getInstance().login(IMUserName, IMUserPass, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onProgress(int arg0, String arg1) {

                            }

                            @Override
                            public void onError(int code, String error) {
                                LG.e("code:" + code + "---error:" + error);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    // 登录环信账号
    public static void exLogin() {
        // First check on the caller's thread avoids queueing work when a session already exists.
        if (isLogin()) {
            return;
        }
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                Context context = UIUtils.getContext();
                String IMUserName = SPUtils.getString(context, Keys.IMUserName, "");
                String IMUserPass = SPUtils.getString(context, Keys.IMUserPass, "");
                if (!StringUtils.isEmpty(IMUserName) && !StringUtils.isEmpty(IMUserPass)) {
                    // Checked again on the worker, because another login may have finished between
                    // queueing and running.
                    if (!isLogin()) {
                        EMClient.getInstance().login(IMUserName, IMUserPass, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onProgress(int arg0, String arg1) {

                            }

                            @Override
                            public void onError(int code, String error) {
                                LG.e("code:" + code + "---error:" + error);
                            }
                        });
                    }
                }
            }
        });
    }


}
