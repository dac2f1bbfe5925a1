/*
 * Shows the points leaderboard in a refreshable list that is filtered by area and time period. An
 * area switch in the custom title bar sets areaId, and the bottom icon tabs set timeId. Either
 * change resets paging to "1" and calls initNet, which asks the presenter for that page. The
 * presenter answers through onSuccess or onError. onSuccess passes the first three entries of page
 * one to the adapter's setONE and adds the later entries as numbered rows. Taps on the floating
 * drag view or the history block open a web page or InvitationRecordActivity with the current
 * filters.
 */
package cn.miritra.yctone.activity.index.integral;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.mob.share.ShareDialog;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.integral.bean.WstintegralLeaderboardResponseBean;
import cn.miritra.yctone.activity.index.integral.bean.WstintegralLeaderboardUseInfoBean;
import cn.miritra.yctone.activity.index.integral.presenter.IntegralMallPresenter;
import cn.miritra.yctone.activity.index.integral.uitils.DragViewCT;
import cn.miritra.yctone.activity.index.integral.uitils.ImageViewCirAnimView;
import cn.miritra.yctone.activity.index.integral.uitils.InvitationRankingView;
import cn.miritra.yctone.activity.index.integral.uitils.InvitationRecordFragmentAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.utils.StatusBarUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefBarBuild;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.views.tab.CommonTabLayout;
import com.miritra.base.views.tab.CustomTabEntity;
import com.miritra.base.views.tab.OnTabSelectListener;
import com.miritra.base.views.tab.TabEntity;
import com.miritra.base.web.WebUtils;
import com.miritra.track.aspect.ClickAspect;
import com.utils.Keys;

import java.util.ArrayList;

/**
 * 邀请排行榜单
 */
@Route(path = "/user/b/point-leaderboards", extras = 1000)
public class InvitationRankingListActivity extends AppRefreshRecyclerActivity implements IObjectCallback, View.OnClickListener {

    private InvitationRecordFragmentAdapter mAdapter;
    /**
     * Opens this screen with request code 200, the same code InvitationRecordActivity uses for its
     * own launch.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, InvitationRankingListActivity.class);
        activity.startActivityForResult(intent, 200);
    }

    /**
     * Set to the tab position plus one in onTabReselect and sent to the presenter unchanged.
     */
    private int timeId = 1;//时间的排序  1年份 2季度 3月份
    /**
     * Set to the clicked area position plus one in the title view callback, then sent to the
     * presenter and to the history screen.
     */
    private int areaId = 1;  //区域的排序  1全国 2全省
    /**
     * The tabs show only icons. The tab loop reads this array at each icon index, so it needs at
     * least as many entries as mIconsYes.
     */
    private String[] mTitles = {"", "", ""};
    private int[] mIconsNo = {R.drawable.mall_2_11_y_n, R.drawable.mall_2_11_j_n, R.drawable.mall_2_11_m_n};
    private int[] mIconsYes = {R.drawable.mall_2_11_y_y, R.drawable.mall_2_11_j_y, R.drawable.mall_2_11_m_y};

    //-----head---
    private DragViewCT mDragViewCT;
    private ImageViewCirAnimView mImageViewCirAnimView;
    private TextView tv1;
    private TextView tv2;

    @Override
    public void initData(Bundle bundle) {
        // Passing this as the callback routes every leaderboard response to onSuccess or onError
        // below.
        mPresenter = new IntegralMallPresenter(this, this);
    }

