/*
 * Hosts two tabs, "我要反馈" and "历史反馈", in a ViewPager linked to a styled sliding tab strip. Each tab
 * is a MyHelpBackActivityFragment created with its position index. The activity keeps references
 * to both fragments so it can forward activity results to the first and its own resume to the
 * second.
 */
package cn.miritra.yctone.activity.me;

import android.content.Intent;
import android.graphics.Color;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.MainFragementStatePagerAdapter;
import cn.miritra.yctone.base.TitleActivity;

import com.ct.view.tab.SlidingTabLayout;

public class MyHelpBackActivity extends TitleActivity {
    /**
     * Tab titles passed to the pager adapter; their order matches the positions handled in
     * setFragment.
     */
    protected String[] mTitles = {
            "我要反馈 ",
            "历史反馈 "
    };

    private SlidingTabLayout slidingTabLayout;
    private MyHelpBackActivityFragment fmt;
    public ViewPager mPager;
    public MyHelpBackActivityFragment fmtTwo;

    @Override
    protected int getLayoutId() {
        return R.layout.main_toptab_viewpage;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected String getSimpleTitle() {
        return "意见反馈";
    }

    @Override
    protected void initViews() {
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.toptab_slidingtab_weight);
        slidingTabLayout.setIndicatorColor(Color.parseColor("#d03837"));
        slidingTabLayout.setIndicatorHeight(2);
        slidingTabLayout.setIndicatorWidth(75);
        slidingTabLayout.setIndicatorWidthEqualTitle(true);
        slidingTabLayout.setTabPadding(1);
        slidingTabLayout.setTabSpaceEqual(true);
        slidingTabLayout.setTextsize(14);
        slidingTabLayout.setTextSelectColor(Color.parseColor("#d03837"));
        slidingTabLayout.setTextUnselectColor(Color.parseColor("#666666"));
        slidingTabLayout.setUnderlineColor(Color.parseColor("#e5e5e5"));
        slidingTabLayout.setUnderlineHeight(1);
        slidingTabLayout.setDividerColor(Color.parseColor("#dcdcdc"));
        slidingTabLayout.setDividerPadding(12);
        slidingTabLayout.setDividerWidth(1);

        mPager = (ViewPager) findViewById(R.id.toptabview_pager);
        // Every time the adapter creates a fragment, the matching field is overwritten, so fmt and
        // fmtTwo point to the newest instance for positions 0 and other.
        mPager.setAdapter(new MainFragementStatePagerAdapter(getSupportFragmentManager(), mTitles) {
            @Override
            public Fragment setFragment(int position) {
                if (position == 0) {
                    fmt = MyHelpBackActivityFragment.getInstance(position);
                    return fmt;
                } else {
                    fmtTwo = MyHelpBackActivityFragment.getInstance(position);
                    return fmtTwo;
                }
            }
        });
        // Called after the adapter is set so the tab strip can read its titles and page count.
        slidingTabLayout.setViewPager(mPager);
    }


    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initNet() {

    }
    @Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first tab receives results, and only once it has been created; until then fmt
        // is null and the result is dropped.
        if (fmt!=null){
            fmt.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every activity resume, the history fragment's onResume is called directly, on top of
        // its normal lifecycle call.
        if (fmtTwo!=null){
            fmtTwo.onResume();
        }
    }
}
