package cn.miritra.yctone.activity.main;

import android.view.View;

import cn.miritra.yctone.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppActivity;

/**
 * 订单管理
 */
@Route(path = "/user/b/store-manage-center", extras = 1000)
public class OrderManagerActivity extends AppActivity {

    @Override
    public Object getContentLayout() {
        return R.layout.activity_comm_container;
    }

    @Override
    public void initView(View view) {
        // The status bar is translucent, and the fragment pads its own top through
        // setTitlePadding, so no loading layout is needed.
        TitleBarUtil.setStatusTranslucent(getAppActivity());
        // The screen is only a container for OrderManagerFragment.
        getSupportFragmentManager().beginTransaction().add(R.id.container, new OrderManagerFragment()).commit();
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("管理中心");
    }

    @Override
    public boolean isNeedLoadingLayout() {
        return false;
    }
}
