package cn.miritra.yctone.activity.manage;

import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.main.shop.CarFragment;

import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;

/**
 * 购物车 as a screen of its own (from goods detail / often-buy): hosts CarFragment type 1, which
 * draws its own toolbar with a back icon.
 */
public class ShopCarActivity extends AppActivity {

    @Override
    public Object getContentLayout() {
        return R.layout.activity_comm_container;
    }

    @Override
    public boolean isNeedTitle() {
        return false;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
    }

    @Override
    public boolean isNeedLoadingLayout() {
        return false;
    }

    @Override
    public void initView(View view) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, CarFragment.getInstance(1))
                .commit();
    }
}
