/*
 * Hosts the five supplier order tabs in a ViewPager, with one SupplierOrderItemFragment per title,
 * each created with its index as its position. The pager opens at the position given in the
 * arguments and records every later page change. This lets refresh() forward to whichever tab is
 * showing.
 */
package cn.miritra.yctone.supplier.activity.order;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.utils.TabUtils;

import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.base.views.tab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class SupplierOrderListFragment extends AppFragment {
    public static final String POSITION = "Position";
    public SlidingTabLayout mSlidingTabLayout;
    /**
     * The length of this array sets the child count, the pager page count and the offscreen limit,
     * so adding a title adds a tab in all three places.
     */
    private String[] mTitles = new String[]{"全部", "待付款", "待发货", "待收货", "待评价"};
    private ViewPager mViewPager;
    private List<SupplierOrderItemFragment> fragments = new ArrayList<>(5);
    private int mPosition;// 0:全部，1:待付款 2:待发货 3:待收货 4:待评价

    public static Fragment getInstance(int position) {
        Fragment fragment = new SupplierOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_activity_order_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        int defVaule = 0;// 0--4 下标
        mPosition = getArguments().getInt(POSITION, defVaule);

        // Index i doubles as the child's status position, so the title order must match the
        // child's 0 to 4 filter mapping.
        for (int i = 0; i < mTitles.length; i++) {
            SupplierOrderItemFragment fragment = SupplierOrderItemFragment.getInstance(i);
            fragments.add(fragment);
        }
    }

    @Override
    public void initView(View view) {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);

        TabUtils.initTab(mSlidingTabLayout);
        mSlidingTabLayout.setUnderlineHeight(0);
        mSlidingTabLayout.setUnderlineColor(Color.TRANSPARENT);

        // A limit equal to the tab count keeps every page's fragment view alive once created, so
        // switching tabs neither rebuilds nor reloads them.
        mViewPager.setOffscreenPageLimit(mTitles.length);
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instances prebuilt in initData instead of creating new ones.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        mSlidingTabLayout.setViewPager(mViewPager);

        // Jumps to the requested tab without animation before the listener is added. mPosition
        // already holds that value, and later page changes update it.
        mViewPager.setCurrentItem(mPosition, false);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
            }
        });
    }

    @Override
    public boolean isNeedLoading() {
        // This container shows no loading view of its own; each child tab handles its own loading
        // state.
        return false;
    }


    @Override
    public void onDestroy() {
        if (mSlidingTabLayout != null) {
            mSlidingTabLayout.clear();
        }
        super.onDestroy();
    }

    public void refresh() {
        // An empty list skips the refresh. Any Throwable from the lookup or from the child's
        // refresh, such as an index outside 0 to 4, is printed and swallowed.
        if (fragments.size() > 0) {
            try {
                fragments.get(mPosition).refresh();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
