/*
 * Login screen with two pages, account-password and verification code, shown in a view pager under
 * a sliding tab strip. On start it keeps its requests from being cancelled and stores IS_LOGIN as
 * false. It also listens on the event bus for the WeChat auth result: event 22 carries a code that
 * is sent as a WeChat login. On success LoginPresenter finishes the login, while business code
 * 10151 leads to phone binding with the same code.
 */
package cn.miritra.yctone.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.comm.CommRegisterUtils;
import cn.miritra.yctone.activity.login.fragment.PasswordLoginFragment;
import cn.miritra.yctone.activity.login.fragment.PhoneLoginFragment;
import cn.miritra.yctone.bean.LoginData;
import cn.miritra.yctone.bean.UserDataBean;
import cn.miritra.yctone.presenter.LoginPresenter;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.http.HttpUtils;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.utils.CTZoomViewPager;
import com.miritra.base.views.tab.SlidingTabLayout;
import com.utils.BaseSPUtils;
import com.utils.Keys;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends AppActivity {
    /**
     * The titles also set the page count, so they must stay in step with the fragments added in
     * initView.
     */
    public String[] titles = new String[]{"帐号密码", "验证码"};
    private CTZoomViewPager mViewPager;
    /**
     * The fragments are created once in initView, handed out by position, and cleared in
     * onDestroy.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Keeps the latest WeChat code so the error callback can pass it to phone binding.
     */
    private String mCode;
    private SlidingTabLayout mTabLayout;
    private LoginPresenter mPresenter = new LoginPresenter();


    @Override
    public Object getContentLayout() {
        return R.layout.act_login_mdf;
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {
        defTitleBar.setRedTitle();
        defTitleBar.setTitle("登录");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 绑定手机号 几个界面 不能取消
        HttpUtils.unCancel(this);
        // 假设在登录界面 ，这个时候有请求，但是未登录成功
        // 记住 退出登录才会赋值
        BaseSPUtils.putBoolean(this, Keys.IS_LOGIN, false);
    }

    @Override
    public void onDestroy() {
        fragments.clear();
        super.onDestroy();
    }

    @Override
    public void initView(View layoutView) {
        fragments.add(new PasswordLoginFragment());
        fragments.add(new PhoneLoginFragment());

        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        // getCount reads titles.length while getItem indexes fragments, so both must hold two
        // entries, and an extra title would make getItem throw.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    public boolean isStateBarFontColorDark() {
        return false;
    }

    /**
     * 监听微信回调
     */
    @Subscribe
    public void onOauth(EventBean bean) {
        // Events other than 22, and empty codes, are ignored.
        if (bean == null) return;
        if (bean.mEvent == 22) {
            // wx登陆
            String code = (String) bean.mData;
            if (TextUtils.isEmpty(code)) return;

            mCode = code;

            LoginData data = LoginData.getWXLoginData(mCode);
            DialogCallback<UserDataBean> callback = new DialogCallback<UserDataBean>(getAppActivity()) {

                @Override
                public void onSucceed(BaseResponseHead head, UserDataBean data) {
                    LoginPresenter.onLogin(getAppActivity(), data);
                }

                @Override
                public void onError(BaseResponseHead head, Throwable throwable) {
                    // 需要绑定手机号
                    if (head != null && "10151".equals(head.bcode)) {
                        CommRegisterUtils.bindPhone(getAppActivity(), mCode);
                    }
                    super.onError(head, throwable);
                }
            };
            LoginPresenter.login(getAppActivity(), data, callback);
        }
    }
}
