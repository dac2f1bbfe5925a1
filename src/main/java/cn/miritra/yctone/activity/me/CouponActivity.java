/*
 * Shows the user's coupons in three swipeable tabs: usable, used and expired. Each page is a
 * CouponActivityFragement built from the filter code at the same index as its tab title. The tab
 * strip is styled and then bound to the pager.
 */
package cn.miritra.yctone.activity.me;

import android.graphics.Color;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.MainFragementStatePagerAdapter;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.utils.UIUtils;

import com.ct.view.tab.SlidingTabLayout;

/**
 * 优惠券列表 可使用、已使用、已过期
 */
public class CouponActivity extends TitleActivity {
    private SlidingTabLayout slidingTabLayout;
    private ViewPager mPager;
    private String[] mTitles = new String[]{"可使用 ", "已使用 ", "已过期 "};
    /**
     * Parallel to mTitles: tab i filters by filterTypes[i], so "已使用" at index 1 gets "20".
     */
    private String[] filterTypes = new String[]{"10","20","30"};

    @Override
    protected int getLayoutId() {
        return R.layout.main_toptab_viewpage;
    }

    @Override
    protected void initDatas() {
        mTvTitle.setTextColor(UIUtils.getColorStateList(R.color.c_33));
        mTabTitle.setBackgroundResource(R.color.white);
        UIUtils.setDrawableLeft(mTvLeft, R.drawable.img_back);
    }

    @Override
    protected String getSimpleTitle() {
        return "我的优惠券";
    }

    @Override
    protected void initViews() {
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.toptab_slidingtab_weight);
        // 指示器颜色
        int indicatorColorId = Color.parseColor("#d03837");
        slidingTabLayout.setIndicatorColor(indicatorColorId);
        // 底部导航滑块----------------------
        // 厚度
        slidingTabLayout.setIndicatorHeight(2);

        // 宽度
        slidingTabLayout.setIndicatorWidth(75);
        slidingTabLayout.setIndicatorWidthEqualTitle(true);
        // tab每个的padding
        slidingTabLayout.setTabPadding(1);
        slidingTabLayout.setTabSpaceEqual(true);
        // 文字  选中和不选中的颜色
        slidingTabLayout.setTextsize(14);
        slidingTabLayout.setTextSelectColor(indicatorColorId);
        slidingTabLayout.setTextUnselectColor(Color.parseColor("#666666"));
        // 下划线
        slidingTabLayout.setUnderlineColor(Color.parseColor("#e5e5e5"));
        slidingTabLayout.setUnderlineHeight(1);
        mPager = (ViewPager) findViewById(R.id.toptabview_pager);
    }

    @Override
    protected void setViewDatas() {
        mPager.setAdapter(new MainFragementStatePagerAdapter(getSupportFragmentManager(), mTitles) {
            @Override
            public Fragment setFragment(int position) {
                // The pager asks for each page by index, so filterTypes must have at least as many
                // entries as mTitles.
                return CouponActivityFragement.getInstance(filterTypes[position]);
            }
        });
        // The tab strip is bound after the pager has its adapter, so the tabs take their titles
        // from it.
        slidingTabLayout.setViewPager(mPager);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initNet() {

    }

}
