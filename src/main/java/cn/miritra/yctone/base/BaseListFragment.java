/*
 * List fragment base built on XListViewNew. Pull-down resets the page cursor to "1" and pull-up
 * keeps it, and both call loadListData. Each response goes through setListPageData, which clears
 * the adapter on the first page and stores the next cursor. onListAfter then stops the indicators.
 */
package cn.miritra.yctone.base;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.bean.PagerBean;

import com.miritra.base.xlistview.XListViewNew;

/**
 * 抽取列表的基本方法
 */
public abstract class BaseListFragment extends BaseFmt {

    public XListViewNew mListView;

    public String page = "1";

    public boolean hasNextPage = false;

    @Override
    public void initViews() {
        mListView = (XListViewNew) findViewById(R.id.x_list_view);
        mListView.setPullLoadEnable(hasNextPage);
        setListViewListener();
    }

    public void setListPageData(QuickAdapter mAdapter, PagerBean pagerBean) {
        // The clear check runs before page is overwritten, so it reflects the page that was just
        // requested.
        if ("1".equals(page)) {
            mAdapter.clear();
        }
        page = pagerBean.nextPage;
        hasNextPage = pagerBean.hasNextPage;
    }

    public void onListAfter() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        // Load-more stays disabled until a response reports hasNextPage as true, because the flag
        // starts false.
        mListView.setPullLoadEnable(hasNextPage);
    }

    public void setListViewListener() {
        mListView.setXListViewListener(new XListViewNew.IXListViewListener() {

            @Override
            public void onRefresh() {
                page = "1";
                loadListData();
            }

            @Override
            public void onLoadMore() {
                loadListData();
            }
        });
    }

    public abstract void loadListData();

}
