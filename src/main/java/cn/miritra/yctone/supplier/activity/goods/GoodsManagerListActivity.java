/*
 * Shows the supplier's goods in three tabs (all, on sale, off sale), each a
 * GoodsManagerListFragment inside a ViewPager driven by a SlidingTabLayout. initData reads the
 * starting tab from the launch intent and builds one fragment per title, and initView binds them
 * to the pager and selects that tab. When the user switches tabs, the newly shown fragment reloads
 * through search(true). An EventBus event with code 108 carries a stock count, which is passed to
 * the fragment of the current tab.
 */
package cn.miritra.yctone.supplier.activity.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.utils.TabUtils;

import com.miritra.base.app.bean.EventBean;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.tab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 实现功能：
 * 商品管理
 */
public class GoodsManagerListActivity extends AppActivity {

    /*商品状态*/
    private String[] mTitles = {"全部", "上架中", "已下架"};
    /**
     * Index in this list equals the tab index, so onEvent and the page listener reach the same
     * instances the adapter hands to the pager.
     */
    private List<GoodsManagerListFragment> fragments = new ArrayList<>(3);
    private ViewPager mViewPager;
    public SlidingTabLayout mSlidingTabLayout;

    /**
     * Intent extra key for the tab to open first: 0 all, 1 on sale, 2 off sale.
     */
    public static final String POSITION = "Position";

    /**
     * A null activity is ignored and nothing is started.
     */
    public static void startActivity(Activity activity, int position) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, GoodsManagerListActivity.class);
        intent.putExtra(POSITION, position);
        activity.startActivity(intent);
    }

    /**
     * 默认选中的位置
     */
    private int mPosition;
    /*当前选择的位置*/
    private int mItemPosition = 0;

    @Override
    public void initTitle(DefTitleBar title) {
        title.setTitle("商品管理");
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_activity_order_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without the extra the default is the field's initial 0, so the "all" tab opens.
        mPosition = getIntent().getIntExtra(POSITION, mPosition);
        // Each fragment gets its tab index, which it maps to a sale-status filter.
        for (int i = 0; i < mTitles.length; i++) {
            fragments.add(GoodsManagerListFragment.getInstance(i));
        }
    }

    @Override
    public void initView(View view) {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        /*处理tab*/
        TabUtils.initTab(mSlidingTabLayout);

        // With a limit of three and only three pages, every fragment keeps its view, so the ones
        // in the list stay live while off screen.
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
        // Synced before the listener is attached, so the initial selection does not reload. For
        // example, opened at 2, tapping tab 0 gives 0 != 2, and fragment 0 searches.
        mItemPosition = mPosition;
        mViewPager.setCurrentItem(mItemPosition, false);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only a real tab change reloads. search(true) does nothing in a fragment that has
                // not yet loaded.
                if (mItemPosition != position) {
                    mItemPosition = position;
                    fragments.get(mItemPosition).search(true);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Guarded because initView may not have run if the activity ends early.
        if (mSlidingTabLayout != null)
            mSlidingTabLayout.clear();
        super.onDestroy();
    }

    @Override
    public boolean isNeedLoadingLayout() {
        // Each fragment shows its own loading state, so the activity has none.
        return false;
    }

    @Subscribe
    public void onEvent(EventBean eventBean) {
        // mData must be an Integer for this code; anything else fails the cast. The count goes to
        // the selected tab's fragment, which applies it to the row whose stock button was last
        // tapped.
        if (eventBean.mEvent == 108) {
            int stock = (Integer) eventBean.mData;
            fragments.get(mItemPosition).setStock(stock);
        }
    }
}
