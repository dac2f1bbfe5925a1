/*
 * Shows a paged list of questions for one category, filtered by the `artCatId` argument, in an
 * `XRecyclerView`. It also drives the bottom sheet of the host `AnswersActivity`. `initDatas`
 * builds the shared `AskRequest` first, and `initViews` then wires refresh, load-more and retry so
 * that each one sends that same request object through `ajson.bbsArticleAskMain`. Results come
 * back through `netRequestSuccessed` or `netRequestFialed`, which fill the adapter and switch the
 * `LoadingAndRetryManager` between its content, empty and retry views. The fragment must sit
 * inside an `AnswersActivity`, because `mContext` is cast to it on every scroll event.
 */
package cn.miritra.yctone.activity.index.ask.fmt;

import android.os.Bundle;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.ask.AnswersActivity;
import cn.miritra.yctone.adapter.normal.AskAAMineAdatper;
import cn.miritra.yctone.adapter.recycviewadapter.XRecyclerView;
import cn.miritra.yctone.base.BaseFragment;
import cn.miritra.yctone.bean.ask.AskListData;
import cn.miritra.yctone.bean.ask.AskListItem;
import cn.miritra.yctone.bean.ask.AskRequest;
import cn.miritra.yctone.utils.TSUtil;

import com.utils.LG;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

public class AskAA_SquereFmt extends BaseFragment {

    private XRecyclerView xRecyclerView;
    private LinearLayoutManager layoutManager;
    private AskAAMineAdatper mAdapter;
    private LoadingAndRetryManager manager;

    /**
     * Category id read from the arguments; it is copied into `parameter` and not used after that.
     */
    private int artCatId;
    private AskRequest parameter;
    /**
     * Total number of matching questions on the server, taken from the last response and used to
     * decide whether load-more stays enabled.
     */
    private int totalCount;

    @Override
    protected View initRootView() {
        return LayoutInflater.from(mContext).inflate(R.layout.item_recy_white, null);

    }

