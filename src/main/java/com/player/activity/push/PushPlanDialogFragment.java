/*
 * Bottom sheet that lists live-show plans page by page and hands the tapped plan back as event 30.
 * initNet sends pageBean through PushPresenter. onSucceed clears the rows on the first page, fills
 * the adapter, updates the plan-count header and decides whether load-more stays available.
 * Load-more advances pageBean and calls initNet again. Errors, the cancel button and item taps all
 * dismiss the dialog.
 */
package com.player.activity.push;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.bean.RqPageBean;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.views.ExBottomSheetDialogFragment;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.miritra.track.aspect.ClickAspect;
import com.huawei.weplayer.R;
import com.player.bean.RsLiveShowsPlanBean;
import com.player.bean.RsLiveShowsPlanItemBean;
import com.player.presenter.PushPresenter;
import com.player.uitls.PlayerAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

public class PushPlanDialogFragment extends ExBottomSheetDialogFragment implements View.OnClickListener {
    private PlayerAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private AppRefreshLayout mAppRefreshLayout;
    private TextView tv_plan_frequency;

    /**
     * Creates the fragment with an empty arguments bundle; no values are passed in.
     */
    public static PushPlanDialogFragment getInstance() {
        Bundle bundle = new Bundle();
        PushPlanDialogFragment fragment = new PushPlanDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_push_plan;
    }

    @Override
    public void initData() throws Exception {
        // Paging state, created with page 1 and size 20, that the load-more listener advances and
        // initNet sends.
        pageBean = new RqPageBean(1, 20);
    }

    private RqPageBean pageBean;

    @Override
    public void initView(View view) throws Exception {


        tv_plan_frequency = view.findViewById(R.id.tv_plan_frequency);

        view.findViewById(R.id.tv_plan_cancel).setOnClickListener(this);

        mAppRefreshLayout = view.findViewById(R.id.refresh_layout);
        // Pull-to-refresh stays off throughout; load-more starts off, and onSucceed turns it on
        // only while pages remain.
        mAppRefreshLayout.setEnableRefresh(false)
                .setEnableLoadMore(false)
                .setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                        // Moves pageBean to the next page before the request, so isFirstPage is
                        // false and the results append.
                        pageBean.pageAutoAdd();
                        initNet();
                    }
                });

        mRecyclerView = view.findViewById(R.id.recycler_view);
        mAdapter = new PlayerAdapter(getActivity());
        // Event code 30 carries the tapped item object unchanged, and the dialog closes right
        // after posting it.
        mAdapter.setCallBack(new PlayerAdapter.CallBack() {
            @Override
            public void itemOnClick(Object object) throws Exception {
                // post the chosen plan and close the dialog
                EventBean.width(30, object).post();
                dismiss();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void initNet() {
        PushPresenter.pushLiveShowsPlan(getActivity(), pageBean, new BeanCallback<RsLiveShowsPlanBean>() {

            @Override
            public void onError(BaseResponseHead baseResponseHead, Throwable throwable) {
                // After the base error handling, the whole dialog is dismissed rather than left
                // showing an error state.
                super.onError(baseResponseHead, throwable);
                dismiss();
            }

            @Override
            public void onSucceed(BaseResponseHead baseResponseHead, RsLiveShowsPlanBean mData) {
                // Both indicators are stopped, whichever one started this request.
                mAppRefreshLayout.finishLoadMore();
                mAppRefreshLayout.finishRefresh();

                // Only the first page clears the rows; later pages add to what is already listed.
                if (pageBean.isFirstPage()) {
                    mAdapter.clear();
                }

                List<RsLiveShowsPlanItemBean> data = mData.items;
                // Null or empty items set the header count to 0 and show the empty layout; the
                // early return leaves load-more as it was.
                if (data == null || data.size() <= 0) {
                    tv_plan_frequency.setText("直播计划(0)");
                    showEmpty();
                    return;
                }

                // The header shows the server's total count, not the rows loaded, e.g. a total of
                // 45 with 20 rows listed still shows 45.
                tv_plan_frequency.setText("直播计划(" + mData.getTotalCount() + ")");
                for (int i = 0; i < mData.items.size(); i++) {
                    mAdapter.add(new LayoutKeyBean("dialog_push_plan_item", mData.items.get(i)));
                }
                // Load-more stays enabled only while the response says this is not the last page.
                mAppRefreshLayout.setEnableLoadMore(!mData.isLastPage());
                showContent();
            }
        });
    }

    @Override
    public View layoutLoadingView() {
        // The refresh layout is the view handed to the base class as the loading view.
        return mAppRefreshLayout;
    }

    @Override
    public int emptyLayoutId() {
        return R.layout.dialog_push_plan_item_null;
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.tv_plan_cancel) {
                dismiss();
            }
        } finally {
            // Runs in finally so every click is reported to ClickAspect, whichever view was
            // clicked.
            ClickAspect.aspectOf().afterOnClick(view);
        }
    }

    @Override
    public int bottomSheetHeight() {
        return 430;
    }
}
