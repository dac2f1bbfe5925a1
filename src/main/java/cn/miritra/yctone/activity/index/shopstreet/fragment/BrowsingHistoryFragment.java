/*
 * Shows two tabs over a ViewPager. The first tab hosts a ShopStreetSortFragment created with a
 * null argument, and the second a GoodsBrowsingActivityFragment. All setup happens in initView: it
 * styles the SlidingTabLayout, gives the pager its adapter, and only then binds the tab strip to
 * the pager.
 */
package cn.miritra.yctone.activity.index.shopstreet.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.collect.GoodsBrowsingActivityFragment;

import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.base.views.BaseFragmentStatePagerAdapter;
import com.miritra.base.views.tab.SlidingTabLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class BrowsingHistoryFragment extends AppFragment {
    private SlidingTabLayout mSlidingTabLayout;
    private String[] mTitles = {"店铺", "商品"};
    private ViewPager mViewPager;
    private int mPosition = 0;

    @Override
    public Object getContentLayout() {
        return R.layout.shop_street_three;
    }

    @Override
    public void initView(View view) {
        FrameLayout shopStreetThreeFl = (FrameLayout) findViewById(R.id.shop_street_three_fl);
       // Applies the title-bar padding from TitleBarUtil to the root frame.
       TitleBarUtil.setTitlePadding(getAppActivity(),shopStreetThreeFl);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.shop_street_three_commontab);
        mSlidingTabLayout.setIndicatorColor(Color.parseColor("#DD2828"));
        mSlidingTabLayout.setIndicatorHeight(3);
        mSlidingTabLayout.setIndicatorCornerRadius(2);
        mSlidingTabLayout.setIndicatorMargin(0, 0, 0, DensityUtil.dp2px(2));

        // The indicator gets a fixed width of 22 instead of matching the title's width.
        mSlidingTabLayout.setIndicatorWidthEqualTitle(false);
        mSlidingTabLayout.setIndicatorWidth(22);
        mSlidingTabLayout.setTabPadding(1);
        mSlidingTabLayout.setTabSpaceEqual(true);
        mSlidingTabLayout.setTextSelectSize(16);
        mSlidingTabLayout.setTextsize(14);
        mSlidingTabLayout.setTextBold(2);
        // Both states use the same colour, so the selected tab stands out through its larger text
        // size, 16 against 14.
        mSlidingTabLayout.setTextSelectColor(Color.parseColor("#333333"));
        mSlidingTabLayout.setTextUnselectColor(Color.parseColor("#333333"));
        mViewPager = (ViewPager) findViewById(R.id.shop_street_three_view_pager);

        // With two pages, a limit of 1 keeps the other tab's fragment alive while either one is
        // shown.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(new BaseFragmentStatePagerAdapter(getChildFragmentManager(), mTitles) {

            @Override
            public Fragment setFragment(int position) {
                // Position 0 is the shop list; every other position gets the goods fragment.
                if (position == 0) {
                    return ShopStreetSortFragment.getInstanceFragment(null);
                } else {
                    return new GoodsBrowsingActivityFragment();
                }

            }
        });
        // Bound only once the adapter is in place.
        mSlidingTabLayout.setViewPager(mViewPager);
        // mPosition is 0 here, so the first tab opens without a scroll animation.
        mViewPager.setCurrentItem(mPosition, false);
    }
}
