/*
 * Handles logout and app exit. wholeExitLogin unbinds push and saves a few stored values. It then
 * wipes preferences through SPUtils.clear, writes back the saved values (some only in debug
 * builds), records the app version, and sets the guide and logged-out-from-car flags. It then runs
 * partExitLogin, which logs the logout to analytics and signs out of chat. After that it calls the
 * listener, posts EventBean(4) and calls ActivityUtils.exitLogin. exit instead finishes every
 * activity, cancels toasts and resets the is_open flag.
 */
package cn.miritra.yctone.utils;

import cn.miritra.yctone.activity.chat.uitls.ChatCoreUtil;
import cn.miritra.yctone.presenter.PushPresenter;
import cn.miritra.yctone.utils.ajAnalysis.AJDataAnalysis;

import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.utils.BaseActivityUtils;
import com.miritra.base.app.utils.VersionUtils;
import com.utils.BaseSPUtils;
import com.utils.BaseUIUtils;
import com.utils.Keys;
import com.utils.LG;
import com.utils.TSUtil;

import org.greenrobot.eventbus.EventBus;

public class LoginManager {
    public static void wholeExitLogin(ExitListener listener) {
        try {

            PushPresenter.unbindMiriTra();

            // These values are read before the wipe so they can be written back after it.
            boolean omfNotice = BaseSPUtils.getBoolean(Keys.OMF_NOTICE, true);
            String indexKey = Keys.getBaseUrl() + "/mapi/index/index_new.json";
            String indexValue = BaseSPUtils.getString(indexKey, "");

            String indexValue_ = BaseSPUtils.getString(Keys.INDEX_KEY, "");
            String versionValue = BaseSPUtils.getString(Keys.VERSION_KEY, "");
            String urlValue = BaseSPUtils.getString(Keys.URL_KEY, "");
            int ipSwitching = BaseSPUtils.getInt(Keys.IPSwitching, -1);

            SPUtils.clear(BaseUIUtils.getContext());

            // Only debug builds get these four values back. In release builds they stay cleared.
            if (LG.isDebug()) {
                BaseSPUtils.putString(Keys.INDEX_KEY, indexValue_);
                BaseSPUtils.putString(Keys.VERSION_KEY, versionValue);
                BaseSPUtils.putString(Keys.URL_KEY, urlValue);
                BaseSPUtils.putInt(Keys.IPSwitching, ipSwitching);
            }

            // The version is recorded again because the wipe removed it.
            VersionUtils.putVersion(BaseUIUtils.getContext());
            LG.e("VersionUtils.getVersionCod->" + VersionUtils.getVersionCode(BaseUIUtils.getContext()));

            BaseSPUtils.putBoolean(Keys.OMF_NOTICE, omfNotice);
            BaseSPUtils.putString(indexKey, indexValue);


            BaseSPUtils.putBoolean(Keys.GUIDE, true);
            // 标记 登出设置
            BaseSPUtils.putBoolean(Keys.isOutLoginFromCar, true);
        } catch (Exception e) {
            // If anything above throws, preferences are wiped again and nothing saved is restored.
            SPUtils.clear(BaseUIUtils.getContext());
            e.printStackTrace();
        }

        try {
            partExitLogin();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (listener != null) {
                listener.onExit();
            }
            //登录刷新事件
            EventBus.getDefault().post(new EventBean(4));
            ActivityUtils.getInstance().exitLogin();
        }
    }

    public static void partExitLogin() {

        // Throwable is caught so an analytics or chat failure does not stop the logout.
        try {
            AJDataAnalysis.getInstance().setAJClickAppLogout();// 用户登出
            // 登出聊天
            ChatCoreUtil.logoutChat();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //退出程序
    public static void exit() {
        try {
            BaseActivityUtils.getInstance().finishAll();//结束所有activity
            TSUtil.cancel();//置空吐丝工具
            //置空闭店活动判断,下次进入到主页面请请求网络是否被关闭
            BaseSPUtils.putBoolean(Keys.is_open, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
