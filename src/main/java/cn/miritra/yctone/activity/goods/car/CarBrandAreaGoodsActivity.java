/*
 * Goods page for one specific car model. The spec id arrives as an intent extra, and
 * carInfoSpecificModels supplies the model's logo and full path name. A one-page ViewPager shows a
 * GoodsListFragment filtered by that id, with a search box and the right layout icon enabled. The
 * tv_select button opens the brand list with an empty brand name.
 */
package cn.miritra.yctone.activity.goods.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.car.bean.CarInfoSpecificModelsBean;
import cn.miritra.yctone.activity.goods.car.presenter.CarModelAreaPresenters;
import cn.miritra.yctone.activity.goods.list.GoodsListFragment;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.GoodsListParams;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.route.bean.GoodsUIParams;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.BaseFragmentStatePagerAdapter;
import com.miritra.track.aspect.ClickAspect;

public class CarBrandAreaGoodsActivity extends AppActivity implements View.OnClickListener {
    private ImageView iv_icon;
    private TextView tv_name;
    private ViewPager mViewPager;
    private String[] titles = {"车型专区商品"};
    /**
     * Intent extra key shared by startActivity and initData.
     */
    private static String BusSpecId = "busSpecId";
    private String specId;

    public static void startActivity(Activity act, String busSpecId) {
        Intent intent = new Intent(act, CarBrandAreaGoodsActivity.class);
        intent.putExtra(BusSpecId, busSpecId);
        act.startActivity(intent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.car_moder_activity_goods;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Null when the activity is launched without the extra; the null is then passed unchanged
        // to the request and to the fragment's params.
        specId = intent.getStringExtra(BusSpecId);
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("车型专区");
    }

    @Override
    public void initView(View v) {
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_name = (TextView) findViewById(R.id.tv_name);
        findViewById(R.id.tv_select).setOnClickListener(this);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    public void afterBindView() {
        // The loading state stays until the request ends in showContent or showNetOrDataError.
        showLoading();
    }

    @Override
    public void initNet() {
        CarModelAreaPresenters.carInfoSpecificModels(getAppActivity(), specId, new BeanCallback<CarInfoSpecificModelsBean>() {
            @Override
            public void onError(BaseResponseHead error, Throwable e) {
                super.onError(error, e);
                dismissDialog();
                showNetOrDataError();

            }

            @Override
            public void onSucceed(BaseResponseHead head, CarInfoSpecificModelsBean data) {
                if (isFinishing()) return;
                showContent();
                dismissDialog();
                BitmapManager.displayImageView(iv_icon, data.getLogoUrl());
                tv_name.setText(data.getFullPathName());
                // The pager adapter is set only after the model data arrives, so when the request
                // fails no goods fragment is created. titles has one entry, which gives a single
                // page.
                mViewPager.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), titles) {

                    @Override
                    public Fragment setFragment(int position) {
                        // Each page filters only by the specific car model id; no keyword or sort
                        // is set here.
                        GoodsListParams params = new GoodsListParams();
                        params.setSpecificCarModelId(specId);

                        GoodsUIParams uiParams = new GoodsUIParams();
                        uiParams.setShowSearchView(true);
                        uiParams.setShowSearchViewHint("搜索品牌、车型等");
                        uiParams.setVisibleRightImage(true);

                        return GoodsListFragment.getInstance(params, uiParams);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        try {
            // Opens the brand list with an empty brand name rather than a specific brand.
            CarBrandActivity.startActivity(getAppActivity(), "");
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }
}
