/*
 * Points detail screen with two tabs, 已结算 and 待结算, each a pager page built by
 * IntegralMallDetListActivityFragment from its position. The starting tab comes from the position
 * extra: initTitle reads it into mPosition and initView selects that page, so initTitle must run
 * first. Selecting a page reports the tab title to analytics, and the tab layout is cleared on
 * destroy.
 */
package cn.miritra.yctone.activity.index.integral;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.analytics.AnalyticsManager;

import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.BaseFragmentStatePagerAdapter;
import com.miritra.base.views.magicindicator.buildins.UIUtil;
import com.miritra.base.views.tab.SlidingTabLayout;

public class IntegralMallDetListActivity extends AppActivity {
    private ViewPager mViewPager;
    public SlidingTabLayout mSlidingTabLayout;
    /**
     * Tab titles in pager order; an index here is a pager position, and the titles also name the
     * analytics events.
     */
    private String[] mTitles = {"已结算", "待结算"};
    private int mPosition;
    /**
     * Intent extra key for the starting tab; a missing extra means tab 0.
     */
    public static String IntegralMallDetListActivityPosition = "position";

    public static void startActivity(Activity activity, int position) {
        Intent intent = new Intent(activity, IntegralMallDetListActivity.class);
        intent.putExtra(IntegralMallDetListActivityPosition, position);
        activity.startActivity(intent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.main_top_view_page;
    }

    /**
     * 添加头部
     *
     * @param defTitleBar
     */
    @Override
    public void initTitle(DefTitleBar defTitleBar) {
        mPosition = getIntent().getIntExtra(IntegralMallDetListActivityPosition, 0);
        defTitleBar.setTitle("积分明细");
    }

    /**
     * 设置你View
     *
     * @param contentView
     */
    @Override
    public void initView(View contentView) {
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.top_sliding_weight);
        mSlidingTabLayout.setIndicatorColor(Color.parseColor("#DD2828"));
        mSlidingTabLayout.setIndicatorHeight(3);
        mSlidingTabLayout.setIndicatorCornerRadius(2);
        mSlidingTabLayout.setIndicatorMargin(0, 0, 0, UIUtil.dip2px(getApplicationContext(), 2));
        mSlidingTabLayout.setIndicatorWidthEqualTitle(true);
        mSlidingTabLayout.setTabPadding(1);
        mSlidingTabLayout.setTabSpaceEqual(true);
        mSlidingTabLayout.setTextsize(14);
        mSlidingTabLayout.setTextBold(2);
        mSlidingTabLayout.setTextSelectColor(Color.parseColor("#DD2828"));
        mSlidingTabLayout.setTextUnselectColor(Color.parseColor("#333333"));
        mViewPager = (ViewPager) findViewById(R.id.top_view_pager);
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), mTitles) {
            @Override
            public Fragment setFragment(int position) {
                // The fragment turns the position into its record kind.
                return IntegralMallDetListActivityFragment.getInstanceFragment(position);
            }
        });
        mSlidingTabLayout.setViewPager(mViewPager);
        // Jumps to the starting tab without a scroll animation.
        mViewPager.setCurrentItem(mPosition, false);
        // The listener is added after the starting tab is set, so only later page changes are
        // reported, as 订单中心_ plus the tab title.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                AnalyticsManager.getInstance().sendClick("订单中心_" + mTitles[position]);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mSlidingTabLayout != null) {
            // Clears the tab layout before the activity is torn down.
            mSlidingTabLayout.clear();
        }
        super.onDestroy();
    }
}
