/*
 * Tab host for after-sales orders. Four titled tabs are each backed by a
 * SupplierServiceItemFragment created with its index. The tabs are shown in a ViewPager bound to a
 * SlidingTabLayout. The starting tab comes from the "Position" argument. Switching tabs records
 * the new index and refreshes that tab's fragment, and refresh is public so other code can reload
 * the current tab.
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

public class SupplierServiceFragment extends AppFragment {
    public static final String POSITION = "Position";
    private ViewPager mViewPager;
    public SlidingTabLayout mSlidingTabLayout;

    // 当前选中的标签页
    private int mPosition;

    /**
     * position is the starting tab index into mTitles, 0 to 3.
     */
    public static Fragment getInstance(int position) {
        SupplierServiceFragment fragment = new SupplierServiceFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    private String[] mTitles = {"未处理", "处理中", "已结束", "全部"};
    /**
     * The capacity of 5 is only an initial size; initData adds exactly one fragment per title, 4
     * in all.
     */
    private List<SupplierServiceItemFragment> fragments
            = new ArrayList<>(5);

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_activity_order_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Assumes the fragment was built by getInstance, so the arguments are present; a missing
        // key keeps the default 0.
        mPosition = getArguments().getInt(POSITION, mPosition);

        // The fragments are built once, and getItem returns these same instances, so refresh
        // reaches the page the user sees.
        for (int i = 0; i < mTitles.length; i++) {
            fragments.add(SupplierServiceItemFragment.getInstance(i));
        }
    }

    @Override
    public void initView(View view) {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);

        TabUtils.initTab(mSlidingTabLayout);
        mSlidingTabLayout.setUnderlineHeight(0);
        mSlidingTabLayout.setUnderlineColor(Color.TRANSPARENT);

        // A limit equal to the tab count keeps all four pages alive, so switching tabs does not
        // destroy their views.
        mViewPager.setOffscreenPageLimit(mTitles.length);
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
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
        };
        mViewPager.setAdapter(adapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        // The listener is attached after this call, so selecting the starting tab triggers no
        // refresh. false skips the smooth-scroll animation.
        mViewPager.setCurrentItem(mPosition, false);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // mPosition follows the selected tab, so a later external refresh targets the
                // current page.
                mPosition = i;
                refresh();
            }
        });
    }


    @Override
    public void onDestroy() {
        if (mSlidingTabLayout != null) {
            // Cleared before super.onDestroy so the tab layout drops its pager reference while
            // this fragment is going away.
            mSlidingTabLayout.clear();
        }
        super.onDestroy();
    }

    @Override
    public boolean isNeedLoading() {
        return false;
    }

    public void refresh() {
        // Errors from the child's refresh are printed, not propagated to the caller or the page
        // listener.
        if (fragments.size() > 0) {
            try {
                fragments.get(mPosition).refresh();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


}