    /**
     * The id travels in the arguments `Bundle` because `initDatas` reads it back from there; a
     * fragment built without this factory has no arguments, so that read would fail.
     */
    public static AskAA_SquereFmt newInstance(int artCatId) {

        Bundle args = new Bundle();
        args.putInt("artCatId", artCatId);
        AskAA_SquereFmt fragment = new AskAA_SquereFmt();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initDatas() {
        artCatId = getArguments().getInt("artCatId");
        // Fixed query: the first page, 20 items per page, and the `isMy`, `bizStatus` and
        // `isMyReply` flags all set to 0; later calls only change `currentPage`.
        parameter = new AskRequest();
        parameter.artCatId = artCatId;
        parameter.currentPage = 1;
        parameter.pageSize = 20;
        parameter.isMy = 0;
        parameter.bizStatus = 0;
        parameter.isMyReply = 0;
    }

    @Override
    public void initViews() {
        xRecyclerView = (XRecyclerView) findViewById(R.id.xrecyce_view);
        layoutManager = new LinearLayoutManager(getContext());
        xRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new AskAAMineAdatper(null, R.layout.item_ask_item_mine, getContext());
        xRecyclerView.setAdapter(mAdapter);

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // A refresh goes back to page 1, so `netRequestSuccessed` clears the list and
                // rebuilds the leading ad item.
                parameter.currentPage = 1;
                ajson.bbsArticleAskMain(parameter);

            }

            @Override
            public void onLoadMore() {
                // The page number is raised before the request, so the response is handled with
                // `currentPage` already at the new page.
                parameter.currentPage++;
                ajson.bbsArticleAskMain(parameter);

            }
        });

        // 隐藏发贴UI处理
        xRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only at rest: when the last visible position is one more than the adapter count,
                // the end of the list is on screen and the sheet is expanded. For example, with 21
                // adapter items (the ad item plus 20 questions), this happens at position 22.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int i = layoutManager.findLastVisibleItemPosition();
                    if (i - 1 == mAdapter.getItemCount()) {
                        if (((AnswersActivity) mContext).isShowBottom().getState() != BottomSheetBehavior.STATE_EXPANDED) {
                            LG.e("onScrollStateChanged=========>" + "EXPANDED");
                            ((AnswersActivity) mContext).isShowBottom().setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int i = layoutManager.findLastVisibleItemPosition();
                // Same end-of-list check as the idle case; otherwise the sign of `dy` picks the
                // state, so positive `dy` collapses the sheet and zero or negative `dy` expands
                // it.
                if (i - 1 == mAdapter.getItemCount()
                        && ((AnswersActivity) mContext).isShowBottom().getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    LG.e("onScrollStateChanged=========>" + "EXPANDED");
                    ((AnswersActivity) mContext).isShowBottom().setState(BottomSheetBehavior.STATE_EXPANDED);
                } else if (dy > 0) {//向下
                    LG.e("onScrolled=========>" + "COLLAPSED");
                    ((AnswersActivity) mContext).isShowBottom().setState(BottomSheetBehavior.STATE_COLLAPSED);

                } else {//向上
                    if (((AnswersActivity) mContext).isShowBottom().getState() != BottomSheetBehavior.STATE_EXPANDED) {
                        LG.e("onScrolled=========>" + "EXPANDED");
                        ((AnswersActivity) mContext).isShowBottom().setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

            }
        });


        // 空布局和点击重试
        manager = LoadingAndRetryManager.generate(xRecyclerView, new OnLoadingAndRetryListener() {

            /** 生成空的（数据为空）布局 */
            @Override
            public View generateEmptyLayout() {
                View emptyView = LayoutInflater.from(mContext).inflate(R.layout.ask_empty, null);
                return emptyView;
            }

            /** 重新加載 */
            @Override
            public void setRetryEvent(View retryView) {
                retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        manager.showLoading();
                        initNet();
                    }
                });
            }

        });
        // The loading view stays up until the first response arrives.
        manager.showLoading();
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void initNet() {
        ajson.bbsArticleAskMain(parameter);
    }

    @Override
    public void netRequestFialed() {
        //显示重试
        manager.showRetry();
        xRecyclerView.stopRefresh();
        xRecyclerView.stopLoadMore();
    }

    @Override
    public void netRequestSuccessed(String whatApi, Object obj) {
        manager.showContent();
        if (obj instanceof AskListData) {
            AskListData data = (AskListData) obj;
            // A response counts as non-empty if it has either questions or ads; `data.data` itself
            // is not null-checked.
            if ((data.data.articlesList != null && data.data.articlesList.size() != 0) || (data.data.adList != null && data.data.adList.size() > 0)) {
                // On page 1 the adapter is emptied and a synthetic item flagged `isFirst` is put
                // first to carry the ad list, ahead of the questions.
                if (parameter.currentPage == 1) {
                    mAdapter.clear();
                    AskListItem askListItem = new AskListItem();
                    askListItem.adList = data.data.adList;
                    askListItem.isFirst = true;
                    mAdapter.add(askListItem);
                }
                mAdapter.addAll(data.data.articlesList);
                totalCount = data.data.count;
                // Load-more stays on while the server count exceeds the rows requested so far:
                // with a count of 45, page 2 gives 45 > 40 (on), and page 3 gives 45 > 60 (off).
                xRecyclerView.setPullLoadEnable(totalCount > (parameter.currentPage * parameter.pageSize) ? true : false);
            } else {
                // This empty check is applied on every page, including load-more pages.
                manager.showEmpty();
            }
            xRecyclerView.stopRefresh();
            xRecyclerView.stopLoadMore();
        } else {
            // A `String` result is treated as an error message, shown as a toast, and the retry
            // view is displayed.
            if (obj instanceof String) {
                TSUtil.show((String) obj);
                manager.showRetry();
            }
        }
    }
}
