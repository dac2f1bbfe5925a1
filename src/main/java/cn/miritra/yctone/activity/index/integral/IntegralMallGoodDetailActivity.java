/*
 * Shows one points-mall goods item as a two-tab pager under its own header row instead of the
 * standard title bar. ARouter fills goodsId in initData, and initView builds the tab strip and a
 * FragmentPagerAdapter whose two pages both receive that id when they are created. The header
 * button and the back key share one rule: if the pager is not on the first tab, return to it;
 * otherwise finish. onDestroy releases the tab strip before the base teardown.
 */
package cn.miritra.yctone.activity.index.integral;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.detail.GoodDetailActivityBFragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.utils.EnableScrollViewPager;
import com.miritra.base.views.magicindicator.buildins.UIUtil;
import com.miritra.base.views.tab.SlidingTabLayout;

/**
 * 说明：商品详情
 */


@Route(path = "/sale_off/b/redeem-points/goods", extras = 1000)
public class IntegralMallGoodDetailActivity extends AppActivity {
    /**
     * Delegates navigation to AStart with the goods id; this class builds no Intent itself.
     */
    public static void startActivity(Activity mActivity, String goodsId) {
        AStart.integralMallGoodDetailActivity(mActivity, goodsId);
    }

    /**
     * The array length is also the page count, so adding a title adds a page; getItem returns the
     * header fragment for every position except 1.
     */
    private String[] mTitles = {"商品", "详情"};
    public EnableScrollViewPager mViewPager;
    public SlidingTabLayout mSlidingTabLayout;
    /**
     * Set by ARouter.inject in initData from the route's extras and null before that; each page
     * copies whatever value it holds when getItem builds that page.
     */
    @Autowired
    public String goodsId;

    @Override
    public boolean isNeedTitle() {
        // The layout has its own header row, so the base title bar is not used, and initTitle
        // stays empty for the same reason.
        return false;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.integral_mall_goodsdes_acitvity;
    }

    @Override
    public void initData(Bundle bundle) {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initView(View view) {
        // The header icon is wired to onBackPressed, so it follows the same first-tab-then-finish
        // rule as the system back key.
        findViewById(R.id.iv_main_header_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.top_sliding_weight);
        mSlidingTabLayout.setIndicatorColor(Color.parseColor("#DD2828"));
        mSlidingTabLayout.setIndicatorHeight(3);
        mSlidingTabLayout.setIndicatorCornerRadius(2);
        // Only the bottom margin is set: 2dp converted to pixels for the current screen density.
        mSlidingTabLayout.setIndicatorMargin(0, 0, 0, UIUtil.dip2px(getApplicationContext(), 2));
        mSlidingTabLayout.setIndicatorWidthEqualTitle(true);
        mSlidingTabLayout.setTabPadding(1);
        mSlidingTabLayout.setTabSpaceEqual(true);
        mSlidingTabLayout.setTabWidth(75);
        mSlidingTabLayout.setTextsize(14);
        mSlidingTabLayout.setTextBold(2);
        mSlidingTabLayout.setTextSelectColor(Color.parseColor("#DD2828"));
        mSlidingTabLayout.setTextUnselectColor(Color.parseColor("#333333"));
        mViewPager = (EnableScrollViewPager) findViewById(R.id.id_viewpager);
        // A limit of 1 keeps the neighbouring page alive; with only two pages, both stay loaded
        // once they have been created.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 1 is the detail tab, built by the shared goods-detail fragment with -1
                // as its first argument; every other position, in practice 0, is the points-mall
                // header fragment with 1.
                if (position == 1) {
                    return GoodDetailActivityBFragment.getInstance(-1, goodsId);
                }
                return IntegralMallGoodDetailActivityAFragment.getInstanceFragment(1, goodsId);
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        // This is bound after setAdapter so the strip can read its titles from getPageTitle.
        mSlidingTabLayout.setViewPager(mViewPager);
    }


    @Override
    public void initTitle(DefTitleBar titleBar) {
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Return to the first tab before leaving the screen
        if (mViewPager.getCurrentItem() != 0) {
            // Example: on tab 1, the first back press animates to tab 0 and keeps the screen open,
            // and a second press finishes it.
            mViewPager.setCurrentItem(0, true);
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before initView assigned the field.
        if (mSlidingTabLayout != null) {
            mSlidingTabLayout.clear();
        }
        super.onDestroy();
    }
}