    @Override
    public Object getContentLayout() {
        StatusBarUtil.setStatusBarColorTrans(this);
        return R.layout.invitationrecord_activity;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        InvitationRankingView invitationRankingView = new InvitationRankingView(this);
        // The area switch gets two option icons; the callback maps option position 0 to areaId 1
        // and position 1 to areaId 2.
        invitationRankingView.setTabData(new InvitationRankingView.RangkingBean(R.drawable.mall_2_5, R.drawable.mall_2_5_1, new Integer[]{R.drawable.mall_2_5_3_n, R.drawable.mall_2_5_2_n}));
        invitationRankingView.setInvitationRankingViewCallBack(new InvitationRankingView.InvitationRankingViewCallBack() {

            @Override
            public void onClickView(int position) {
                // Going back to page "1" makes onSuccess take its first-page branch, which fills
                // the top-three header and restarts rank numbers at 4.
                setNextPage("1");
                areaId = position + 1;
                showDialog();
                initNet();
            }
        });
        titleBar.addTitleView(invitationRankingView);
        // The icons and listeners pair up by index: the first icon opens the registration share
        // dialog and the second opens the ranking explanation web page.
        titleBar.addRightIcons(new int[]{R.drawable.mall_2_6_2, R.drawable.mall_2_6_1}, new View.OnClickListener[]{
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The finally block reports the click to tracking even if the share call
                        // throws.
                        try {
                            ShareDialog.shareRegister(getAppActivity());
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(view);
                        }
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            WebUtils.getInstance().startActivity(getAppActivity(), "排行榜说明", Keys.getRankingUrl());
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(view);
                        }
                    }
                }});
    }

    @Override
    public boolean isNeedTitle() {
        // The base title bar is turned off; initView builds its own transparent DefTitleBar inside
        // ll_item and calls initTitle on it directly.
        return false;
    }

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        //状态栏上移
        StatusBarUtil.getStatusBarHeight(getAppActivity(), contentView);
        LinearLayout llItem = (LinearLayout) findViewById(R.id.ll_item);
        //初始化标题
        DefTitleBar titleBar = new DefBarBuild(getAppActivity(), llItem).setLeftRes(R.drawable.mall_2_6).setBgColor(Color.TRANSPARENT).build();
        initTitle(titleBar);

        // 设置adapter
        mAdapter = new InvitationRecordFragmentAdapter(getAppActivity());
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getRecyclerView().setAdapter(mAdapter);

        // Pull-down stays enabled, but no refresh listener is attached here. Load-more starts off
        // and is turned on in onSuccess only when the response reports another page.
        getAppRefreshLayout().setEnableRefresh(true);
        getAppRefreshLayout().setOnRefreshListener(null);
        getAppRefreshLayout().setEnableLoadMore(false);
        getAppRefreshLayout().setHeaderMaxDragRate(1.0f);
        getAppRefreshLayout().setHeaderHeight(80);


        //-----------DragViewCT=-----------
        mDragViewCT = findViewById(R.id.dv_view);
        mDragViewCT.setOnClickListener(this);
        //-----------下面的导航栏-----------
        CommonTabLayout ctlCommonTab = findViewById(R.id.common_tab);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        // One tab is built per entry in mIconsYes, so the three icon pairs give three tabs.
        for (int i = 0; i < mIconsYes.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconsYes[i], mIconsNo[i]));
        }
        ctlCommonTab.setTabData(mTabEntities);
        ctlCommonTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab goes through the reselect handler, so both a new selection and a
                // repeat tap on the current tab reload page one.
                onTabReselect(position);
            }

            @Override
            public void onTabReselect(int position) {
                setNextPage("1");
                // Tab positions 0, 1 and 2 become timeId 1, 2 and 3 (year, quarter, month, per the
                // field comment).
                timeId = position + 1;
                showDialog();
                initNet();
            }
        });

        //-----------上面的头像-----------
        mImageViewCirAnimView = (ImageViewCirAnimView) findViewById(R.id.invitationrecord_iten_img_cir);
        findViewById(R.id.invitationrecord_activity_item_ll_fl).setOnClickListener(this);

        tv1 = findViewById(R.id.invitationrecord_activity_item_ll_tv_1);
        tv2 = findViewById(R.id.invitationrecord_activity_item_ll_tv_2);
    }


    @Override
    public void initNet() {
        // The page string is kept by the base class. It is reset to "1" before a filter change and
        // updated from each response's nextPage.
        mPresenter.getWstintegralLeaderboard(getNextPage(), areaId, timeId);
    }

    private IntegralMallPresenter mPresenter;

    @Override
    public void onError(Exception e) throws Exception {
        dismissDialog();
        showNetOrDataError();
    }

    /**
     * Running count of entries received across pages. Later pages add it to their index to
     * continue the rank numbers.
     */
    private int makeAdd;

    @Override
    public void onSuccess(String url, Object object, Class cls) throws Exception {
        dismissDialog();
        // If the screen is closing, the method returns after closing the dialog and skips every
        // view update, including finishRefreshAndLoadMore.
        if (isFinishing()) {
            return;
        }
        showContent();

        if (object instanceof WstintegralLeaderboardResponseBean) {
            // The avatar rotation animation restarts on each successful leaderboard response.
            mImageViewCirAnimView.setImageRotateAnimation();
            WstintegralLeaderboardResponseBean bean = (WstintegralLeaderboardResponseBean) object;

            setRcyQuickAdapterClear(mAdapter);


            tv1.setText("我的排名: " + bean.myRank);
            tv2.setText("积分: " + bean.myPoint);


            // If the list is missing or empty, showEmpty is called, but the paging values below
            // are still applied.
            if (bean.userInfos != null && bean.userInfos.items.size() > 0) {

                // This check has to run before setNextPage further down replaces the page with the
                // response's nextPage; otherwise page one would never be recognised.
                if (getNextPage().equals("1")) {

                    mDragViewCT.setVisibility(View.VISIBLE);

                    // The whole first page goes to setONE along with the content view. The row
                    // loop starts at index 3, so the first three entries are never added as list
                    // rows.
                    mAdapter.setONE(mContentView, bean.userInfos.items);

                    for (int i = 3; i < bean.userInfos.items.size(); i++) {
                        WstintegralLeaderboardUseInfoBean item = bean.userInfos.items.get(i);
                        // Example: a first page of 20 entries adds rows ranked 4 to 20, and
                        // makeAdd becomes 20.
                        item.indexCT = i + 1;
                        mAdapter.add(new BaseBean(3, item));
                    }
                    makeAdd = bean.userInfos.items.size();

                } else {
                    for (int i = 0; i < bean.userInfos.items.size(); i++) {
                        WstintegralLeaderboardUseInfoBean item = bean.userInfos.items.get(i);
                        // Example: with makeAdd at 20, the first entry of the next page gets rank
                        // 21.
                        item.indexCT = i + makeAdd + 1;
                        mAdapter.add(new BaseBean(3, item));
                    }
                    makeAdd += bean.userInfos.items.size();
                }
            } else {
                showEmpty();
            }

            if (bean.userInfos != null) {
                super.setNextPage(bean.userInfos.nextPage);
                super.setHasNextPage(bean.userInfos.hasNextPage);
            }
            // This runs even when userInfos is null; in that case it uses the hasNextPage kept
            // from the earlier response.
            getAppRefreshLayout().setEnableLoadMore(getHasNextPage());
        }
        // Runs for any response object, not only leaderboard responses, so the refresh and
        // load-more indicators always stop.
        finishRefreshAndLoadMore();
    }


    @Override
    public void onClick(View v) {
        try {

            switch (v.getId()) {
                case R.id.dv_view:
                    // A tap that ended a drag is ignored, so moving the floating view does not
                    // open the web page.
                    if (!mDragViewCT.isDrag()) {
                        WebUtils.getInstance().startActivity(getAppActivity(), Keys.getIdontknowUrl());
                    }
                    break;
                case R.id.invitationrecord_activity_item_ll_fl:
                    // The history screen gets the current area and time filters, which decide its
                    // title and its tab periods.
                    InvitationRecordActivity.startActivity(getAppActivity(), areaId, timeId);
                    break;
                default:
                    break;
            }

        } finally {
            // The click is reported to tracking in finally, whichever branch ran.
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }
}
