/*
 * Entry screen for supplier sign-in, reachable through its ARouter route path. It shows two text
 * actions. One opens the password login fragment; the other opens the supplier join page in the
 * shared web screen with red styling.
 */
package cn.miritra.yctone.supplier.activity.login;

import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.utils.SupplierUrls;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.web.WebData;
import com.miritra.base.web.WebUtils;

@Route(path = "/login/s/register/login")
public class SupplierLoginGuideActivity extends AppActivity implements View.OnClickListener {

    private TextView mTvLogin;
    private TextView mTvJoin;

    @Override
    public boolean IsTitleRedStyle() {
        return true;
    }

    @Override
    public boolean isNeedLoadingLayout() {
        return false;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("");
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_activity_login_guide;
    }

    @Override
    public void initView(View view) {
        mTvLogin = findViewById(R.id.tv_login);
        mTvJoin = findViewById(R.id.tv_join);

        mTvLogin.setOnClickListener(this);
        mTvJoin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both views share this listener, so the handler tells them apart by comparing the clicked
        // view with the stored fields.
        if (v == mTvLogin) {
            SupplierPasswordLoginFragment.startFragment(getAppActivity());
        } else if (v == mTvJoin) {
            // The join URL comes from the SupplierUrls singleton. setRed(true) matches the red
            // title style that this screen returns from IsTitleRedStyle.
            WebData data = new WebData("供应商入驻", SupplierUrls.getInstance().getJoinUrl());
            data.setRed(true);
            WebUtils.getInstance().startActivity(getAppActivity(), data);
        }
    }
}
