/*
 * Shows the user's team as a tab pager with a 门店 tab and a 车主 tab, each backed by a
 * MineTeamActivityFragment list. When the FLAG extra is non-empty, the pager shrinks to a single
 * 车主 page and the tab strip is hidden. Page selections are reported to analytics using the tab
 * title. The tab strip is cleared when the screen is destroyed.
 */
package cn.miritra.yctone.activity.me;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.analytics.AnalyticsManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.BaseFragmentStatePagerAdapter;
import com.miritra.base.views.tab.SlidingTabLayout;
import com.utils.BaseStringUtils;

@Route(path = "/user/b/teams", extras = 1000)
public class MineTeamActivity extends AppActivity {

    /**
     * Intent extra key; any non-empty value switches the screen to the single 车主 page.
     */
    public static final String FLAG = "MineTeamAct_FLAG";
    private String flag;

    @Override
    public Object getContentLayout() {
        return R.layout.main_top_view_page;
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {
        defTitleBar.setTitle("我的团队");
    }

    private ViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    /**
     * Tab titles, also used as the pager's page titles and in the analytics click name. Index 0
     * maps to the store list and index 1 to the owner list.
     */
    private String[] mTitles = {"门店 ", "车主"};


    @Override
    public void initView(View view) {
        flag = getIntent().getStringExtra(FLAG);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.top_sliding_weight);
        mSlidingTabLayout.setIndicatorColor(Color.parseColor("#d03837"));
        mSlidingTabLayout.setIndicatorHeight(2);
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
        mViewPager = findViewById(R.id.top_view_pager);
        // With a flag, the title array is replaced before the adapter and the listener read it.
        // The pager then holds one page, and selecting it reports 我的团队_车主.
        if (!BaseStringUtils.isEmpty(flag)) {
            mTitles = new String[1];
            mTitles[0] = "车主";
            mSlidingTabLayout.setVisibility(View.GONE);
        }

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                AnalyticsManager.getInstance().sendClick("我的团队" + "_" + mTitles[position]);
            }
        });
        mViewPager.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), mTitles) {
            @Override
            public Fragment setFragment(int position) {
                // With a flag, the only page (position 0) still requests fragment position 1, so
                // it shows the 车主 list. Without a flag the pager position is used as is, so 0
                // gives stores and 1 gives owners.
                return MineTeamActivityFragment.getInstanceFragment(!BaseStringUtils.isEmpty(flag) ? 1 : position);
            }
        });
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    @Override
    public void onDestroy() {
        // Guarded because the strip is assigned in initView.
        if (mSlidingTabLayout != null) {
            mSlidingTabLayout.clear();
        }
        super.onDestroy();
    }
}
