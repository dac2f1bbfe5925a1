/*
 * Shows the question list for one category, filtered by bizStatus, with a search entry and a sort
 * popup built from the question types in the server response. One AskRequest serves every request.
 * Refresh, load-more, a sort choice and a search result each change it before calling
 * ajson.bbsArticleAskMain, so a keyword or type set once stays in force for later pages and
 * refreshes. netRequestSuccessed fills the adapter and keeps askTypes for the popup. It also shows
 * a search-specific empty panel only when the last request came from search. Scrolling opens or
 * closes the bottom sheet of the hosting AnswersActivity.
 */
package cn.miritra.yctone.activity.index.ask.fmt;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.ask.AnswersActivity;
import cn.miritra.yctone.activity.index.ask.SearchActivity;
import cn.miritra.yctone.adapter.normal.AskAAMineAdatper;
import cn.miritra.yctone.adapter.recycviewadapter.XRecyclerView;
import cn.miritra.yctone.base.BaseFragment;
import cn.miritra.yctone.bean.ask.AskListData;
import cn.miritra.yctone.bean.ask.AskListItemType;
import cn.miritra.yctone.bean.ask.AskRequest;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.ServiceSortPop;

import com.utils.LG;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.List;

/**
 * 已解决 搜索 筛选
 */
public class AskAA_SolvedFmt extends BaseFragment implements View.OnClickListener {

    /**
     * Taken from the first response that carries it. It feeds the popup labels and supplies
     * askTypeId when a label is picked.
     */
    private List<AskListItemType> askTypes;
    private TextView tvSort;
    /**
     * The popup labels are built from askTypes on the first sort tap and reused afterwards.
     */
    private String[] sorts;
    /**
     * Index of the last chosen sort. It is passed back to each new popup as its current item.
     */
    private int selectedSort;
    private LinearLayout searchEmpty;
    /**
     * Set to 1 when results come from a search and to 0 when the sort button is tapped. It decides
     * whether an empty result shows the search empty panel.
     */
    private int type;
    private XRecyclerView xRecyclerView;
    private AskAAMineAdatper mAdapter;
    private int artCatId;
    private int bizStatus;
    private int totalCount;
    private AskRequest parameter;
    private LoadingAndRetryManager manager;
    private LinearLayoutManager layoutManager;

