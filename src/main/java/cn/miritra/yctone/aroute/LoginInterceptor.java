/*
 * Gates ARouter navigations by the flag attached to the target route: routes marked 1000 need a
 * login, 1001 need a passed review, and 1002 need a login check and visible prices. Each branch
 * ends in exactly one callback call, onInterrupt to stop the navigation or onContinue to let it
 * through. Routes with any other flag go straight to onContinue.
 */
package cn.miritra.yctone.aroute;

import android.app.Activity;
import android.content.Context;

import cn.miritra.yctone.activity.main.uitls.IndexDataUtils;
import cn.miritra.yctone.utils.PriceUtils;
import cn.miritra.yctone.utils.StringUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.app.request.HandlerUtils;
import com.miritra.base.app.utils.BaseActivityUtils;
import com.miritra.base.app.utils.BaseAppPlatform;
import com.utils.TSUtil;

@Interceptor(name = "登录拦截器", priority = 1)
public class LoginInterceptor implements IInterceptor {
    @Override
    public void init(Context context) {

    }

    @Override
    public void process(final Postcard postcard, InterceptorCallback callback) {
        int extra = postcard.getExtra();
        if (extra == 1000) {
            // 需要登录
            if (!StringUtils.isLogin()) {
                // 中断路由
                callback.onInterrupt(null);
                if (BaseAppPlatform.getInstance().isSupplier()) {
                    ARouter.getInstance().build("/login/s/register/login").navigation();
                } else {
                    ARouter.getInstance().build("/login/b/register/login").navigation();
                }
                return;
            }
        } else if (extra == 1001) {
            if (!StringUtils.isPass()) {
                TSUtil.show("您还没通过审核，暂时还没有二维码");
                callback.onInterrupt(null);
                return;
            }
        } else if (extra == 1002) {
            Activity activity = BaseActivityUtils.getInstance().getCurrentActivity();
            // The current activity may be null here. If checkLogin fails, navigation stops without
            // this interceptor opening anything.
            if (!StringUtils.checkLogin(activity)) {
                // 中断路由
                callback.onInterrupt(null);
                return;
            }

            // The user is logged in but prices are hidden. The user-info check is posted to the
            // handler, and navigation is interrupted at once without waiting for that check. The
            // activity is copied to a final local so the anonymous Runnable can use it.
            if (activity != null && !PriceUtils.isShowPrice()) {
                final Activity finalActivity = activity;
                HandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        IndexDataUtils.getInstance().checkUserInfo(finalActivity);
                    }
                });
                callback.onInterrupt(null);
                return;
            }
        }

        callback.onContinue(postcard);
    }
}
