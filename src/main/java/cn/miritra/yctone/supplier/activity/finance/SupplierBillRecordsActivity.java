/*
 * Shows income and expense records under three tabs, all served by one
 * SupplierBillRecordsFragment. The tabs are set up without a ViewPager. Picking a tab sets the
 * fragment's position and reloads it in place.
 */
package cn.miritra.yctone.supplier.activity.finance;

import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.activity.finance.fragment.SupplierBillRecordsFragment;
import cn.miritra.yctone.supplier.utils.TabUtils;

import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.tab.OnTabSelectListener;
import com.miritra.base.views.tab.SlidingTabLayout;

public class SupplierBillRecordsActivity extends AppActivity {
    private String[] mTitles = new String[]{"全部", "收入", "支出"};
    public SlidingTabLayout mSlidingTabLayout;
    private SupplierBillRecordsFragment mFragment;

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("收支明细");
    }

    @Override
    public boolean isNeedLoadingLayout() {
        return false;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_activity_bill_records;
    }

    @Override
    public void initView(View view) {
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        TabUtils.initTab(mSlidingTabLayout);
        mSlidingTabLayout.setTitlesNoViewPager(mTitles);

        // Starts at position 0, which matches the first tab. One instance is added to fl_container
        // and reused for every tab.
        mFragment = SupplierBillRecordsFragment.getInstance(0);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mFragment, SupplierBillRecordsFragment.class.getSimpleName()).commit();
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mFragment.setPosition(position);
                mFragment.initNet();
            }

            // Tapping the current tab again does not reload.
            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mSlidingTabLayout != null) mSlidingTabLayout.clear();
        super.onDestroy();
    }
}