    /**
     * Both values go into the arguments bundle for initDatas to read.
     */
    public static AskAA_SolvedFmt newInstance(int artCatId, int bizStatus) {
        Bundle args = new Bundle();
        args.putInt("artCatId", artCatId);
        args.putInt("bizStatus", bizStatus);
        AskAA_SolvedFmt fragment = new AskAA_SolvedFmt();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initRootView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fmt_ask_aa_solved, null);
    }

    @Override
    protected void initDatas() {
        artCatId = getArguments().getInt("artCatId");
        bizStatus = getArguments().getInt("bizStatus");
        parameter = new AskRequest();
        parameter.artCatId = artCatId;
        parameter.currentPage = 1;
        parameter.pageSize = 20;
        parameter.bizStatus = bizStatus;
        // A bizStatus of 100 clears both ownership flags; any other value sets both isMy and
        // isMyReply to 1.
        if (bizStatus == 100) {
            parameter.isMy = 0;
            parameter.isMyReply = 0;
        } else {
            parameter.isMy = 1;
            parameter.isMyReply = 1;
        }
    }

    @Override
    protected void initViews() {

        // Reuses the layout's loading-and-retry panel as a search empty panel by swapping its icon
        // and message. It is shown only when a search returns no rows.
        searchEmpty = (LinearLayout) findViewById(R.id.id_loading_and_retry);
        ((ImageView) findViewById(R.id.id_iv_msg_icon)).setImageResource(R.drawable.search_empty);
        ((TextView) findViewById(R.id.id_tv_msg)).setText("没有搜索到相关信息");
        tvSort = (TextView) findViewById(R.id.tv_sort);
        tvSort.setOnClickListener(this);
        findViewById(R.id.ll_search).setOnClickListener(this);

        xRecyclerView = (XRecyclerView) findViewById(R.id.xrecyce_view);
        layoutManager = new LinearLayoutManager(getContext());
        xRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new AskAAMineAdatper(null, R.layout.item_ask_item_mine, getContext());
        xRecyclerView.setAdapter(mAdapter);

        xRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This is the same end-of-list test used in onScrolled: with 20 adapter items, the
                // last visible position must be 21. The cast requires AnswersActivity as host.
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
                // At the list's end the sheet expands. Otherwise a positive dy collapses it, and a
                // dy of zero or less expands it if it is not already expanded.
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

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                parameter.currentPage = 1;
                ajson.bbsArticleAskMain(parameter);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before sending, and a failure leaves it advanced. A later
                // retry through initNet therefore requests that same page.
                parameter.currentPage++;
                ajson.bbsArticleAskMain(parameter);
            }
        });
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
        // The loading view stays until the first response or failure replaces it.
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
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens SearchActivity with request code 200, passing hint text and a marker of 200.
            // The result is handled in onActivityResult.
            case R.id.ll_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra(SearchActivity.SearchActivityKey, "搜索标题、关键字等");
                intent.putExtra(SearchActivity.SearchActivityKeyMaker, 200);
                startActivityForResult(intent, 200);
                break;
            case R.id.tv_sort:
                // type is reset before the early return below. Any later empty result then hides
                // the search panel until a new search comes back.
                type = 0;
                // There are no types until a response has delivered them; until then the tap does
                // nothing.
                if (askTypes == null || askTypes.size() == 0) {
                    return;
                }
                if (sorts == null) {
                    sorts = new String[askTypes.size()];
                    for (int i = 0; i < askTypes.size(); i++) {
                        sorts[i] = askTypes.get(i).name;
                    }
                }
                ServiceSortPop popSer = new ServiceSortPop(mContext, sorts) {
                    @Override
                    public void onDismessTodo() {

                    }
                };
                popSer.setCurrentItem(selectedSort);
                popSer.setOnItemClickLinstener(new ServiceSortPop.OnItemClickLinstener() {
                    @Override
                    public void itemClicked(int pos) {
                        // A pick updates the label, the remembered index and askTypeId, then asks
                        // the list to refresh. Any keyword from an earlier search stays in
                        // parameter.
                        tvSort.setText(sorts[pos]);
                        selectedSort = pos;
                        parameter.askTypeId = askTypes.get(pos).id;
                        xRecyclerView.autoRefresh(UIUtils.dip2px(50));
                    }
                });
                popSer.show(tvSort);
                break;
        }
    }


    /**
     * Shows the retry view, stops both indicators and closes the progress dialog if one exists.
     */
    @Override
    public void netRequestFialed() {
        manager.showRetry();
        xRecyclerView.stopLoadMore();
        xRecyclerView.stopRefresh();
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        manager.showContent();
        if (obj instanceof AskListData) {
            AskListData data = (AskListData) obj;
            // Kept from the first response that has it. The indexes in sorts and selectedSort
            // therefore keep matching askTypes.get(pos).
            if (askTypes == null) {
                askTypes = data.data.askTypes;
            }
            if (data.data.articlesList != null && data.data.articlesList.size() > 0) {
                manager.showContent();
                searchEmpty.setVisibility(View.GONE);
                // Page 1 replaces the rows; later pages append.
                if (parameter.currentPage == 1) mAdapter.clear();
                mAdapter.addAll(data.data.articlesList);
                totalCount = data.data.count;
                // With a count of 30 and a page size of 20, page 1 gives 30 > 20 (load-more on)
                // and page 2 gives 30 > 40 (off).
                xRecyclerView.setPullLoadEnable(totalCount > parameter.currentPage * parameter.pageSize);
            } else {
                manager.showEmpty();
                // The search empty panel appears only when the empty result answers a search (type
                // 1).
                searchEmpty.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
            }
            xRecyclerView.stopLoadMore();
            xRecyclerView.stopRefresh();
        } else if (obj instanceof String) {
            TSUtil.show((String) obj);
            manager.showRetry();
        }
        // Closes the progress dialog that onActivityResult shows for a search.
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result counts only when the request and result codes are both 200 and the intent is
        // present; otherwise parameter is left untouched.
        if (requestCode == 200 && resultCode == 200 && data != null) {
            // Marks search mode for the empty-panel choice, shows the dialog, stores the keyword
            // and restarts at page 1. The request is sent directly, not through the list's
            // refresh, and the keyword stays for later requests.
            type = 1;
            dialog.show();
            String key = data.getStringExtra(SearchActivity.SearchActivityKey);
            parameter.keyword = key;
            parameter.currentPage = 1;
            ajson.bbsArticleAskMain(parameter);
        }
    }
}
