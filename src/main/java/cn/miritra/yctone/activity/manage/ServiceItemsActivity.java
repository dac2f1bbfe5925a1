/*
 * Shows service categories as swipeable tabs, one page per category. ServicesRootBiz loads the
 * categories, and onSucceed builds a ServiceItemsFragment for each one. Only then does it attach
 * MainAdapter to the ViewPager and link the SlidingTabLayout. mFmts and mDatas are kept parallel,
 * so page i's fragment and its tab title come from the same category.
 */
package cn.miritra.yctone.activity.manage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.Datum;
import cn.miritra.yctone.presenter.INetView;
import cn.miritra.yctone.presenter.biz.ServicesRootBiz;
import cn.miritra.yctone.utils.TSUtil;

import com.ct.view.tab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ServiceItemsActivity extends TitleActivity implements INetView<ArrayList<Datum>> {
    // Tab
    private SlidingTabLayout mTab;
    // Tab对应的fragment
    private List<Fragment> mFmts;
    private ViewPager mPager;

    private MainAdapter mAdapter;
    private ServicesRootBiz biz;
    /**
     * Category list that supplies the tab titles, index-aligned with mFmts.
     */
    private List<Datum> mDatas;

    @Override
    protected int getLayoutId() {
        return R.layout.act_order_category_items;
    }

    @Override
    protected void initDatas() {
        biz = new ServicesRootBiz(this);
        mFmts = new ArrayList<Fragment>();
        mDatas = new ArrayList<Datum>();
    }

    @Override
    protected String getSimpleTitle() {
        return "服务项目";
    }

    @Override
    protected void initViews() {
        mTab = (SlidingTabLayout) findViewById(R.id.tab_indicator);
        mPager = (ViewPager) findViewById(R.id.id_viewpager);
        mAdapter = new MainAdapter(getSupportFragmentManager());
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initNet() {
        fromNet();
    }

    private void fromNet() {
        biz.loadServices();
    }

    @Override
    public void onBefore() {

    }

    @Override
    public void onAfter() {

    }

    @Override
    public void onSucceed(ArrayList<Datum> t) {
        // A null or empty result leaves the pager with no adapter and no tabs.
        if (t != null && t.size() > 0) {
            for (Datum datum : t) {
                // Adds one fragment per category, in server order, so indices line up with mDatas.
                mFmts.add(ServiceItemsFragment.getInstance(datum));
            }
            mDatas.clear();
            mDatas.addAll(t);
            // The adapter is attached only after both lists are filled, because the pager reads
            // getCount when the adapter is set.
            mPager.setAdapter(mAdapter);
            mTab.setViewPager(mPager);
        }
    }

    @Override
    public void onError(String msg) {
        TSUtil.show(msg);
    }

    private class MainAdapter extends FragmentPagerAdapter {
        public MainAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFmts.get(position);
        }

        @Override
        public int getCount() {
            return mFmts.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the serviceName of the category at the same index as the page.
            return mDatas.get(position).serviceName;
        }
    }
}
