/*
 * Hosts the red-packet record screen: a title bar, a styled SlidingTabLayout, and a ViewPager
 * whose two pages are RecordActivityFragment instances. The pager adapter builds each page from
 * its position and hands it a fund-direction code. The adapter is set before the tab layout is
 * bound to the pager, and the first page is then selected.
 */
package cn.miritra.yctone.activity.me.profit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;

import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.BaseFragmentStatePagerAdapter;
import com.miritra.base.views.magicindicator.buildins.UIUtil;
import com.miritra.base.views.tab.SlidingTabLayout;

/**
 * 红包记录（收入 / 支出）
 */
public class RecordActivity extends AppActivity {
    public SlidingTabLayout mSlidingTabLayout;
    private String[] mTitles = {"收入", "支出"};
    private ViewPager mViewPager;

    /**
     * A null activity is ignored. The screen is opened for a result with request code 200.
     */
    public static void startActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, RecordActivity.class), 200);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.main_top_view_page;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("红包记录");
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void initView(View view) {
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.top_sliding_weight);
        mSlidingTabLayout.setIndicatorColor(Color.parseColor("#DD2828"));
        mSlidingTabLayout.setIndicatorHeight(3);
        mSlidingTabLayout.setIndicatorCornerRadius(2);
        // Only the bottom margin goes through dip2px, turning 2dp into pixels for the device. The
        // other sizes are passed as raw numbers.
        mSlidingTabLayout.setIndicatorMargin(0, 0, 0, UIUtil.dip2px(getApplicationContext(), 2.0));
        mSlidingTabLayout.setIndicatorWidthEqualTitle(true);
        mSlidingTabLayout.setTabPadding(1f);
        mSlidingTabLayout.setTabSpaceEqual(true);
        mSlidingTabLayout.setTextsize(14);
        mSlidingTabLayout.setTextBold(2);
        mSlidingTabLayout.setTextSelectColor(Color.parseColor("#DD2828"));
        mSlidingTabLayout.setTextUnselectColor(Color.parseColor("#333333"));
        mSlidingTabLayout.setUnderlineColor(Color.parseColor("#E6E6E6"));
        mSlidingTabLayout.setUnderlineHeight(0.5f);

        mViewPager = (ViewPager) findViewById(R.id.top_view_pager);
        // ViewPager treats a limit below 1 as its default of 1, so the neighbouring page is still
        // kept alive.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), mTitles) {
            @Override
            public Fragment setFragment(int position) {
                // Position 0, the "收入" tab, passes 123; position 1, "支出", passes 321. The fragment
                // sends this code with its list request.
                return RecordActivityFragment.getInstanceFragment(
                        position == 0 ? 123 : 321);
            }
        });

        // The tab layout is bound only after the adapter is set, so the pager already has its
        // pages and titles.
        mSlidingTabLayout.setViewPager(mViewPager);

        //默认选中第一项
        mViewPager.setCurrentItem(0, false);
    }
}
