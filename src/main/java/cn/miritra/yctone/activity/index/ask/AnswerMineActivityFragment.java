/*
 * Shows a paged list of the signed-in user's own questions (tab position 0) or own replies (any
 * other position) within one article category. initData builds one AskRequest from the fragment
 * arguments, and initNet sends it through AskPresenter; the callback pushes both tab totals up to
 * the host AnswerMineActivity and then fills the adapter. Pull-to-refresh resets the request to
 * page 1, and load-more bumps the page before calling initNet again. The host must be an
 * AnswerMineActivity, and a posted "article_delete_succeed" string event triggers a reload.
 */
package cn.miritra.yctone.activity.index.ask;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.ask.presenter.AskPresenter;
import cn.miritra.yctone.adapter.normal.AskMineAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerFragment;
import cn.miritra.yctone.bean.ask.AskListBean;
import cn.miritra.yctone.bean.ask.AskRequest;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.PagerCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的提问
 */

public class AnswerMineActivityFragment extends AppRefreshRecyclerFragment {

    /**
     * Bundle keys shared by getInstance and initData, so the names must stay in step.
     */
    private static String STR_position = "position";
    private static String STR_artCatId = "artCatId";
    /**
     * Overwritten by bean.count on every non-empty page, then compared with the number of rows
     * fetched so far.
     */
    private int totalCount = 1;
    private AnswerMineActivity mAnswerMineActivity;
    private int position;
    /**
     * Stays 0 until the first response that carries askTypes, then takes the id of that list's
     * first entry.
     */
    private int articleType;
    private int artCatId;

    /**
     * Stores both values as fragment arguments, which Android restores when it recreates the
     * fragment.
     */
    public static AnswerMineActivityFragment getInstance(int position, int artCatId) {
        AnswerMineActivityFragment fragment = new AnswerMineActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(STR_position, position);
        bundle.putInt(STR_artCatId, artCatId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private AskMineAdapter mAdapter;
    private AskRequest parameter;

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments() is only non-null when the fragment was built through getInstance.
        position = getArguments().getInt(STR_position);
        artCatId = getArguments().getInt(STR_artCatId);
        parameter = new AskRequest();
        parameter.artCatId = artCatId;
        // This page size also drives the load-more check in initNet.
        parameter.pageSize = 20;
        parameter.currentPage = 1;

        // Exactly one of the two flags is 1, which picks between the user's own questions and the
        // user's own replies.
        if (position == 0) {//我的提问
            parameter.isMy = 1;
            parameter.isMyReply =0;
        }else {//我的回复
            parameter.isMyReply = 1;
            parameter.isMy = 0;

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be AnswerMineActivity or this cast throws; the reference is
        // needed to call showTabData from the network callback.
        mAnswerMineActivity = (AnswerMineActivity) context;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // Starts with no data; rows arrive only through initNet.
        mAdapter = new AskMineAdapter(null, R.layout.item_ask_item_mine, getActivity());
        mAdapter.setShowHeadLine(true);
        getAppRefreshLayout().setBackgroundColor(Color.WHITE);
        getAppRefreshLayout().setEnableRefresh(true);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRecyclerView().setAdapter(mAdapter);
    }

    @Override
    public void initNet() {
        AskPresenter.bbsArticleAskMain(getAppActivity(), parameter, new PagerCallback<AskListBean>(mLoadingLayout) {
            @Override
            public void onSucceed(BaseResponseHead head, AskListBean bean) {
                //刷新tab数据
                mAnswerMineActivity.showTabData(bean.isMyReplyTotalCount, bean.isMyTotalCount);
                // Runs only while articleType is still 0, so later pages and refreshes do not
                // change it.
                if (articleType == 0) {
                    if (bean.askTypes != null && bean.askTypes.size() > 0) {
                        articleType = bean.askTypes.get(0).id;
                    }
                }
                // Called before the empty check, so the refresh or load-more spinner stops even
                // when nothing comes back.
                finishRefreshAndLoadMore();

                if (bean.articlesList != null && bean.articlesList.size() > 0) {
                    // Page 1 replaces the list, while later pages append to it.
                    if (parameter.currentPage == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addAll(bean.articlesList);
                    totalCount = bean.count;
                    // With count 45 and pageSize 20, page 2 gives 45 > 40 and load-more stays on;
                    // page 3 gives 45 > 60 and turns it off.
                    getAppRefreshLayout().setEnableLoadMore(totalCount > parameter.currentPage * parameter.pageSize);
                } else {
                    // Reached on any page that returns no articles, including a load-more page.
                    showEmpty();
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        parameter.currentPage = 1;
        initNet();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request, so the callback's page-1 check sees the new
        // value.
        parameter.currentPage = parameter.currentPage + 1;
        initNet();
    }
    //文章删除后刷新
    @Subscribe
    public void onEventMainThread(String oper) {
        // Reloads using the current currentPage as it is, so the list is cleared only when that
        // value is 1.
        if ("article_delete_succeed".equals(oper)) {
            initNet();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Takes this fragment off the default EventBus so the @Subscribe method stops receiving
        // strings once it is destroyed.
        EventBus.getDefault().unregister(this);
    }



}
