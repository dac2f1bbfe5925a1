/*
 * Shows a bottom popup that lists goods or orders the user can pick during a chat, loaded page by
 * page from the server. The constructor's value picks the source: 1 shows three tabs (cart,
 * browsing history, favourites), 2 shows orders, 3 shows goods from SupplierGoodsPresenter. Every
 * request goes through requestNet, which records the source, and results come back to
 * netRequestSuccess or netRequestFail through the AJsonResult interface. One PageData is shared by
 * all sources: a tab change resets it, and each successful response advances it for load-more. The
 * popup switches between three views: loading animation, list and empty layout.
 */
package cn.miritra.yctone.activity.chat.uitls;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.chat.bean.RsDialogFBean;
import cn.miritra.yctone.activity.chat.bean.RsDialogFItemBean;
import cn.miritra.yctone.activity.chat.presenter.ChatPresenter;
import cn.miritra.yctone.activity.login.join.popup.BottomPopup;
import cn.miritra.yctone.modelJsonRequest.AJsonResult;
import cn.miritra.yctone.supplier.bean.PageData;
import cn.miritra.yctone.supplier.presenter.SupplierGoodsPresenter;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.miritra.base.views.tab.OnTabSelectListener;
import com.miritra.base.views.tab.SlidingTabLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

/**
 * Implements AJsonResult so that ChatPresenter, built with this as its target, can deliver results
 * straight to this popup.
 */
public class ChatDialogFragment extends BottomPopup implements AJsonResult, OnLoadMoreListener {

    private ChatDialogFragmentAdapter mChatDialogFragmentAdapter;
    private RecyclerView mRecyclerView;
    private AnimationDrawable mAnimationDrawable;
    private LinearLayout mllLoad;
    private ImageView mProgressBar;
    /**
     * A tab's index is also the request code passed to requestNet, so 0, 1 and 2 map to cart,
     * history and favourites.
     */
    private String[] mTitles = {"购物车", "浏览记录", "收藏商品"};
    private ChatPresenter mChatPresenter = new ChatPresenter(this);
    /**
     * Holds the last request code so that onLoadMore asks the same source for the next page.
     */
    private int mCurrentPosition = 0;
    private AppRefreshLayout mAppRefreshLayout;
    /**
     * This single paging state is shared by every source, so it must be reset whenever the source
     * changes.
     */
    private PageData mPageData = new PageData();
    private int mType;

    /**
     * mType is set before afterInitView runs, because the view setup and the first request both
     * depend on it.
     */
    public ChatDialogFragment(Activity activity, int value) {
        super(activity);
        mType = value;
        afterInitView();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.im_chat_dialog_f;
    }

    @Override
    public int getHeight() {
        // 380 dp is turned into pixels for the popup height.
        return DensityUtil.dp2px(380f);
    }

    public void afterInitView() {
        try {
            TextView tvTitleName = (TextView) findViewById(R.id.tv_title_name);
            SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.slidingtab_view);

            mAppRefreshLayout = (AppRefreshLayout) findViewById(R.id.refresh_layout);
            // Load-more stays off until a response shows more pages exist, and pull-to-refresh is
            // never enabled.
            mAppRefreshLayout.setEnableRefresh(false)
                    .setEnableLoadMore(false)
                    .setOnLoadMoreListener(this)
                    .setBackgroundColor(0);

            mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            mRecyclerView.setBackgroundColor(0);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

            mChatDialogFragmentAdapter = new ChatDialogFragmentAdapter(mActivity, mType);
            mChatDialogFragmentAdapter.setChatDialogFragment(this);
            mRecyclerView.setAdapter(mChatDialogFragmentAdapter);
            // The loading view is set up before any request is sent, so a fast response finds the
            // views in place.
            setLoadLayout();

            // Types 1, 2 and 3 map to first requests 0, 3 and 4; any other value shows the loading
            // state and sends no request.
            switch (mType) {
                case 1:
                    requestNet(0, mPageData);
                    tvTitleName.setText("请选择需要咨询的商品");
                    slidingTabLayout.setVisibility(View.VISIBLE);

                    slidingTabLayout.setIndicatorColor(Color.parseColor("#DD2828"));
                    slidingTabLayout.setIndicatorHeight(3f);
                    slidingTabLayout.setIndicatorCornerRadius(2f);
                    slidingTabLayout.setIndicatorMargin(0, 0, 0, 4f);
                    slidingTabLayout.setIndicatorWidthEqualTitle(false);
                    slidingTabLayout.setIndicatorWidth(20);
                    slidingTabLayout.setTabPadding(1f);
                    slidingTabLayout.setTabSpaceEqual(true);

                    slidingTabLayout.setTextsize(12);
                    slidingTabLayout.setTextSelectSize(14);
                    slidingTabLayout.setTextBold(2);
                    slidingTabLayout.setTextSelectColor(Color.parseColor("#4D4D4D"));
                    slidingTabLayout.setTextUnselectColor(Color.parseColor("#AAAAAA"));

                    slidingTabLayout.setUnderlineColor(Color.parseColor("#E6E6E6"));
                    slidingTabLayout.setUnderlineHeight(0f);

                    slidingTabLayout.setTitlesNoViewPager(mTitles);
                    slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                        // Starts at 0 to match the first request for tab 0, so tapping the current
                        // tab again does not reload it.
                        private int currentTabPosition = 0;

                        @Override
                        public void onTabSelect(int position) {
                            if (currentTabPosition == position) {
                                return;
                            }
                            currentTabPosition = position;

                            // The page is reset before the new source is requested, so the first
                            // response on the new tab clears the old list.
                            mPageData.resetPage();
                            showLoading();
                            requestNet(position, mPageData);
                        }

                        @Override
                        public void onTabReselect(int position) {

                        }
                    });

