/*
 * Shows one service's orders in three swipeable tabs, each a list fragment filtered by a status
 * code and by the service id taken from the launching intent's "item" extra. initData must run
 * before initTitle and initView, because both the title and the fragments the adapter builds read
 * mItem and serviceId. Switching tabs sends an analytics click labelled with the service name and
 * the tab title.
 */
package cn.miritra.yctone.activity.manage;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.bean.SorderService;

import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.BaseFragmentStatePagerAdapter;
import com.miritra.base.views.tab.SlidingTabLayout;

/**
 * 订单分类
 */
public class OrdersCategoryActivity extends AppActivity {

    /**
     * Tab titles. Their order must match the position-to-code mapping in setFragment and the index
     * used for the analytics label.
     */
    private String[] mTitles = {"待服务", "已完成", "已取消",};
    private ViewPager mPager;
    private SlidingTabLayout slidingTabLayout;
    private SorderService mItem;
    /**
     * Stays null when there is no "item" extra, and is then passed as null to every tab's
     * fragment.
     */
    private String serviceId = null;

    @Override
    public Object getContentLayout() {
        return R.layout.main_top_view_page;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mItem = (SorderService) getIntent().getSerializableExtra("item");
        if (mItem != null) {
            serviceId = mItem.serviceId;
        }
    }

    @Override
    public void initTitle(DefTitleBar bar) {
        if (mItem != null) {
            mTitleBar.setTitle(mItem.serviceName);
        }
    }

    @Override
    public void initView(View view) {
        slidingTabLayout = findViewById(R.id.top_sliding_weight);
        slidingTabLayout.setIndicatorColor(Color.parseColor("#d03837"));
        // A zero height hides the indicator bar, so only the text colour marks the selected tab.
        slidingTabLayout.setIndicatorHeight(0f);
        slidingTabLayout.setTabPadding(1f);
        slidingTabLayout.setTabSpaceEqual(true);
        slidingTabLayout.setTextsize(14);
        slidingTabLayout.setTextSelectColor(Color.parseColor("#d03837"));
        slidingTabLayout.setTextUnselectColor(Color.parseColor("#666666"));
        slidingTabLayout.setUnderlineColor(Color.parseColor("#e5e5e5"));
        slidingTabLayout.setUnderlineHeight(1);
        slidingTabLayout.setDividerColor(Color.parseColor("#dcdcdc"));
        slidingTabLayout.setDividerPadding(12);
        slidingTabLayout.setDividerWidth(1);

        mPager = findViewById(R.id.top_view_pager);
        final BaseFragmentStatePagerAdapter adapter = new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), mTitles) {
            @Override
            public Fragment setFragment(int position) {
                String type = "";
                // Position 0 requests filter code "10" and position 1 requests "20". Any later
                // position falls through to "50", so with three titles position 2 gets "50".
                switch (position) {
                    case 0:
                        type = "10";
                        break;
                    case 1:
                        type = "20";
                        break;
                    default:
                        type = "50";
                        break;
                }
                // Each page gets a new fragment that carries its own filter code and the shared
                // serviceId.
                return OrdersCategoryActivityFragment.getInstance("" + type, serviceId);
            }
        };

        mPager.setAdapter(adapter);
        slidingTabLayout.setViewPager(mPager);

        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // 记录埋点数据
                if (mItem == null) {
                    return;
                }

                // For example, a service named "X" on the second tab logs "X_" followed by the
                // second title.
                AnalyticsManager.getInstance().sendClick(mItem.serviceName + "_" + mTitles[position]);
            }
        });
    }

    @Override
    public boolean isNeedLoadingLayout() {
        return false;
    }

}
