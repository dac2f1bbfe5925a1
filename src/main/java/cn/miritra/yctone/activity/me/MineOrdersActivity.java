/*
 * Shows store service orders in two swipeable tabs, 待服务 and 已完成. Each tab is a MineOrdersFragment
 * created with filter type "10" or "20". initData builds the fragment and title lists side by
 * side, and initView binds a FragmentPagerAdapter over them to the ViewPager and links the sliding
 * tab strip to that pager.
 */
package cn.miritra.yctone.activity.me;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;

import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.tab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MineOrdersActivity extends AppActivity {
    private SlidingTabLayout mTab;
    private ViewPager mPager;
    /**
     * Kept at the same index as mTitles: index 0 is filter "10" with title 待服务, and index 1 is
     * filter "20" with title 已完成.
     */
    private List<Fragment> mDatas;
    private MainAdapter mAdapter;
    private List<String> mTitles;

    @Override
    public Object getContentLayout() {
        return R.layout.act_service_items;
    }

    /**
     * 标题
     *
     * @param titleBar
     */
    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("门店服务订单");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mDatas = new ArrayList<>();
        mDatas.add(MineOrdersFragment.getInstance("10"));
        mDatas.add(MineOrdersFragment.getInstance("20"));

        mTitles = new ArrayList<>();
        mTitles.add("待服务");
        mTitles.add("已完成");
    }

    @Override
    public void initView(View fragment) {
        mTab = (SlidingTabLayout) findViewById(R.id.tab_indicator);
        mPager = (ViewPager) findViewById(R.id.id_viewpager);
        mAdapter = new MainAdapter(getSupportFragmentManager());
        mPager.setAdapter(mAdapter);
        mTab.setViewPager(mPager);
    }

    public class MainAdapter extends FragmentPagerAdapter {

        public MainAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from mTitles, so both lists must stay the same length, or getItem
            // throws for a missing fragment.
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }

    @Override
    public boolean isNeedLoadingLayout() {
        // Returns false, so this screen does not use the base loading layout; each fragment
        // handles its own loading and empty views.
        return false;
    }
}
