/*
 * Lists points-mall exchange orders in three tabs, all, awaiting shipment and awaiting receipt,
 * over a ViewPager. The starting tab comes from the Intent's position extra, which initTitle reads
 * and initView applies after the adapter and tab strip are bound; if initTitle has not run by
 * then, the pager opens on tab 0. Each page is an IntegralMallOrderActivityFragment built from its
 * index, and each later page selection sends an analytics click named after its tab.
 */
package cn.miritra.yctone.activity.index.integral;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.analytics.AnalyticsManager;

import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.BaseFragmentStatePagerAdapter;
import com.miritra.base.views.magicindicator.buildins.UIUtil;
import com.miritra.base.views.tab.SlidingTabLayout;

/**
 * 说明：订单
 */

public class IntegralMallOrderActivity extends AppActivity {
    /**
     * Extra key; its value should be 0 to 2 to match the three titles.
     */
    public static String IntegralMallOrderActivityPosition = "position";
    private String[] mTitles = {"全部", "待发货", "待收货"};
    public SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private int mPosition;

    /**
     * The screen is started for a result with request code 200.
     */
    public static void startActivity(Activity activity, int position) {
        Intent mIntent = new Intent(activity, IntegralMallOrderActivity.class);
        mIntent.putExtra(IntegralMallOrderActivity.IntegralMallOrderActivityPosition, position);
        activity.startActivityForResult(mIntent, 200);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.main_top_view_page;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        // Falls back to 0, the all-orders tab, when the extra is absent.
        mPosition = getIntent().getIntExtra(IntegralMallOrderActivityPosition, 0);
        titleBar.setTitle("兑换订单");
    }

    @Override
    public void initView(View view) {
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.top_sliding_weight);
        mSlidingTabLayout.setIndicatorColor(Color.parseColor("#DD2828"));
        mSlidingTabLayout.setIndicatorHeight(3);
        mSlidingTabLayout.setIndicatorCornerRadius(2);
        mSlidingTabLayout.setIndicatorMargin(0, 0, 0, UIUtil.dip2px(getApplicationContext(), 2));
        mSlidingTabLayout.setIndicatorWidthEqualTitle(true);
        mSlidingTabLayout.setTabPadding(1);
        mSlidingTabLayout.setTabSpaceEqual(true);
        mSlidingTabLayout.setTextsize(14);
        mSlidingTabLayout.setTextBold(2);
        mSlidingTabLayout.setTextSelectColor(Color.parseColor("#DD2828"));
        mSlidingTabLayout.setTextUnselectColor(Color.parseColor("#333333"));
        mViewPager = (ViewPager) findViewById(R.id.top_view_pager);
        // ViewPager raises any limit below 1 up to 1, so the neighbouring pages are still kept.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), mTitles) {
            @Override
            public Fragment setFragment(int position) {
                // The index is the fragment's only input, so the title order here must match the
                // order the fragment expects.
                return IntegralMallOrderActivityFragment.getInstanceFragment(position);
            }
        });
        mSlidingTabLayout.setViewPager(mViewPager);
        // The jump happens without animation and before the listener is added, so the initial tab
        // sends no analytics click.
        mViewPager.setCurrentItem(mPosition, false);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: selecting tab 1 sends "订单中心_待发货".
                AnalyticsManager.getInstance().sendClick("订单中心_" + mTitles[position]);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before initView ran.
        if (mSlidingTabLayout != null) {
            mSlidingTabLayout.clear();
        }
        super.onDestroy();
    }
}
