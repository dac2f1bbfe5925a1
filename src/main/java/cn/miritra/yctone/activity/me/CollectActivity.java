/*
 * Builds the collection screen with two tab rows. The top row is bound to a pager that holds two
 * CollectActivityFragement1 pages, goods at index 0 and shops at index 1. The second row holds
 * sort choices, has no pager, and is visible only while the goods tab is selected. When the
 * adapter creates page 0, the goods fragment is saved, so choosing a sort tab can call its initNet
 * with the tab index.
 */
package cn.miritra.yctone.activity.me;

import android.graphics.Color;
import androidx.fragment.app.Fragment;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.MainFragementStatePagerAdapter;
import cn.miritra.yctone.base.TitleActivity;

import com.ct.utils.YesOrNoScrollViewPager;
import com.ct.view.tab.OnTabSelectListener;
import com.ct.view.tab.SlidingTabLayout;

/**
 * Description:收藏
 */
public class CollectActivity extends TitleActivity {

    /** 顶部条目头 */
    private SlidingTabLayout slidingTabLayout1;
    /**
     * Sort row, bound to no pager; its taps only reach the listener set in initViews.
     */
    private SlidingTabLayout slidingTabLayout2;
    private YesOrNoScrollViewPager mPager;
    private String[] mTitles1 = { "商品 ", "店铺 " };
    /**
     * The index of each title is what onTabSelect passes to the goods fragment's initNet.
     */
    private String[] mTitles2 = { "默认", "降价优先", "促销优先", "价格优先" };
    /**
     * Stays null until the pager adapter creates page 0; sort taps before then do nothing.
     */
    private CollectActivityFragement1 collectActivityFragement1Goods;

    @Override protected int getLayoutId() {
        return R.layout.collect_activity;
    }

    @Override protected String getSimpleTitle() {
        return "我的收藏";
    }

    @Override protected void initDatas() {

    }

    @Override protected void initViews() {
        // 设置分类 ,模式 1
        slidingTabLayout1 = (SlidingTabLayout) findViewById(R.id.collcet_toptab_slidingtab_1);
        slidingTabLayout2 = (SlidingTabLayout) findViewById(R.id.collcet_toptab_slidingtab_2);

        slidingTabLayout1.setIndicatorColor(Color.parseColor("#d03837"));
        slidingTabLayout1.setIndicatorHeight(2);
        slidingTabLayout1.setIndicatorWidth(75);
        slidingTabLayout1.setIndicatorWidthEqualTitle(true);

        slidingTabLayout1.setTabPadding(1);
        slidingTabLayout1.setTabSpaceEqual(true);
        slidingTabLayout1.setTextsize(14);
        slidingTabLayout1.setTextSelectColor(Color.parseColor("#d03837"));
        slidingTabLayout1.setTextUnselectColor(Color.parseColor("#666666"));

        slidingTabLayout1.setUnderlineColor(Color.parseColor("#e5e5e5"));
        slidingTabLayout1.setUnderlineHeight(0.5f);

        // 设置监听
        slidingTabLayout1.setOnTabSelectListener(new OnTabSelectListener() {
            // Position 0 is the goods page; any other position hides the sort row.
            @Override public void onTabSelect(int position) {
                //商品---显示，店铺---隐藏
                slidingTabLayout2.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }

            @Override public void onTabReselect(int position) {

            }
        });

        slidingTabLayout2 = (SlidingTabLayout) findViewById(R.id.collcet_toptab_slidingtab_2);
        // 2
        slidingTabLayout2.setBackgroundColor(Color.parseColor("#ffffff"));
        slidingTabLayout2.setIndicatorHeight(0);
        slidingTabLayout2.setTabPadding(1);
        slidingTabLayout2.setTabSpaceEqual(true);
        slidingTabLayout2.setTextsize(14);
        slidingTabLayout2.setTextSelectColor(Color.parseColor("#d7001d"));
        slidingTabLayout2.setTextUnselectColor(Color.parseColor("#333333"));

        // Titles are set without a pager, so selecting a tab changes no page and only calls the
        // listener.
        slidingTabLayout2.setTitlesNoViewPager(mTitles2);

        slidingTabLayout2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override public void onTabSelect(int position) {
                //加载数据
                if (collectActivityFragement1Goods != null) {
                    // The position, from 0 to 3, follows the order of mTitles2.
                    collectActivityFragement1Goods.initNet(position);
                }
            }

            @Override public void onTabReselect(int position) {

            }
        });

        //----------------------viewpager--------------------

        mPager = (YesOrNoScrollViewPager) findViewById(R.id.collcet_viewpage);
        // Swiping is turned off, so pages change only through the top tabs.
        mPager.setNoScroll(true);
    }

    @Override protected void setViewDatas() {
        // The adapter gets mTitles1, so the pager has two pages.
        MainFragementStatePagerAdapter mAdapter = new MainFragementStatePagerAdapter(getSupportFragmentManager(), mTitles1) {
            @Override public Fragment setFragment(int position) {
                CollectActivityFragement1 mFragment1 = null;

                if (position == 0) {
                    //保存商品页引用
                    collectActivityFragement1Goods = CollectActivityFragement1.getInstance(position);
                    mFragment1 = collectActivityFragement1Goods;
                } else {
                    //店铺
                    mFragment1 = CollectActivityFragement1.getInstance(position);
                }
                return mFragment1;
            }
        };
        // The adapter is set first so that binding the top tabs below can read the pager's pages.
        mPager.setAdapter(mAdapter);
        // 关联
        slidingTabLayout1.setViewPager(mPager);
    }

    @Override protected void initEvents() {

    }

    @Override protected void initNet() {

    }

}
