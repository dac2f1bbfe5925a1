/*
 * Shows the public, paged list of questions for one article category, optionally filtered by
 * status. initData reads the category and status from the arguments into one AskRequest, with the
 * "mine" flags cleared. initNet posts that request through AskPresenter and fills the adapter.
 * Refresh resets the request to page 1, and load-more increments the page before calling initNet
 * again.
 */
package cn.miritra.yctone.activity.index.ask;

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

/**
 * 广场
 */

public class AnswersActivityFragment extends AppRefreshRecyclerFragment {

    /**
     * Argument keys written by newInstance and read back in initData.
     */
    private static String STR_status = "status";
    private static String STR_artCatId = "artCatId";

    /**
     * Last total reported by the server, used only for the load-more check.
     */
    private int totalCount;

    /**
     * The status passed in is either a bizStatus value or a negative number meaning "all".
     */
    public static AnswersActivityFragment newInstance(int artCatId, int status) {
        AnswersActivityFragment fragment = new AnswersActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(STR_artCatId, artCatId);
        bundle.putInt(STR_status, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    private AskMineAdapter mAdapter;
    private AskRequest parameter;
    private int artCatId;
    private int status;

    @Override
    public void initData(Bundle savedInstanceState) {
        artCatId = getArguments().getInt(STR_artCatId);
        status = getArguments().getInt(STR_status);
        parameter = new AskRequest();
        parameter.artCatId = artCatId;
        parameter.currentPage = 1;
        parameter.pageSize = 20;
        // Both flags are 0, so the list is not narrowed to the current user.
        parameter.isMy=0; //0全部 1我的提问
        parameter.isMyReply = 0;//0全部提问 1我的回答
        // For example, status -1 leaves bizStatus null, so the server gets no status filter, while
        // status 100 is sent as bizStatus 100.
        if (status < 0) {
            parameter.bizStatus = null;
        } else {
            parameter.bizStatus = status;
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mAdapter = new AskMineAdapter(null, R.layout.item_ask_item_mine, getActivity());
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


                // A response counts as empty only when both the article list and the ad list are
                // empty.
                if ((bean.articlesList==null || bean.articlesList.size()==0) && (bean.adList==null || bean.adList.size()<=0)){
                    showEmpty();
                }else {
                    // Page 1 replaces the list, while later pages are appended.
                    if (parameter.currentPage == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addAll(bean.articlesList);
                    totalCount = bean.count;
                    // The refresh and load-more indicators are finished only in this non-empty
                    // branch.
                    finishRefreshAndLoadMore();
                    // With count 20 and pageSize 20, page 1 gives 20 > 20, which is false, so
                    // load-more is disabled.
                    getAppRefreshLayout().setEnableLoadMore(totalCount > parameter.currentPage * parameter.pageSize);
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
        parameter.currentPage = parameter.currentPage + 1;
        initNet();
    }
}
