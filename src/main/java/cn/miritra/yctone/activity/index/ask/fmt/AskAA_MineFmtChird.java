/*
 * Shows one paged list of the user's own questions: posted ones for position 0, answered ones for
 * any other position. The list is fetched through ajson.bbsArticleAskMain with a single AskRequest
 * that every request reuses and changes. Pull-to-refresh resets currentPage to 1 and load-more
 * increments it. netRequestSuccessed clears the adapter only for page 1 and keeps load-more
 * enabled while the server reports more rows. A LoadingAndRetryManager wrapped around the list
 * switches between loading, content, empty and retry views. Scrolling opens or closes the bottom
 * sheet of the hosting AnswersActivity, and an EventBus string event forces a refresh.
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
import cn.miritra.yctone.bean.ask.AskRequest;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;

import com.utils.LG;

import de.greenrobot.event.EventBus;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

/**
 * 我发布的 我回答的
 */
public class AskAA_MineFmtChird extends BaseFragment {

    private int position;
    private int artCatId;
    private XRecyclerView xRecyclerView;
    private AskAAMineAdatper mAdapter;
    private AskRequest parameter;
    /**
     * Starts at 1 and is overwritten by the server count whenever a response carries rows.
     */
    private int totalCount = 1;
    private int totalDis;
    private int articleType;
    private LoadingAndRetryManager manager;
    private LinearLayoutManager layoutManager;

    public static AskAA_MineFmtChird getInstance(int position, int artCatId) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("artCatId", artCatId);
        AskAA_MineFmtChird fragment = new AskAA_MineFmtChird();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initRootView() {
        return LayoutInflater.from(mContext).inflate(R.layout.item_recy_white, null);
    }

    @Override
    protected void initDatas() {
        // Registration lets onEventMainThread receive posted events. It is paired with unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        position = getArguments().getInt("position");
        artCatId = getArguments().getInt("artCatId");

        parameter = new AskRequest();
        parameter.artCatId = artCatId;
        parameter.pageSize = 20;
        parameter.currentPage = 1;
        // The position picks the filter flags. 0 gives isMy=1 and isMyReply=0; any other value
        // gives isMyReply=1 and isMy=0.
        if (position == 0) {
            parameter.isMy = 1;
            parameter.isMyReply = 0;
        } else {
            parameter.isMyReply = 1;
            parameter.isMy = 0;
        }
    }

    @Override
    protected void initViews() {
        xRecyclerView = (XRecyclerView) findViewById(R.id.xrecyce_view);
        layoutManager = new LinearLayoutManager(getContext());
        xRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data. Rows arrive only through addAll in netRequestSuccessed.
        mAdapter = new AskAAMineAdatper(null, R.layout.item_ask_item_mine, getContext());
        xRecyclerView.setAdapter(mAdapter);

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                parameter.currentPage = 1;
                ajson.bbsArticleAskMain(parameter);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent. If that request fails, the
                // number stays advanced, so the retry button (through initNet) asks for the same
                // next page.
                parameter.currentPage++;
                ajson.bbsArticleAskMain(parameter);
            }
        });
        xRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only when scrolling settles. The sheet expands when the last visible
                // position minus one equals the adapter's item count; with 20 adapter items, for
                // example, the last visible position must be 21. Casting mContext requires the
                // fragment to be hosted by AnswersActivity.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个可见的ItemPosition
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    int i = lastVisiblePosition - 1;
                    if (i == mAdapter.getItemCount()) {
                        if (((AnswersActivity) mContext).isShowBottom().getState() != BottomSheetBehavior.STATE_EXPANDED)
                            ((AnswersActivity) mContext).isShowBottom().setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll step. At the list's end the sheet expands. Otherwise a
                // positive dy (content moving up) collapses it, and a dy of zero or less expands
                // it if it is not already expanded.
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                int i = lastVisiblePosition - 1;
                if (i == mAdapter.getItemCount()
                        && ((AnswersActivity) mContext).isShowBottom().getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    LG.e("onScrollStateChanged=========>EXPANDED");
                    ((AnswersActivity) mContext).isShowBottom().setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    if (dy > 0) {
                        ((AnswersActivity) mContext).isShowBottom().setState(BottomSheetBehavior.STATE_COLLAPSED);
                    } else {
                        if (((AnswersActivity) mContext).isShowBottom().getState() != BottomSheetBehavior.STATE_EXPANDED) {
                            ((AnswersActivity) mContext).isShowBottom().setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    }
                }
            }
        });
        // The retry button switches back to the loading view and resends the request through
        // initNet.
        manager = LoadingAndRetryManager.generate(xRecyclerView, new OnLoadingAndRetryListener() {
            @Override
            public View generateEmptyLayout() {
                View empty = LayoutInflater.from(mContext).inflate(R.layout.ask_empty, null);
                return empty;
            }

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
        // The loading view stays until the first response or failure replaces it with content,
        // empty or retry.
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
        // Sends parameter as it stands, with its current page number and filter flags.
        ajson.bbsArticleAskMain(parameter);
    }

    @Override
    public void netRequestFialed() {
        super.netRequestFialed();
        manager.showRetry();
        xRecyclerView.stopRefresh();
        xRecyclerView.stopLoadMore();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        // Content is shown first; the empty or retry view may replace it further down.
        manager.showContent();
        if (obj != null && obj instanceof AskListData) {
            AskListData data = (AskListData) obj;
            // articleType is taken from the first askTypes entry of a response that has one. It is
            // not read again once it is nonzero.
            if (articleType == 0) {
                if (data.data.askTypes != null && data.data.askTypes.size() > 0) {
                    articleType = data.data.askTypes.get(0).id;
                }
            }
            //列表数据
            if (data.data.articlesList != null && data.data.articlesList.size() > 0) {
                // Page 1 (first load or refresh) replaces the rows; later pages are appended.
                if (parameter.currentPage == 1) {
                    mAdapter.clear();
                }
                mAdapter.addAll(data.data.articlesList);
                totalCount = data.data.count;
                // Load-more stays on while the server count exceeds the rows requested so far.
                // With a count of 45 and a page size of 20, page 2 gives 45 > 40 (on) and page 3
                // gives 45 > 60 (off).
                xRecyclerView.setPullLoadEnable(totalCount > parameter.currentPage * parameter.pageSize);
            } else {
                // A response with no rows shows the empty layout, whichever page was requested.
                manager.showEmpty();
            }
        } else if (obj instanceof String) {
            TSUtil.show((String) obj);
            manager.showRetry();
        }
        // Both indicators stop at the end of every response, so no spinner keeps running.
        xRecyclerView.stopRefresh();
        xRecyclerView.stopLoadMore();
    }

    /**
     * EventBus calls this method on the main thread by its name. Only the delete string triggers a
     * refresh, with a 50dp pull; every other string is ignored.
     */
    public void onEventMainThread(String event) {
        if ("article_delete_succeed".equals(event)) {
            xRecyclerView.autoRefresh(UIUtils.dip2px(50));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
