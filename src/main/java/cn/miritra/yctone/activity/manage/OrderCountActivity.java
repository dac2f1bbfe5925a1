/*
 * Shows order statistics as four swipeable tabs, each an OrderFmt05 list built with a different
 * status code plus the user type, user id and user values read from the launch Intent. A sliding
 * tab strip is styled in initViews and bound to the pager in setViewDatas, after the pager exists.
 */
package cn.miritra.yctone.activity.manage;

import android.graphics.Color;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.miritra.yctone.R;
import cn.miritra.yctone.base.TitleActivity;

import com.ct.view.tab.SlidingTabLayout;

public class OrderCountActivity extends TitleActivity {
    protected SlidingTabLayout slidingTabLayout;
    private ViewPager mPager;
    /**
     * The number of titles sets the page count (four). Each index here must match a status branch
     * in getItem.
     */
    private String[] mTitles = {"全部", "待付款", "已付款", "已完成",};
    private String userType;
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.main_toptab_viewpage;
    }

    private String user;

    @Override
    protected void initDatas() {
        // The right-hand title bar icon is not used on this screen.
        mIvRight.setVisibility(View.GONE);
        // Extras read here are passed unchanged to every tab's fragment.
        userType = getIntent().getStringExtra("userType");
        userId = getIntent().getStringExtra("userId");
        user = getIntent().getStringExtra("user");
    }

    @Override
    protected String getSimpleTitle() {
        return "订单统计";
    }

    @Override
    protected void initViews() {
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.toptab_slidingtab_weight);
        slidingTabLayout.setIndicatorColor(Color.parseColor("#d03837"));
        slidingTabLayout.setIndicatorHeight(2f);
        slidingTabLayout.setIndicatorWidth(75);
        slidingTabLayout.setIndicatorWidthEqualTitle(true);
        slidingTabLayout.setTabPadding(1);
        slidingTabLayout.setTabSpaceEqual(true);
        slidingTabLayout.setTextsize(14);
        slidingTabLayout.setTextSelectColor(Color.parseColor("#d03837"));
        slidingTabLayout.setTextUnselectColor(Color.parseColor("#666666"));
        slidingTabLayout.setUnderlineColor(Color.parseColor("#e5e5e5"));
        slidingTabLayout.setUnderlineHeight(1);
        mPager = (ViewPager) findViewById(R.id.toptabview_pager);
    }

    @Override
    protected void setViewDatas() {
        // The adapter is attached before setViewPager, since the tab strip reads its titles and
        // count from the pager's adapter.
        mPager.setAdapter(new MainAdapter(getSupportFragmentManager()));
        slidingTabLayout.setViewPager(mPager);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initNet() {
    }

    private class MainAdapter extends FragmentStatePagerAdapter {

        public MainAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return OrderFmt05.getInstance("1", userType, userId, user);
            } else if (position == 1) {
                return OrderFmt05.getInstance("10", userType, userId, user);
            } else if (position == 2) {
                return OrderFmt05.getInstance("20", userType, userId, user);
            } else if (position == 3) {
                return OrderFmt05.getInstance("30", userType, userId, user);
            }
            return null;
        }

        /**
         * The superclass is not called, so pages that scroll out of range are neither removed nor
         * have their state saved by the adapter.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getCount() {
            return mTitles != null ? mTitles.length : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
