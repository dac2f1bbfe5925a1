/*
 * Hosts a two-page ViewPager under a sliding tab strip: position 0 is the feedback form
 * (MyHelpBackActivityAFragment) and every other position is the feedback history list
 * (MyHelpBackActivityBFragment). The pager adapter creates each page and stores it in fmt or
 * fmtTwo. The activity then uses those fields to forward activity results to the form and resume
 * calls to the history list. The form fragment also reaches back into mPager and fmtTwo after a
 * successful submit. Each page switch sends an analytics click named after that page's tab title.
 */
package cn.miritra.yctone.activity.me.other;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.analytics.AnalyticsManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.BaseFragmentStatePagerAdapter;
import com.miritra.base.views.tab.SlidingTabLayout;

/**
 * 我要反馈
 */
@Route(path = "/help/b/feedbacks", extras = 1000)
public class MyHelpBackActivity extends AppActivity {

    /**
     * Index order matches the adapter's positions: 0 is the form and 1 is the history.
     * onPageSelected indexes this array directly, so it needs an entry for every page position.
     */
    public String[] mTitles = {"我要反馈 ", "历史反馈 "};
    /**
     * Public because the form fragment switches to the history page after submitting.
     */
    public ViewPager mPager;
    private SlidingTabLayout mSlidingTabLayout;
    private MyHelpBackActivityAFragment fmt;
    /**
     * Public because the form fragment calls initNet on it after a submit. It stays null until the
     * adapter first builds position 1.
     */
    public MyHelpBackActivityBFragment fmtTwo;

    @Override
    public Object getContentLayout() {
        return R.layout.main_top_view_page;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("意见反馈");
    }

    @Override
    public void initView(View view) {

        View headView = (View) view.getParent();
        TitleBarUtil.compatM(this, headView);

        mSlidingTabLayout = findViewById(R.id.top_sliding_weight);
        mSlidingTabLayout.setIndicatorColor(Color.parseColor("#d03837"));
        mSlidingTabLayout.setIndicatorHeight(2);
        mSlidingTabLayout.setIndicatorWidth(75);
        mSlidingTabLayout.setIndicatorWidthEqualTitle(true);
        mSlidingTabLayout.setTabPadding(1);
        mSlidingTabLayout.setTabSpaceEqual(true);
        mSlidingTabLayout.setTextsize(14);
        mSlidingTabLayout.setTextSelectColor(Color.parseColor("#d03837"));
        mSlidingTabLayout.setTextUnselectColor(Color.parseColor("#666666"));
        mSlidingTabLayout.setUnderlineColor(Color.parseColor("#e5e5e5"));
        mSlidingTabLayout.setUnderlineHeight(1);

        mSlidingTabLayout.setDividerColor(Color.parseColor("#dcdcdc"));
        mSlidingTabLayout.setDividerPadding(12);
        mSlidingTabLayout.setDividerWidth(1);

        mPager = findViewById(R.id.top_view_pager);
        mPager.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), mTitles) {
            @Override
            public Fragment setFragment(int position) {
                // The fields are reassigned each time the adapter builds a page, so they hold the
                // most recently created instance.
                if (position == 0) {
                    fmt = MyHelpBackActivityAFragment.getInstance();
                    return fmt;
                } else {
                    fmtTwo = MyHelpBackActivityBFragment.getInstance();
                    return fmtTwo;
                }
            }
        });
        // Called after setAdapter, so the tab strip is bound to a pager that already has its
        // pages.
        mSlidingTabLayout.setViewPager(mPager);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // For example, selecting position 1 sends "意见反馈_历史反馈 ", including the trailing
                // space from the title.
                AnalyticsManager.getInstance().sendClick("意见反馈_" + mTitles[position]);
            }
        });

    }

    @Override
    public boolean isNeedLoadingLayout() {
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the form receives results, since it owns the photo picker. The check covers the
        // case where page 0 has not been built yet.
        if (fmt != null) {
            fmt.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fmtTwo != null) {
            fmtTwo.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // The tab strip is cleared before the superclass teardown runs.
        if (mSlidingTabLayout != null) {
            mSlidingTabLayout.clear();
        }
        super.onDestroy();
    }
}
