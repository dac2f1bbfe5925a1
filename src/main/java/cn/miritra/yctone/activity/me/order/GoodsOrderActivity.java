/*
 * Shows goods orders in five tabs: a search box that routes to the order search screen, a sliding
 * tab strip bound to a ViewPager, and one GoodsOrderActivityFragment per tab. Each fragment is
 * created on first request and kept in mFragments. initTitle stores the starting tab from the
 * "position" extra in mPosition, and initView passes that value to setCurrentItem. After that,
 * mPosition follows the selected page, so onActivityResult can hand results with request code 200
 * to the fragment on screen, which then reloads.
 */
package cn.miritra.yctone.activity.me.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.store.uitls.XSearchView;
import cn.miritra.yctone.activity.goods.store.uitls.XToolbar;
import cn.miritra.yctone.activity.me.news.MyNewsActivity;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.BaseFragmentStatePagerAdapter;
import com.miritra.base.views.magicindicator.buildins.UIUtil;
import com.miritra.base.views.tab.SlidingTabLayout;
import com.miritra.track.aspect.ClickAspect;

import java.util.Map;

public class GoodsOrderActivity extends AppActivity {
    /**
     * Tab order must stay in step with GoodsOrderActivityFragment.getInstanceFragment, which turns
     * the same index into a filter code. The title at each index also forms the analytics event
     * name.
     */
    private String[] mTitles = {"全部", "待付款", "待发货", "待收货", "待评价"};
    public SlidingTabLayout mSlidingTabLayout;
    private int mPosition;
    private ViewPager mViewPager;
    private XSearchView mSearchView;
    /**
     * Keyed by page position and filled only when the adapter asks for a page. setFragment reuses
     * the stored instance, and onActivityResult looks the current page up here.
     */
    private Map<Integer, Fragment> mFragments = new ArrayMap<>(5);
    private static String GoodsOrderActivityPosition = "position";

    /**
     * Uses request code 200, the only code that onActivityResult here and in the tab fragments
     * reacts to. A null activity is ignored, and position picks the tab shown first.
     */
    public static void startActivity(Activity act, int position) {
        if (act == null) {
            return;
        }
        Intent intent = new Intent(act, GoodsOrderActivity.class);
        intent.putExtra(GoodsOrderActivityPosition, position);
        act.startActivityForResult(intent, 200);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.main_top_view_page;
    }

    @Override
    public void initTitle(DefTitleBar title) {
        mPosition = getIntent().getIntExtra(GoodsOrderActivityPosition, 0);
        title.setTitle("商品订单");
        // The message screen opens only when StringUtils.checkLogin passes. The finally block
        // reports the click to ClickAspect even when the check or the start throws.
        title.addRightIcons(R.drawable.nav_news_icon3x, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (StringUtils.checkLogin(getAppActivity())) {
                        startActivity(new Intent(getAppActivity(), MyNewsActivity.class));
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }

        });
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public boolean isNeedLoadingLayout() {
        return false;
    }

    @Override
    public void initView(View mContentView) {

        // 搜索框
        mSearchView = (XSearchView) findViewById(R.id.search_view);
        mSearchView.setVisibility(View.VISIBLE);
        // The search box listener does not search here; it routes to the order search activity
        // through AStart.
        mSearchView.setImageTint(Color.parseColor("#666666")).setViewGravity(Gravity.CENTER).setEdtTextHint("搜索订单号、关键词等查询订单")
                .setOnClickListenEnabled(false, new XToolbar.XToolbarListen() {
                    @Override
                    public void onClickListen(String t, View v, int id) throws Exception {
                        AStart.messageGoodsOrderSearchActivity(getAppActivity());
                    }
                });

        //顶部tab菜单
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.top_sliding_weight);
        mSlidingTabLayout.setIndicatorColor(Color.parseColor("#DD2828"));
        mSlidingTabLayout.setIndicatorHeight(3f);
        mSlidingTabLayout.setIndicatorCornerRadius(2f);
        // Bottom indicator margin of 2dp, converted to pixels for the current screen density.
        mSlidingTabLayout.setIndicatorMargin(0, 0, 0, UIUtil.dip2px(getApplicationContext(), 2));
        mSlidingTabLayout.setIndicatorWidthEqualTitle(true);
        mSlidingTabLayout.setTabPadding(1f);
        mSlidingTabLayout.setTabSpaceEqual(true);
        mSlidingTabLayout.setTextsize(14f);
        // 加粗
        mSlidingTabLayout.setTextBold(2);
        mSlidingTabLayout.setTextSelectColor(Color.parseColor("#DD2828"));
        mSlidingTabLayout.setTextUnselectColor(Color.parseColor("#333333"));
        mViewPager = (ViewPager) findViewById(R.id.top_view_pager);
        // ViewPager raises any limit below 1 to 1, so each neighbouring page is still kept alive.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), mTitles) {
            @Override
            public Fragment setFragment(int position) {
                // For example, the first call for position 2 builds a fragment with filter 21 and
                // stores it, and later calls for position 2 return that same instance.
                Fragment fragment = mFragments.get(position);
                if (fragment == null) {
                    fragment = GoodsOrderActivityFragment.getInstanceFragment(position);
                    mFragments.put(position, fragment);
                }
                return fragment;
            }
        });
        mSlidingTabLayout.setViewPager(mViewPager);

        // Jumps to the requested tab without animation. The listener is added only afterwards, so
        // this first jump sends no analytics event and mPosition keeps the intent value.
        mViewPager.setCurrentItem(mPosition, false);

        //用户进行Tab操作时的回调
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                // For example, selecting position 1 sends "订单中心_待付款".
                AnalyticsManager.getInstance().sendClick("订单中心_" + mTitles[position]);
            }

        });
    }

    @Override
    public void onDestroy() {
        // Clears the tab strip and the fragment cache before the base class tears down.
        if (mSlidingTabLayout != null) {
            mSlidingTabLayout.clear();
        }
        if (mFragments != null) {
            mFragments.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for code 200 are forwarded, and only to the selected tab's fragment. If
        // that page has not been created yet, the result is dropped.
        if (requestCode == 200) {
            Fragment fragment = mFragments.get(mPosition);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
