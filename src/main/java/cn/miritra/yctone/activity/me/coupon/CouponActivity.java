/*
 * Shows the user's coupons as three swipeable tabs, each backed by a CouponActivityFragment built
 * for one filter type. initView styles the SlidingTabLayout, gives the ViewPager an adapter that
 * maps tab index i to filterTypes[i], and binds the tab strip to the pager. The fragments later
 * replace the tab titles with real counts through the public mSlidingTabLayout field. The title
 * bar's help icon opens a coupon-usage article in a web page.
 */
package cn.miritra.yctone.activity.me.coupon;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.analytics.AnalyticsManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.BaseFragmentStatePagerAdapter;
import com.miritra.base.views.tab.SlidingTabLayout;
import com.miritra.base.web.WebUtils;
import com.miritra.track.aspect.ClickAspect;
import com.utils.Keys;

/**
 * 我的优惠券
 */
@Route(path = "/sale_off/b/coupons", extras = 1000)
public class CouponActivity extends AppActivity {

    public SlidingTabLayout mSlidingTabLayout;
    /**
     * Initial tab titles with zero counts. This array and filterTypes must have the same length,
     * because setFragment indexes filterTypes with the tab position.
     */
    private String[] mTitles = {"可使用(0)", "已使用(0)", "已过期(0)"};
    // 每个标签页对应的筛选类型
    private int[] filterTypes = new int[]{0, 100, 10};
    private ViewPager mViewPager;

    public static void startActivity(Activity context) {
        AStart.couponActivity(context);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.main_top_view_page;
    }

    @Override
    public void initTitle(DefTitleBar defaultTitle) {
        defaultTitle.setTitle("优惠券");
        defaultTitle.addRightIcons(R.drawable.ic_tx_q, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    WebUtils.getInstance().startActivity(getAppActivity(), "爱车小屋优惠券使用说明", Keys.getAppCouponArticle());
                } finally {
                    // The finally block makes ClickAspect's afterOnClick run for every tap, even
                    // if opening the web page throws.
                    ClickAspect.aspectOf().afterOnClick(view);
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        mSlidingTabLayout = findViewById(R.id.top_sliding_weight);
        mSlidingTabLayout.setIndicatorColor(Color.parseColor("#DD2828"));//指示器颜色
        mSlidingTabLayout.setIndicatorHeight(3);//高度
        mSlidingTabLayout.setIndicatorCornerRadius(2);//圆角
        mSlidingTabLayout.setIndicatorMargin(0, 0, 0, 4);
        mSlidingTabLayout.setIndicatorWidthEqualTitle(false);//等同于文本宽
        mSlidingTabLayout.setIndicatorWidth(28);
        mSlidingTabLayout.setTabPadding(1);
        mSlidingTabLayout.setTabSpaceEqual(true);//充满，占比份数相同
        mSlidingTabLayout.setTextsize(14);
        mSlidingTabLayout.setTextBold(2);
        mSlidingTabLayout.setTextSelectColor(Color.parseColor("#333333"));//选中
        mSlidingTabLayout.setTextUnselectColor(Color.parseColor("#333333"));

        mViewPager = findViewById(R.id.top_view_pager);
        mViewPager.setBackgroundColor(0);
        mViewPager.setCurrentItem(1, false);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The event name joins a fixed prefix with the title at the selected position; for
                // example, position 2 with the initial titles gives 我的优惠券_已过期(0).
                AnalyticsManager.getInstance().sendClick("我的优惠券_" + mTitles[position]);
            }
        });
        BaseFragmentStatePagerAdapter adapter = new BaseFragmentStatePagerAdapter(getSupportFragmentManager(),mTitles) {
            @Override
            public Fragment setFragment(int i) {
                // Tab 0 gets filter type 0, which in CouponActivityFragment selects the layout
                // with the redeem-code box; tabs 1 and 2 get 100 and 10.
                return CouponActivityFragment.getInstanceFragment(filterTypes[i]);
            }
        };
        mViewPager.setAdapter(adapter);
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    @Override
    public void onDestroy() {
        // The null check covers destruction before initView has assigned the tab layout.
        if (mSlidingTabLayout != null)
            mSlidingTabLayout.clear();
        super.onDestroy();
    }
}
