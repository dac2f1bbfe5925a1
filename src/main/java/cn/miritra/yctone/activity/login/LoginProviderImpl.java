/*
 * Route-registered login service that answers the login, pass and price-visibility checks by
 * delegating to StringUtils and PriceUtils. It also builds the current user's QR URL from the
 * stored user info.
 */
package cn.miritra.yctone.activity.login;

import android.app.Activity;
import android.content.Context;

import cn.miritra.yctone.utils.PriceUtils;
import cn.miritra.yctone.utils.StringUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miritra.base.app.bean.UserInfo;
import com.miritra.base.ft_login.ILoginProvider;
import com.utils.BaseSPUtils;
import com.utils.Keys;

@Route(path = "/login/login_provider")
public class LoginProviderImpl implements ILoginProvider {

    private Context context;

    @Override
    public void init(Context ctx) {
        this.context = ctx;
    }

    @Override
    public boolean checkLogin(Activity activity) {
        return StringUtils.checkLogin(activity);
    }

    @Override
    public boolean isPass() {
        return StringUtils.isPass();
    }

    @Override
    public boolean isShowPrice() {
        return PriceUtils.isShowPrice();
    }

    @Override
    public String getUserUrl() {
        UserInfo ui = BaseSPUtils.getUserInfo();
        String params = ui.referralCode;
        String defUrl = Keys.getQrUrl() + params;
        // Users of type "1" get the second QR base URL and everyone else the default one; both end
        // with the referral code.
        String requestUrl = "1".equals(ui.userType) ? Keys.getQrUrl1() + params : defUrl;
        return requestUrl;
    }
}