                    break;
                case 2:
                    // Orders use request code 3 and have no tabs.
                    requestNet(3, mPageData);
                    tvTitleName.setText("请选择需要咨询的订单");
                    slidingTabLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    // Code 4 loads goods through SupplierGoodsPresenter, not ChatPresenter.
                    requestNet(4, mPageData);
                    tvTitleName.setText("请选择需要发送的商品");
                    slidingTabLayout.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            // Any setup failure closes the popup instead of leaving a half-built view on screen.
            e.printStackTrace();
            dismiss();
        }
    }

    private void setLoadLayout() {
        // 加载状态
        mllLoad = (LinearLayout) findViewById(R.id.id_ll_loading);
        mProgressBar = (ImageView) findViewById(R.id.id_iv_loading);
        mProgressBar.setImageResource(R.drawable.loading_animation_page);
        mAnimationDrawable = (AnimationDrawable) mProgressBar.getDrawable();
        if (mAnimationDrawable != null) {
            mAnimationDrawable.setOneShot(false);
        }
        showLoading();
    }

    /**
     * Hides both the list and the empty layout while the animation runs.
     */
    private void showLoading() {
        mAnimationDrawable.start();
        mProgressBar.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mllLoad.setVisibility(View.GONE);
    }

    /**
     * Empty state: mllLoad is the view shown when there is nothing to list.
     */
    private void showEmp() {
        mAnimationDrawable.stop();
        mProgressBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mllLoad.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        mAnimationDrawable.stop();
        mProgressBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mllLoad.setVisibility(View.GONE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Stores the code first, so load-more repeats whichever source was last asked, whether it came
     * from a tab or from the popup type.
     */
    private void requestNet(int value, PageData pageData) {
        mCurrentPosition = value;
        switch (value) {
            case 0:
                mChatPresenter.getCsGoodsShoppingCart(pageData);
                break;
            case 1:
                mChatPresenter.getCsGoodsBrowsingHistory(pageData);
                break;
            case 2:
                mChatPresenter.getCsGoodsFavorite(pageData);
                break;
            case 3:
                mChatPresenter.getCsOrder(pageData);
                break;
            case 4:
                // The supplier result is wrapped in a new RsDialogFBean so that netRequestSuccess
                // can handle it the same way as the ChatPresenter results.
                SupplierGoodsPresenter.goodsChat(mActivity, pageData, new BeanCallback<RsDialogFBean.DataBeanRs>() {
                    @Override
                    public void onSucceed(BaseResponseHead head, RsDialogFBean.DataBeanRs dataBeanRs) {
                        try {
                            RsDialogFBean rsDialogFBean = new RsDialogFBean();
                            rsDialogFBean.data = dataBeanRs;
                            ChatDialogFragment.this.netRequestSuccess("", rsDialogFBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void netRequestFail() throws Exception {
        showEmp();
    }

    @Override
    public void netRequestSuccess(String tag, Object object) throws Exception {
        // The list is shown first, and an empty item list then switches to the empty view below.
        showContent();
        if (object instanceof RsDialogFBean) {
            RsDialogFBean rsDialogFBean = (RsDialogFBean) object;
            List<RsDialogFItemBean> items = rsDialogFBean.data.items;
            if (items != null && items.size() > 0) {
                // Only a first-page response replaces the list; later pages append to it.
                if (mPageData.isFirstPage()) {
                    mChatDialogFragmentAdapter.clear();
                }
                for (RsDialogFItemBean rs : items) {
                    // For orders, each item is preceded by a header row of type 1 that carries the
                    // supplier name and creation time.
                    if (rsDialogFBean.typeChat == 2) { // 订单类型
                        // 订单头部
                        mChatDialogFragmentAdapter.add(new RsDialogFItemBean(1,
                                rs.supplierName, rs.createTime));
                    }

                    // 商品订单
                    rs.type = 2;
                    // Each item is tagged as type 2 and then followed by a type-90 row used as a
                    // bottom line, so every item takes two or three adapter rows.
                    mChatDialogFragmentAdapter.add(rs);
                    // 底线
                    mChatDialogFragmentAdapter.add(new RsDialogFItemBean(90));
                }
            } else {
                showEmp();
            }

            // 设置加载条件
            mPageData.pageAutoAdd();
            // Load-more is turned on only while the server says this is not the last page.
            mAppRefreshLayout.setEnableLoadMore(!rsDialogFBean.data.isLastPage());
        }
        // Both finish calls run for any result object, so the load-more indicator never stays
        // spinning.
        mAppRefreshLayout.finishLoadMore();
        mAppRefreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks the last used source again; the page number was already advanced by the previous
        // response.
        requestNet(mCurrentPosition, mPageData);
    }
}
