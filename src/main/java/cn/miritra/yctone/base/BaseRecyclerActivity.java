/*
 * Runs paged list loading on an XRecyclerView. initViews finds the view and registers a loading
 * listener: pull-to-refresh resets page to "1" and load-more keeps the current page, and both then
 * call the subclass's loadListData. setListPageData takes the next page and the has-next flag from
 * each PagerBean, and onListAfter stops both animations and turns load-more on or off from that
 * flag. The page and hasNextPage fields carry this state between the calls.
 */
package cn.miritra.yctone.base;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.adapter.recycviewadapter.XRecyclerView;
import cn.miritra.yctone.bean.PagerBean;

/**
 * XRecyclerView
 */

public abstract class BaseRecyclerActivity extends BaseFmt {
    /**
     * Page number kept as text; "1" marks the first page, and it is the value sent on the next
     * loadListData.
     */
    protected String page = "1";
    protected boolean hasNextPage = true;
    protected XRecyclerView mRecyclerView;

    @Override
    protected void initViews() {
        mRecyclerView = (XRecyclerView) findViewById(R.id.x_recycler_view);
        setListViewListener();
    }

    /**
     * 加载最新数据或更多的数据
     */
    public void setListPageData(final RcyQuickAdapter mListAdapter, PagerBean data) {
        // 最新或加载更多的数据
        page = data.nextPage;
        hasNextPage = data.hasNextPage;
        // 如果是最新的数据，先清空数据
        if ("1".equals(data.page)) {
            // A response for page "1" comes from a refresh, so old rows are dropped before the new
            // page is shown.
            mListAdapter.clear();
        }
    }

    public void onListAfter() {
        // 执行刷新，关闭底部加载动画
        mRecyclerView.stopRefresh();
        mRecyclerView.stopLoadMore();
        // Load-more stays enabled only while the last PagerBean reported another page.
        mRecyclerView.setPullLoadEnable(hasNextPage);
    }

    // 设置监听
    public void setListViewListener() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // 重置页数
                page = "1";
                loadListData();
            }

            @Override
            public void onLoadMore() {
                loadListData();
            }
        });
    }

    // 加载数据
    protected abstract void loadListData();
}
