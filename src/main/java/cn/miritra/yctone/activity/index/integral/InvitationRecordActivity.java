/*
 * Shows past rankings as one tab per period: a year, quarter or month, depending on the time type
 * passed in. initData reads the area and time extras that startActivity puts in. initTitle builds
 * the heading from them, and initNet makes one history request only to get the list of periods.
 * onSuccess turns that list into tab titles and a pager adapter. The adapter creates an
 * InvitationRecordActivityFragment for each period, and that fragment loads the period's own
 * ranking.
 */
package cn.miritra.yctone.activity.index.integral;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.integral.bean.WstintegralLeaderboardResponseBean;
import cn.miritra.yctone.activity.index.integral.presenter.IntegralMallPresenter;
import cn.miritra.yctone.analytics.AnalyticsManager;

import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.BaseFragmentStatePagerAdapter;
import com.miritra.base.views.tab.SlidingTabLayout;

/**
 * 往期排行
 */
public class InvitationRecordActivity extends AppActivity implements IObjectCallback {

    /**
     * Intent extra keys, shared by startActivity and initData.
     */
    public static String InvitationRecordActivityAreaId = "InvitationRecordActivityAreaId";  // 区域
    public static String InvitationRecordActivityTimeId = "InvitationRecordActivityTimeId";  // 时间
    private int mAreaId; // 区域
    private int mTimeId; // 时间

    public static void startActivity(Activity activity, int areaId, int timeId) {
        Intent mIntent = new Intent(activity, InvitationRecordActivity.class);
        mIntent.putExtra(InvitationRecordActivityAreaId, areaId);
        mIntent.putExtra(InvitationRecordActivityTimeId, timeId);
        activity.startActivityForResult(mIntent, 200);
    }

    @Override
    public void initData(Bundle bundle) {
        // Both values default to 0 if the extra is missing. A time value of 0 falls through to the
        // month branches, and an area value of 0 keeps the nationwide wording.
        mAreaId = getIntent().getIntExtra(InvitationRecordActivityAreaId, 0);
        mTimeId = getIntent().getIntExtra(InvitationRecordActivityTimeId, 0);

        mPresenter = new IntegralMallPresenter(this, this);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.main_top_view_page;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        // Example: mTimeId 2 with mAreaId 2 picks the quarter title, and the replace call turns
        // "全国" into "全省".
        String title = null;
        if (mTimeId == 1) {
            title = "全国历史排名(年份)";
        } else if (mTimeId == 2) {
            title = "全国历史排名(季度)";
        } else {
            title = "全国历史排名(月份)";
        }
        if (mAreaId == 2) {
            title = title.replace("全国", "全省");
        }
        titleBar.setTitle(title);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }


    public SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;

    private String[] mTitles;

    @Override
    public void initView(View view) {

        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.top_sliding_weight);
        mSlidingTabLayout.setIndicatorColor(Color.parseColor("#DD2828"));
        mSlidingTabLayout.setIndicatorHeight(3f);
        mSlidingTabLayout.setIndicatorWidth(28f);
        mSlidingTabLayout.setIndicatorCornerRadius(2f);
        mSlidingTabLayout.setIndicatorMargin(0, 0, 0, 3);
        mSlidingTabLayout.setTabPadding(16.0f);
        mSlidingTabLayout.setTextsize(14);
        mSlidingTabLayout.setTextBold(2);
        mSlidingTabLayout.setTextSelectColor(Color.parseColor("#DD2828"));
        mSlidingTabLayout.setTextUnselectColor(Color.parseColor("#333333"));

        mViewPager = (ViewPager) findViewById(R.id.top_view_pager);
        // ViewPager raises any limit below 1 to 1, so the pages next to the current one are still
        // kept in memory.
        mViewPager.setOffscreenPageLimit(0);


        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                AnalyticsManager.getInstance().sendClick("订单中心_" + mTitles[0]);
            }
        });
    }

    @Override
    public void afterBindView() {
        // The loading state stays until showContent runs in onSuccess.
        showLoading();
    }

    @Override
    public void initNet() {
        // Only the period lists of this response are used. The page and the three period arguments
        // are fixed here; only area and time come from the screen's state.
        mPresenter.getWstintegralLeaderboardhistory("1", 1, 1, 2018, mAreaId, mTimeId);
    }

    private IntegralMallPresenter mPresenter;

    @Override
    public void onError(Exception e) throws Exception {
        dismissDialog();
        showNetOrDataError();
    }

    @Override
    public void onSuccess(String url, Object object, Class cls) throws Exception {
        dismissDialog();
        if (isFinishing()) {
            return;
        }
        showContent();

        if (object instanceof WstintegralLeaderboardResponseBean) {
            WstintegralLeaderboardResponseBean bean = (WstintegralLeaderboardResponseBean) object;

            // Tab titles come from the same time type used for the title. Years are used as they
            // are, while quarters and months go through the bean's string helpers.
            if (mTimeId == 1) {
                mTitles = bean.years.toArray(new String[0]);
            } else if (mTimeId == 2) {
                mTitles = bean.quartersString().toArray(new String[0]);
            } else {
                mTitles = bean.monthsString().toArray(new String[0]);
            }
            // Tabs are spaced evenly only when there are four or fewer; for example, twelve months
            // gives scrollable tabs.
            mSlidingTabLayout.setTabSpaceEqual(mTitles.length > 4 ? false : true);
            BaseFragmentStatePagerAdapter fragmentAdapter = new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), mTitles) {
                @Override
                public Fragment setFragment(int position) {
                    // The tab index is replaced by the period value parsed from the raw list at
                    // the same index. For example, years ["2019","2020"] with tab 1 gives 2020. If
                    // parsing fails, the tab index itself is passed on.
                    try {
                        if (mTimeId == 1) {
                            position = Integer.parseInt(bean.years.get(position));
                        } else if (mTimeId == 2) {
                            position = Integer.parseInt(bean.quarters.get(position));
                        } else {
                            position = Integer.parseInt(bean.months.get(position));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The activity's time type becomes the fragment's history type.
                    return InvitationRecordActivityFragment.getInstanceFragment(position, mAreaId, mTimeId);
                }
            };
            mViewPager.setAdapter(fragmentAdapter);
            mSlidingTabLayout.setViewPager(mViewPager);
            // The first tab is selected without a scroll animation.
            mViewPager.setCurrentItem(0, false);
        }
    }

    @Override
    public void onDestroy() {
        // The field is assigned only in initView, hence the null check before clearing the tab
        // layout.
        if (mSlidingTabLayout != null) {
            mSlidingTabLayout.clear();
        }
        super.onDestroy();
    }
}
