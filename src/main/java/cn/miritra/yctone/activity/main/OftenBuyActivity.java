/*
 * Hosts the regular-purchase list screen, reachable through the @Route path, and startActivity
 * delegates opening it to AStart. initTitle sets the title and a cart icon that opens
 * ShopCarActivity. initView applies the white status style and adds an OftenBuyFragment into
 * R.id.fl_child_content.
 */
package cn.miritra.yctone.activity.main;

import android.app.Activity;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.manage.ShopCarActivity;
import cn.miritra.yctone.utils.FragmentManagerHelper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;

/**
 * 常购清单
 */
@Route(path = "/goods/b/regular-shop-goods",
        extras = 1000)
public class OftenBuyActivity extends AppActivity {

    private View mRightView;
    private OftenBuyFragment mFragment;

    public static void startActivity(Activity activity) {
        AStart.oftenBuyActivity(activity);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.app_activity_often_buy;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("常购清单");
        titleBar.addRightIcons(R.drawable.ic_comm_shop_car, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click tracker is notified in finally, so it runs even if starting the cart
                // screen throws.
                try {
                    startActivity(ShopCarActivity.class);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        mRightView = titleBar.getRightView();
    }

    @Override
    public void initView(View view) {
        TitleBarUtil.whiteStatus(getAppActivity(), view);
        mFragment = OftenBuyFragment.getInstance(false);
        new FragmentManagerHelper(getSupportFragmentManager(), R.id.fl_child_content).add(mFragment);
    }

    @Override
    public boolean isNeedTitle() {
        return false;
    }


}
