/*
 * Hosts two bank-account forms in a ViewPager under a sliding tab strip, one page for each title
 * in mTitles. Both fragments are built in initData, and the pager adapter reads them by position,
 * so initData must run before initView. The selected page index is tracked so that an incoming
 * event with code 103 can pass its bank bean to whichever form is visible.
 */
package cn.miritra.yctone.supplier.activity.finance;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.activity.finance.fragment.SupplierAddBankCarFragment;
import cn.miritra.yctone.supplier.bean.SupplierBankBean;
import cn.miritra.yctone.supplier.utils.TabUtils;

import com.miritra.base.app.bean.EventBean;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.tab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SupplierAddBankCarActivity extends AppActivity {
    /**
     * Tab titles. Their order must match the fragments list, and their count sets the page count.
     */
    private String[] mTitles = {"个人银行卡", "公司公帐"};

    private List<Fragment> fragments;

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_activity_add_bank_card;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("添加银行卡");
    }

    @Override
    public void initData(Bundle bundle) {
        fragments = new ArrayList<>();
        // Index 0 gets the argument "1" and index 1 gets "3", lining up with the first and second
        // titles.
        fragments.add(SupplierAddBankCarFragment.getInstance("1"));
        fragments.add(SupplierAddBankCarFragment.getInstance("3"));
    }

    private ViewPager mViewPager;
    public SlidingTabLayout mSlidingTabLayout;
    /**
     * Index of the visible page, 0 until the user switches tabs. It picks which fragment receives
     * the event.
     */
    private int mPosition = 0;

    @Override
    public void initView(View titleBar) {
        TitleBarUtil.compatM(this, titleBar);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        TabUtils.initTab(mSlidingTabLayout);
        // A limit equal to the tab count keeps both fragments alive, so whichever one mPosition
        // selects still has its views.
        mViewPager.setOffscreenPageLimit(mTitles.length);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
        });
        mSlidingTabLayout.setViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
            }
        });
    }

    @Override
    public void onDestroy() {
        // The tab layout is cleared before the base class teardown runs.
        if (mSlidingTabLayout != null) mSlidingTabLayout.clear();
        super.onDestroy();
    }

    /**
     * For code 103 the payload must be a SupplierBankBean, because it is cast without a check. All
     * other codes are ignored.
     */
    @Subscribe
    public void onEventMainThread(EventBean event) {
        int action = event.mEvent;
        if (103 == action) {
            SupplierAddBankCarFragment fragment = (SupplierAddBankCarFragment) fragments.get(mPosition);
            SupplierBankBean mData = (SupplierBankBean) event.mData;
            fragment.setSupplierBankBean(mData);
        }
    }
}
