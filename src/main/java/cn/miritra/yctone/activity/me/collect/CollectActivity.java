/*
 * Shows the user's favourites screen: a two-page pager for goods and stores, switched by a title
 * tab strip, and a second strip of goods sort orders that is visible only while the goods page is
 * selected. The POSITION extra, read in initData, picks the starting page and the sort strip's
 * first visibility. When the adapter builds page 0, it keeps that fragment in mGoodsFragment so
 * that a sort tab tap can reload it with the chosen sort index. The reference is dropped in
 * onDestroy.
 */
package cn.miritra.yctone.activity.me.collect;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.miritra.yctone.R;
import cn.miritra.yctone.analytics.AnalyticsManager;

import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.titlebar.view.BaseActivity;
import com.miritra.base.utils.EnableScrollViewPager;
import com.miritra.base.views.BaseFragmentStatePagerAdapter;
import com.miritra.base.views.tab.OnTabSelectListener;
import com.miritra.base.views.tab.SlidingTabLayout;

/**
 * @describe 我的收藏页面
 */
public class CollectActivity extends AppActivity {
    /**
     * Intent extra key for the page to open first: 0 opens goods and 1 opens stores, following the
     * order of mTitles1.
     */
    public static final String POSITION = "POSITION";
    private SlidingTabLayout stbTitle;
    private SlidingTabLayout stbGoods;
    private EnableScrollViewPager mVp;
    /**
     * Assigned only when the pager adapter builds page 0, so it stays null until then; the sort
     * listener checks for null before using it.
     */
    private CollectActivityFragment mGoodsFragment;
    /**
     * 标题Tab
     */
    private String[] mTitles1 = {"商品 ", "店铺 "};
    /**
     * 商品排序Tab
     */
    private String[] mTitles2 = {"默认排序", "降价最多", "促销优惠", "价格降序"};

    /**
     * 其他地方传递进来类型
     */
    private int mPosition = 0;

    /**
     * Puts position in a Bundle under POSITION; initData reads it back through getIntent and falls
     * back to 0 when it is missing.
     */
    public static void startActivity(Activity activity, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION, position);
        BaseActivity.startActivity(activity, CollectActivity.class, bundle);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.collect_activity;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
    }

    @Override
    public boolean isNeedTitle() {
        // Returning false means no default title bar is built, which is why initTitle is empty;
        // the layout's own iv_back view and tab strip stand in for it.
        return false;
    }

    @Override
    public void initData(Bundle bundle) {
        mPosition = getIntent().getIntExtra(POSITION, 0);
    }

    @Override
    public void initView(View view) {
        TitleBarUtil.whiteStatus(this, view);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //=============标题Tab===========
        stbTitle = (SlidingTabLayout) findViewById(R.id.collect_tab_title);
        //设置下标的颜色
        stbTitle.setIndicatorColor(Color.parseColor("#DD2828"));
        // 设置下标高度
        stbTitle.setIndicatorHeight(3f);
        // 设置下标圆角
        stbTitle.setIndicatorCornerRadius(2f);
        // 设置下标到下面的间距
        stbTitle.setIndicatorMargin(0f, 0f, 0f, 4f);
        /**
         * 是否适应title的宽度（文本的宽度）
         * 否：表示添加的view的宽度
         */
        stbTitle.setIndicatorWidthEqualTitle(false);
        // 设置下标宽度
        stbTitle.setIndicatorWidth(18);
        //设置标题上下左右的间隔
        stbTitle.setTabPadding(26);
        /**
         * 设置是否充满全部的空间
         * 是：平分屏幕
         * 否：按自身占有的空间
         */
        stbTitle.setTabSpaceEqual(false);
        //设置文字大小
        stbTitle.setTextsize(14);
        //设置文字是否粗体
        stbTitle.setTextBold(1);
        //设置选中时的文字大小
        stbTitle.setTextSelectSize(17);
        //设置选中的文字颜色
        stbTitle.setTextSelectColor(Color.parseColor("#333333"));
        //设置未选中的文字颜色
        stbTitle.setTextUnselectColor(Color.parseColor("#333333"));
        //设置选中，或者未选中的事件
        stbTitle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Sorting applies only to goods, so the sort strip becomes GONE (taking no space)
                // when the stores page at index 1 is selected.
                stbGoods.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        //=============排序Tab===========
        stbGoods = (SlidingTabLayout) findViewById(R.id.collect_tab_goods);
        stbGoods.setBackgroundColor(Color.parseColor("#ffffff"));
        // 设置下标高度
        stbGoods.setIndicatorHeight(0);
        //设置标题上下左右的间隔
        stbGoods.setTabPadding(1);
        /**
         * 设置是否充满全部的空间
         * 是：平分屏幕
         * 否：按自身占有的空间
         */
        stbGoods.setTabSpaceEqual(true);
        //设置文字大小
        stbGoods.setTextsize(14);
        //设置文字是否粗体
        stbGoods.setTextBold(2);
        //设置选中的文字颜色
        stbGoods.setTextSelectColor(Color.parseColor("#DD2828"));
        //设置未选中的文字颜色
        stbGoods.setTextUnselectColor(Color.parseColor("#333333"));
        //设置数据
        stbGoods.setTitlesNoViewPager(mTitles2);
        // The sort tab index is passed straight on as the fragment's sortTypeGoods (0 to 3) and
        // used to look up the analytics label; for example, tapping tab 1 reloads with sort 1 and
        // sends "我的收藏_降价最多".
        stbGoods.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //刷新
                try {
                    // Any exception from the reload or the analytics call is caught here and only
                    // printed, so it does not leave the listener.
                    if (mGoodsFragment != null) {
                        mGoodsFragment.initNet(position);
                    }
                    AnalyticsManager.getInstance().sendClick("我的收藏_" + mTitles2[position]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Set from mPosition here because the starting page is chosen further down with
        // setCurrentItem.
        stbGoods.setVisibility(mPosition == 0 ? View.VISIBLE : View.GONE);
        mVp = (EnableScrollViewPager) findViewById(R.id.collect_view_page);
        mVp.setNoScroll(true);
        mVp.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), mTitles1) {
            @Override
            public Fragment setFragment(int position) {
                // Each fragment gets position + 1 as its collection type, so page 0 gets type 1
                // (goods) and page 1 gets type 2 (stores). Only page 0's fragment is remembered
                // for sort reloads.
                if (position == 0) {
                    mGoodsFragment = CollectActivityFragment.getInstance(position + 1);
                    return mGoodsFragment;
                }
                return CollectActivityFragment.getInstance(position + 1);
            }
        });
        stbTitle.setViewPager(mVp);
        // Jumps to the requested page without the smooth-scroll animation.
        mVp.setCurrentItem(mPosition, false);
    }

    @Override
    public void onDestroy() {
        if (stbTitle != null)
            stbTitle.clear();
        if (stbGoods != null)
            stbGoods.clear();
        // Releases the goods fragment reference together with the tab strips when the activity is
        // destroyed.
        mGoodsFragment = null;
        super.onDestroy();
    }
}
