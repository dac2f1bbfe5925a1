/*
 * Runs the Q&A hall for one category. It shows three tabs over a ViewPager, and each tab is an
 * AnswersActivityFragment with the same artCatId and a different status filter. The title bar's
 * right text opens AnswerMineActivity, and the floating button opens CommitQuestionActivity; both
 * pass the same three extras. Page changes and both clicks send analytics events. Each click
 * handler calls ClickAspect.afterOnClick inside a finally block, so the tracking hook runs even if
 * starting the activity throws.
 */
package cn.miritra.yctone.activity.index.ask;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.analytics.AnalyticsManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.BaseFragmentStatePagerAdapter;
import com.miritra.base.views.tab.SlidingTabLayout;
import com.miritra.track.aspect.ClickAspect;

/**
 * APP首页--门店问答
 */
@Route(path = "/news/b/bbs", extras = 1000)
public class AnswersActivity extends AppActivity {
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private ImageView mButton;
    /**
     * Tab titles in pager order; the index of each must match the status chosen for that position
     * in setFragment.
     */
    private String[] mTitles = {"全部", "进行中", "已解决"};
    /**
     * Category id passed as an int to the fragments and as a String extra in both intents, so
     * receivers must read it as a String.
     */
    private int artCatId = 11;

    @Override
    public Object getContentLayout() {
        return R.layout.act_answer;
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {
        defTitleBar.setTitle("问答大厅");
        defTitleBar.setRightText("我的");
        defTitleBar.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    AnalyticsManager.getInstance().sendClick("首页_门店问答_我的");
                    // Carries articleType 3 and showType "add", the same extras the floating
                    // button sends to CommitQuestionActivity.
                    startActivity(new Intent(getAppActivity(), AnswerMineActivity.class)
                            .putExtra("articleType", 3)
                            .putExtra("artCatId",artCatId +"")
                            .putExtra("showType", "add"));
                } finally {
                    ClickAspect.aspectOf().afterOnClick(view);
                }
            }
        });
    }

    @Override
    public boolean isNeedLoadingLayout() {
        // Returns false, so this activity asks its base class for no loading layout of its own;
        // each fragment's callback uses mLoadingLayout instead.
        return false;
    }

    @Override
    public void initView(View v) {
        mViewPager = findViewById(R.id.main_bottontab_pager);
        mSlidingTabLayout = findViewById(R.id.tabLayout);
        mSlidingTabLayout.setIndicatorColor(Color.parseColor("#DD2828"));
        mSlidingTabLayout.setIndicatorHeight(3);
        mSlidingTabLayout.setIndicatorWidthEqualTitle(true);
        mSlidingTabLayout.setTabPadding(1);
        mSlidingTabLayout.setTabSpaceEqual(true);
        mSlidingTabLayout.setTextsize(14);
        mSlidingTabLayout.setTextSelectColor(Color.parseColor("#DD2828"));
        mSlidingTabLayout.setTextUnselectColor(Color.parseColor("#4D4D4D"));
        mSlidingTabLayout.setUnderlineHeight(1);
        mSlidingTabLayout.setTextBold(1);
        mSlidingTabLayout.setUnderlineColor(Color.parseColor("#e6e6e6"));
        mButton = findViewById(R.id.fab);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps the selected page index to an analytics label; indexes above 2 send
                // nothing.
                if (position == 0) {
                    AnalyticsManager.getInstance().sendClick("首页_门店问答_广场");
                } else if (position == 1) {
                    AnalyticsManager.getInstance().sendClick("首页_门店问答_已解决");
                } else if (position == 2) {
                    AnalyticsManager.getInstance().sendClick("首页_门店问答_我的");
                }
            }
        });
        mViewPager.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), mTitles) {
            @Override
            public Fragment setFragment(int position) {
                // Status -1 makes the fragment send bizStatus as null, meaning no status filter; 0
                // and 100 are sent as bizStatus as given.
                if (position == 0) {
                    return AnswersActivityFragment.newInstance(artCatId, -1);
                }else if (position == 1) {
                    return AnswersActivityFragment.newInstance(artCatId, 0);
                }else {
                    // Every position other than 0 and 1 falls into this branch, so only three
                    // titles are safe here.
                    return AnswersActivityFragment.newInstance(artCatId, 100);
                }
            }
        });

        mSlidingTabLayout.setViewPager(mViewPager);
        // Opens on the first tab, the one with no status filter.
        mViewPager.setCurrentItem(0);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AnalyticsManager.getInstance().sendClick("首页_门店问答_发问题");//发问题
                    // Uses the same extras as the title-bar click, but targets the question form.
                    startActivity(new Intent(getAppActivity(), CommitQuestionActivity.class)
                            .putExtra("articleType", 3)
                            .putExtra("artCatId", artCatId + "")
                            .putExtra("showType", "add"));

                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }
}
