package cn.miritra.yctone.activity.login;

import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;

/**
 * Phone login / register screen: the login and register tabs of ZLoginFragementActivity, opened
 * on the tab the "Login_type" extra names (0 login, 1 register).
 */
public class PhoneLoginAct extends ZLoginFragementActivity {

    @Override
    protected void setViewDatas() {
        super.setViewDatas();
        ViewPager viewPager = (ViewPager) findViewById(R.id.m_view_pager);
        viewPager.setCurrentItem(getIntent().getIntExtra("Login_type", 0));
    }
}
