/*
 * Builds the home screen from two child fragments, a top page and a bottom page, held in a sliding
 * layout, plus a toolbar over them and a draggable promotional button. isFirstPage follows the
 * slide state and decides what the scroll button and autoOnRefresh act on. The top child is handed
 * a reference to this fragment. The public setters let callers change the toolbar alpha and
 * visibility, the content top margin, the scroll button, and the promotional data. Toolbar taps
 * and the unread badge behave as on the category screen.
 */
package cn.miritra.yctone.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.store.uitls.XToolbar;
import cn.miritra.yctone.activity.index.scan.ScanUtil;
import cn.miritra.yctone.activity.index.study.SearchActivity;
import cn.miritra.yctone.activity.main.uitls.ImageTouchUtils;
import cn.miritra.yctone.activity.me.news.MyNewsActivity;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.bean.CountResultData;
import cn.miritra.yctone.bean.main.IndexBean;
import cn.miritra.yctone.presenter.target.TargetUtil;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.view.BadgePointView;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.base.utils.CTSlideGoodDetailsLayout;
import com.miritra.track.annotation.FragmentTrack;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.Keys;

import org.greenrobot.eventbus.Subscribe;

@FragmentTrack(("首页"))
public class HomeFragment extends AppFragment implements XToolbar.XToolbarListen {
    // 首页
    private CTSlideGoodDetailsLayout mDetailsLayout;
    /**
     * Toggle button that slides between the pages; its icon reflects isFirstPage.
     */
    private ImageView mBtnScroll;
    private HomeFragmentTop mTopFragment;
    private HomeFragmentBottom mHomeFragmentBottom;
    // toolbar
    private XToolbar mXToolbar;
    private BadgePointView mBadgePointView;
    /**
     * Stays 0 until the posted runnable measures the toolbar. setTopPadding uses it as the base
     * and the cap.
     */
    private int mTitleHeight;
    /**
     * True while the sliding layout is closed, meaning the top page is showing. It starts as true.
     */
    private boolean isFirstPage = true;
    private FrameLayout mFlContent;
    // 悬浮框
    private IndexBean.ExtraActivity mLefBtnData;
    private ImageView mIvLeft;
    private View mFLLeft;
    private View mIvLeftClose;

    @Override
    public Object getContentLayout() {
        return R.layout.app_fragment_main;
    }

    @Override
    public void onDestroy() {
        // Both child references are dropped before the base onDestroy runs.
        mTopFragment = null;
        mHomeFragmentBottom = null;
        super.onDestroy();
    }

    @Override
    public boolean isNeedLoading() {
        return false;
    }

