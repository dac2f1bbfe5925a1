/*
 * Hosts four TrafficListRecord pages in a ViewPager under a styled sliding tab strip. The title at
 * each index in mTitles is paired with the code at the same index in status, and that code becomes
 * the page fragment's STATUS argument. Selecting a page sends an analytics click named after its
 * title.
 */
package cn.miritra.yctone.activity.manage.car;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.analytics.AnalyticsManager;

import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.BaseFragmentStatePagerAdapter;
import com.miritra.base.views.tab.SlidingTabLayout;

public class TrafficListRecordActivity extends AppActivity {
    private              ViewPager              mPager;
    private SlidingTabLayout slidingTabLayout;
    /**
     * mTitles and status must keep the same length and order, since tab i loads status[i].
     */
    private String[] mTitles = new String[]{"全部", "待付款", "处理中", "已完成"};

    private String[] status = new String[]{"0", "1", "2", "3"};

    @Override
    public Object getContentLayout() {
        return R.layout.main_top_view_page;
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {
        defTitleBar.setTitle("代缴记录");
    }

    @Override
    public boolean isNeedLoadingLayout() {
        // No activity-level loading layout; each page fragment runs its own overlay.
        return false;
    }

    @Override
    public void initView(View rootView) {
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.top_sliding_weight);
        slidingTabLayout.setIndicatorColor(Color.parseColor("#dd3838"));
        slidingTabLayout.setIndicatorHeight(3);
        slidingTabLayout.setIndicatorWidth(28);
        slidingTabLayout.setIndicatorWidthEqualTitle(true);
        slidingTabLayout.setTabPadding(1);
        slidingTabLayout.setTabSpaceEqual(true);
        slidingTabLayout.setTextsize(14);
        slidingTabLayout.setTextSelectColor(Color.parseColor("#dd2828"));
        slidingTabLayout.setTextUnselectColor(Color.parseColor("#333333"));
        slidingTabLayout.setUnderlineColor(Color.parseColor("#e5e5e5"));
        slidingTabLayout.setUnderlineHeight(1f);
        mPager = findViewById(R.id.top_view_pager);
        // Each position gets its own new fragment carrying its status code.
        mPager.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), mTitles) {
            @Override
            public Fragment setFragment(int position) {
                Fragment fragment = new TrafficListRecord();
                Bundle bundle = new Bundle();
                bundle.putString(TrafficListRecord.STATUS, status[position]);
                fragment.setArguments(bundle);
                return fragment;
            }
        });
        // Linked after the adapter is set, so the tab strip can read the pager's titles.
        slidingTabLayout.setViewPager(mPager);

        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // For example, selecting position 1 sends "代缴记录_待付款".
                AnalyticsManager.getInstance().sendClick("代缴记录_"+mTitles[position]);
            }
        });
    }
}
