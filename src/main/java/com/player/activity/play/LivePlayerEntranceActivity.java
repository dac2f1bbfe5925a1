/*
 * Shows the live-room entrance page: two swipeable tabs, "推荐" and "关注", each backed by a
 * LivePlayerEntranceActivityFragment picked by its tab position. initView styles the tab strip,
 * sets the pager adapter, and then links the strip to the pager so the tabs follow the pages.
 */
package com.player.activity.play;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.utils.EnableScrollViewPager;
import com.miritra.base.views.BaseFragmentStatePagerAdapter;
import com.miritra.base.views.tab.SlidingTabLayout;
import com.huawei.weplayer.R;

/**
 * 直播入口
 */
@Route(path = "/live/b/list", extras = 1000)
public class LivePlayerEntranceActivity extends AppActivity {

    public static void startActivity(Activity activity) {
        // Routes to the path declared in this class's @Route.
        ARouter.getInstance().build("/live/b/list").navigation(activity);
    }

    @Override
    public boolean isNeedTitle() {
        // The layout has its own back button, so the base title bar is turned off.
        return false;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.activity_live_player_entrance;
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {

    }

    private SlidingTabLayout stbTitle;
    private EnableScrollViewPager mVp;
    /**
     * The titles also set the page count, because the adapter gets this array.
     */
    private String[] mTitles1 = {"推荐", "关注"};

    @Override
    public void initView(View view) {
        // Sets a white status bar for the root view.
        TitleBarUtil.whiteStatus(this, view);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        stbTitle = (SlidingTabLayout) findViewById(R.id.stl_title);
        stbTitle.setIndicatorColor(Color.parseColor("#F3423A"));// 横线颜色
        stbTitle.setIndicatorHeight(3);// 横线高
        stbTitle.setIndicatorCornerRadius(2);// 横线圆角
        stbTitle.setIndicatorMargin(0, 0, 0, 4);// 横线边距
        stbTitle.setIndicatorWidthEqualTitle(false);// 不要等于宽度
        stbTitle.setIndicatorWidth(18);// 横线宽度
        stbTitle.setTabPadding(26);// 设置文字左右边距
        stbTitle.setTabSpaceEqual(false);// tab不要等分
        stbTitle.setTextsize(16);// 设置tab文字大小
        stbTitle.setTextBold(1);// 文字加粗
        stbTitle.setTextSelectSize(16);
        stbTitle.setTextSelectColor(Color.parseColor("#F3423A"));
        stbTitle.setTextUnselectColor(Color.parseColor("#000000"));
        mVp = (EnableScrollViewPager) findViewById(R.id.view_page);
        // The adapter builds each tab's page on demand from its position, 0 or 1.
        mVp.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), mTitles1) {
            @Override
            public Fragment setFragment(int position) {
                return LivePlayerEntranceActivityFragment.getInstance(position);
            }
        });
        // Linked after the adapter is set, so the strip can read the page titles.
        stbTitle.setViewPager(mVp);
        // Opens the first tab with no scroll animation.
        mVp.setCurrentItem(0, false);
    }


}