    @Override
    public void initView(View view) {
        mBadgePointView = new BadgePointView(getAppActivity().getApplication());
        mXToolbar = (XToolbar) findViewById(R.id.id_store_toolbar);
        mXToolbar
                .setLeftImageResource(R.drawable.img_main_42)
                .setRightImageResource(R.drawable.img_main_43)
                .setBackgroundColorAlpha(0f, true, this);

        mXToolbar.getSearchView()
                .setEdtTextHint(getString(R.string.search_hit))
                .setViewGravity(Gravity.CENTER)
                .setOnClickListenEnabled(false, this);

        // The height is read in a posted runnable, after layout; calling getHeight before layout
        // returns 0.
        mXToolbar.post(new Runnable() {
            @Override
            public void run() {
                mTitleHeight = mXToolbar.getHeight();
            }
        });

        mFLLeft = findViewById(R.id.fl_left);
        mIvLeft = (ImageView) findViewById(R.id.fab_left);
        mIvLeftClose = findViewById(R.id.iv_left_close);

        mDetailsLayout = (CTSlideGoodDetailsLayout) findViewById(R.id.detail_layout);
        mFlContent = (FrameLayout) findViewById(R.id.fl_child_content);
        mBtnScroll = (ImageView) findViewById(R.id.fab_up_slide);
        mBtnScroll.setImageResource(R.drawable.img_main_13);
        // Both children go in one transaction. replace swaps out any fragment already in those
        // containers.
        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        mTopFragment = new HomeFragmentTop();
        // The top child gets its reference to this fragment before the transaction commits.
        mTopFragment.setHomeFragment(this);
        beginTransaction.replace(R.id.fl_top, mTopFragment);
        mHomeFragmentBottom = new HomeFragmentBottom();

        beginTransaction.replace(R.id.fl_bottom, mHomeFragmentBottom);
        beginTransaction.commit();

        mBtnScroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // On the top page, the top child scrolls to its bottom and the layout slides
                    // open. Otherwise the bottom child scrolls to its top and the layout slides
                    // closed.
                    if (isFirstPage) {
                        mTopFragment.scrollToBottom();
                        mDetailsLayout.smoothOpen(true);
                    } else {
                        mHomeFragmentBottom.scrollToTop();
                        mDetailsLayout.smoothClose(true);
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        // 滚动监听
        mDetailsLayout.setOnSlideDetailsListener(new CTSlideGoodDetailsLayout.OnSlideDetailsListener() {
            @Override
            public void onStateChanged(CTSlideGoodDetailsLayout.Status status) {
                // CLOSE means the top page. Any other status counts as the bottom page, and the
                // button icon is swapped.
                if (status == CTSlideGoodDetailsLayout.Status.CLOSE) {
                    // 第一页
                    isFirstPage = true;
                    mBtnScroll.setImageResource(R.drawable.img_main_13);
                } else {
                    // 第二页
                    isFirstPage = false;
                    mBtnScroll.setImageResource(R.drawable.img_main_14);
                }
            }
        });

        // ImageTouchUtils makes mFLLeft draggable, and its click listener opens the target only
        // when promotional data is set.
        ImageTouchUtils touchUtils = new ImageTouchUtils();
        touchUtils.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mLefBtnData != null) {
                        TargetUtil.targetClick(getAppActivity(), mLefBtnData.extraActiTargetType, mLefBtnData.extraActiTargetId);
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        touchUtils.move(getAppActivity(), mFLLeft);

        mIvLeftClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The close flag is saved under INDEX_MONEY_KEY. Later setLefBtnData calls
                    // with a closable button then keep it hidden.
                    BaseSPUtils.putBoolean(Keys.INDEX_MONEY_KEY, true);
                    mIvLeft.setVisibility(View.GONE);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setPoint();
    }

    @Subscribe
    public void onEventMainThread(EventBean bean) {
        if (bean != null) {
            if (bean.mEvent == 4) {
                setPoint();
            }
        }
    }

    //消息小红点
    private void setPoint() {
        int unReadNum = CountResultData.getCommData().unReadMessageCount;
        boolean isShow = unReadNum > 0 ? true : false;
        mBadgePointView.isShow(mXToolbar.getImgRight(), isShow);
    }

    public void setLefBtnData(IndexBean.ExtraActivity data) {
        this.mLefBtnData = data;
        // Null data or an empty picture leaves both views' visibility as it was; the data is still
        // stored.
        if (mLefBtnData != null && !BaseStringUtils.isEmpty(this.mLefBtnData.extraActiPic)) {
            // When extraEnableClose is "1", the button and close icon stay hidden if the user
            // closed it before, and otherwise both show. Any other value shows the image without
            // the close icon and ignores the saved flag.
            if ("1".equals(this.mLefBtnData.extraEnableClose)) {
                if (BaseSPUtils.getBoolean(Keys.INDEX_MONEY_KEY)) {
                    mIvLeftClose.setVisibility(View.GONE);
                    mIvLeft.setVisibility(View.GONE);
                } else {
                    mIvLeftClose.setVisibility(View.VISIBLE);
                    mIvLeft.setVisibility(View.VISIBLE);
                    BitmapManager.displayImageView(mIvLeft, this.mLefBtnData.extraActiPic);
                }
            } else {
                mIvLeftClose.setVisibility(View.GONE);
                mIvLeft.setVisibility(View.VISIBLE);
                BitmapManager.displayImageView(mIvLeft, this.mLefBtnData.extraActiPic);
            }
        }
    }

    public void setAlpha(float alpha) {
        try {
            // Toolbar exceptions are printed and swallowed, so the status bar update below still
            // runs.
            mXToolbar.setBackgroundColorAlpha(alpha, true, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // true is passed above 0.5 and false otherwise, so exactly 0.5 gives false.
        if (alpha > 0.5) {
            TitleBarUtil.setMStateBarFontColor(getAppActivity(), true);
        } else {
            TitleBarUtil.setMStateBarFontColor(getAppActivity(), false);
        }
    }

    @Override
    public void onClickListen(String event, View v, int position) throws Exception {
        if (position == 1) {
            AnalyticsManager.getInstance().sendClick("首页_搜索");
            SearchActivity.startSearchActivity(mActivity);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back: // 扫码
                AnalyticsManager.getInstance().sendClick("首页_扫码");
                ScanUtil.scanCode(mActivity, getFragment());
                break;
            case R.id.title_goods_img_dian: {
                if (StringUtils.checkLogin(mActivity)) {
                    AnalyticsManager.getInstance().sendClick("首页_消息");
                    Intent intent = new Intent(mActivity, MyNewsActivity.class);
                    mActivity.startActivity(intent);
                }
            }
            break;
        }
    }


    public void setTitleVisible(int visibility) {
        if (mXToolbar != null) {
            mXToolbar.setVisibility(visibility);
        }
    }

    public void setTopPadding(float mTotalY) {
        if (mFlContent == null) {
            return;
        }

        // Any call here also forces the toolbar back to visible.
        setTitleVisible(View.VISIBLE);
        // The margin is 5% of the scroll distance minus the title height, made positive and capped
        // at the title height. With title 150: mTotalY 1000 gives (int)42.5 = 42; mTotalY 0 gives
        // (int)-7.5 = -7, so 7; mTotalY 5000 gives 242, capped to 150.
        int topMargin = Math.abs((int) (0.05 * (mTotalY - mTitleHeight)));
        if (topMargin > mTitleHeight) {
            topMargin = mTitleHeight;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFlContent.getLayoutParams();
        layoutParams.topMargin = topMargin;
        mFlContent.setLayoutParams(layoutParams);
    }

    public void resetTopPadding() {
        if (mFlContent == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFlContent.getLayoutParams();
        // Puts the content back flush with the top by setting the margin to 0.
        layoutParams.topMargin = 0;
        mFlContent.setLayoutParams(layoutParams);
    }

    public void setScrollImageVisible(int status) {
        if (mBtnScroll != null) {
            mBtnScroll.setVisibility(status);
        }
    }

    /**
     * The refresh goes only to the child that is currently showing.
     */
    public void autoOnRefresh() {
        if (isFirstPage) {
            mTopFragment.autoOnRefresh();
        } else {
            mHomeFragmentBottom.autoOnRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is passed to parseScan.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) { // 扫码返回
            ScanUtil.parseScan(getAppActivity(), data);
        }
    }

}
