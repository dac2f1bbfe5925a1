/*
 * Shows a paged list of past live-show records with pull-to-refresh and load-more. Refresh resets
 * the shared pageBean and load-more advances it; both then call initNet, which asks PushPresenter
 * for that page. The success callback clears the adapter only on the first page, appends each item
 * and turns load-more on or off from isLastPage. Both indicators are finished on success and on
 * error so neither is left spinning.
 */
package com.player.activity.push;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.RqPageBean;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.huawei.weplayer.R;
import com.player.bean.RsLiveShowsRecordBean;
import com.player.presenter.PushPresenter;
import com.player.uitls.PlayerAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 直播记录
 */
@Route(path = "/push/record_activity")
public class PushRecordActivity extends AppActivity implements OnLoadMoreListener, OnRefreshListener {
    public static void startActivity(Activity activity) {
        ARouter.getInstance().build("/push/record_activity")
                .navigation(activity);
    }

    private PlayerAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private AppRefreshLayout mAppRefreshLayout;
    /**
     * Shared paging state, built with (1, 20): onRefresh and onLoadMore change it, and the
     * callback in initNet reads it to decide whether to clear the list.
     */
    private RqPageBean pageBean = new RqPageBean(1, 20);

    @Override
    public void initData(Bundle mBundle) {
    }

    @Override
    public void initView(View mRootView) {
        mRecyclerView = findViewById(R.id.recycler_view);
        mAppRefreshLayout = findViewById(R.id.refresh_layout);
        // Load-more starts disabled so it cannot fire before the first page arrives; onSucceed
        // enables it only after a non-empty page that is not the last.
        mAppRefreshLayout.setEnableRefresh(true)
                .setEnableLoadMore(false)
                .setOnLoadMoreListener(this)
                .setOnRefreshListener(this);
        mAdapter = new PlayerAdapter(getAppActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.refresh_recycler_view;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Moves pageBean forward before the request so initNet fetches the following page.
        pageBean.pageAutoAdd();
        initNet();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Returning to the first page makes onSucceed clear the adapter before adding the fresh
        // items.
        pageBean.resetPage();
        initNet();
    }

    @Override
    public void initTitle(DefTitleBar mDefTitleBar) {
        mDefTitleBar.setTitle("直播记录");
    }

    @Override
    public void setEmptyEventClick(View emptyView) {
        // Fills the empty view with this screen's own image and message.
        ImageView id_iv_loading = emptyView.findViewById(R.id.id_iv_loading);
        id_iv_loading.setImageResource(R.drawable.null_order_pic2x);
        TextView tv_content = emptyView.findViewById(R.id.tv_content);
        tv_content.setText("暂无直播记录");
    }

    @Override
    public void afterBindView() {
        showLoading();
    }

    @Override
    public void initNet() {
        // mLoadingLayout is handed to PagerCallback; the overrides below add finishing of the
        // refresh layout on both outcomes.
        PushPresenter.pushLiveShowsRecord(getAppActivity(), pageBean, new PagerCallback<RsLiveShowsRecordBean>(mLoadingLayout) {
            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                super.onError(head, e);
                finishLayout();
            }

            // Finishes both indicators whichever one started the request, because the callback
            // does not know whether a refresh or a load-more triggered it.
            private void finishLayout() {
                mAppRefreshLayout.finishLoadMore();
                mAppRefreshLayout.finishRefresh();
            }

            @Override
            public void onSucceed(BaseResponseHead head, RsLiveShowsRecordBean mRsRecordBean) {
                finishLayout();
                // On the first page the old rows are dropped so a refresh replaces the list; on
                // later pages rows accumulate.
                if (pageBean.isFirstPage()) {
                    mAdapter.clear();
                }
                List<RsLiveShowsRecordBean.ItemBean> items = mRsRecordBean.items;
                // A null or empty items list goes to showEmpty, and the load-more setting is left
                // as it was.
                if (items != null && items.size() > 0) {
                    for (int i = 0; i < mRsRecordBean.items.size(); i++) {
                        mAdapter.add(new LayoutKeyBean("activity_push_record_item", mRsRecordBean.items.get(i)));
                    }
                    // Example: a first page whose isLastPage is false turns load-more on; when a
                    // later page reports isLastPage true it is turned off and no more pages are
                    // requested.
                    mAppRefreshLayout.setEnableLoadMore(mRsRecordBean.isLastPage() ? false : true);
                } else {
                    showEmpty();
                }
            }
        });
    }
}
