/*
 * Shows one status tab of the supplier's orders as a paged, pull-to-refresh list with a goods-name
 * search box. initData maps the tab position to a filter code kept in the shared PageData. Every
 * request (first load, retry, search, pull refresh and load more) sends that PageData to
 * SupplierOrderPresenter.orders. All replies go through handleData, which replaces the list on the
 * first page, appends on later pages and advances the page only while more pages remain. Event 120
 * and refresh() both trigger the layout's automatic refresh.
 */
package cn.miritra.yctone.supplier.activity.order;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.PageData;
import cn.miritra.yctone.supplier.bean.SupplierOrderListData;
import cn.miritra.yctone.supplier.bean.SupplierOrderListItem;
import cn.miritra.yctone.supplier.presenter.SupplierOrderPresenter;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.base.utils.KeyBoardUtils;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SupplierOrderItemFragment extends AppFragment implements OnRefreshLoadMoreListener {
    private static final String POSITION = "POSITION";
    private int mPosition; // 0:全部，1:待付款 2:待发货 3:待收货 4:待评价
    private AppRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Holds the paging position, the status filter and the search keyword. The keyword stays set
     * after a search, so later refreshes and load-more pages keep filtering by it.
     */
    private PageData mPageData = new PageData();
    private SupplierOrderItemAdapter mAdapter;
    private String mFilterType;//0:全部;10:待付款;20:待发货;30:待收货;40:待评价

    private EditText mEtSearch;
    private View mFLSearch;

    /**
     * The position travels in the arguments so that initData can read it back.
     */
    public static SupplierOrderItemFragment getInstance(int position) {
        SupplierOrderItemFragment fragment = new SupplierOrderItemFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_fragment_order_list;
    }

    @Override
    public Object getLoadingParentView() {
        return mRefreshLayout;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        int defVaule = 0;// 0---4 下标
        // Positions 0 to 4 map to the codes 0, 10, 20, 30 and 40. Any other position leaves
        // mFilterType null, and that null is what gets stored in mPageData.
        mPosition = getArguments().getInt(POSITION, defVaule);
        switch (mPosition) {
            case 0:
                mFilterType = "0";
                break;
            case 1:
                mFilterType = "10";
                break;
            case 2:
                mFilterType = "20";
                break;
            case 3:
                mFilterType = "30";
                break;
            case 4:
                mFilterType = "40";
                break;
        }
        mPageData.setFilterType(mFilterType);
    }

    /**
     * findViewById & setData
     */
    @Override
    public void initView(View view) {
        mEtSearch = (EditText) findViewById(R.id.et_search);

        mRefreshLayout = (AppRefreshLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setBackgroundColor(Color.TRANSPARENT);
        // This fragment receives both the pull-down refresh and the pull-up load-more callbacks.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity()));
        mAdapter = new SupplierOrderItemAdapter(getAppActivity());
        mRecyclerView.setAdapter(mAdapter);

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3：键盘搜索键
                if (actionId == 3) {
                    // The value 3 equals EditorInfo.IME_ACTION_SEARCH. Returning true consumes
                    // that action, and every other action falls through to default handling.
                    search();
                    return true;
                }
                return false;
            }
        });

        mFLSearch = findViewById(R.id.fl_search);
        // Focus is cleared so the keyboard stays closed until the search frame is tapped, which
        // refocuses the field and opens the keyboard.
        mEtSearch.clearFocus();
        mFLSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.requestFocus();
                KeyBoardUtils.openKeyBord(mEtSearch, getAppActivity());
            }
        });
    }

    private void search() {//隐藏键盘，搜索
        KeyBoardUtils.closeKeyBord(getAppActivity());
        String key = mEtSearch.getText().toString().trim();
        // The trimmed text becomes the goods-name filter and paging restarts, so handleData treats
        // the reply as a first page and replaces the list.
        mPageData.setOrderGoodsName(key);
        mPageData.resetPage();
        SupplierOrderPresenter.orders(getAppActivity(), mPageData, new DialogCallback<SupplierOrderListData>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead head, SupplierOrderListData result) {
                handleData(result);
            }
        });
    }

    @Override
    public void afterBindView() {
        showLoading();
    }

    @Override
    public void onRetryClick() {
        // Retry reruns the initial load with the current PageData, including its current page
        // number.
        initNet();
    }

    @Override
    public void initNet() {
        // The initial load reports through the loading layout, unlike search, which uses a dialog
        // callback, and pull gestures, which use a plain callback.
        SupplierOrderPresenter.orders(getAppActivity(), mPageData, new PagerCallback<SupplierOrderListData>(mLoadingLayout) {
            @Override
            public void onSucceed(BaseResponseHead head, SupplierOrderListData result) {
                handleData(result);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load more does not reset the page, because after each successful non-last reply PageData
        // already points at the next page.
        onRefreshLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting first makes handleData replace the rows rather than append to them.
        mPageData.resetPage();
        onRefreshLoadMore();
    }

    @Subscribe
    public void onEvent(EventBean eventBean) {
        switch (eventBean.mEvent) {
            case 120:// 120 刷新供应商订单列表(全部/待付款)
                // Only the all and pending-payment tabs react; the other tabs keep their current
                // data.
                if (mPosition == 0 || mPosition == 1) {
                    refresh();
                }
                break;
        }
    }

    // 上拉，下拉
    private void onRefreshLoadMore() {
        SupplierOrderPresenter.orders(getAppActivity(), mPageData, new BeanCallback<SupplierOrderListData>() {
            @Override
            public void onSucceed(BaseResponseHead head, SupplierOrderListData result) {
                handleData(result);
            }

            @Override
            public void onAfter() {
                // The same request serves both gestures, so onAfter ends both indicators whichever
                // one started it.
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
            }
        });
    }

    private void handleData(SupplierOrderListData result) {
        // Replies that arrive while the host is finishing are dropped.
        if (isFinishing()) return;
        // 请求失败
        if (result == null) {
            // 第一次加载失败要显示
            if (mPageData.isFirstPage()) {
                // Only a first-page failure turns into the empty view; a failed load-more keeps
                // the rows already shown.
                showEmpty();
            }
            return;
        }

        List<SupplierOrderListItem> items = result.getItems();
        if (items != null && items.size() > 0) {
            showContent();
            // isFirstPage is checked before pageAutoAdd. A first-page reply replaces all rows,
            // then the page advances, so the next load-more request fetches the following page and
            // its reply is appended.
            if (mPageData.isFirstPage()) {
                mAdapter.replaceAll(items);
            } else {
                mAdapter.addAll(items);
            }
            // On the last page the page number stays put and load more is switched off, until a
            // later reply that is not the last page turns it back on.
            if (!result.isLastPage()) {
                mPageData.pageAutoAdd();
            }

            // 下拉加载更多控制
            boolean isNoMoreData = result.isLastPage();
            mRefreshLayout.setEnableLoadMore(!isNoMoreData);
            return;
        }

        // An empty items list on a later page leaves both the rows and the load-more setting
        // unchanged.
        if (mPageData.isFirstPage()) {
            showEmpty();
        }
    }

    public void refresh() {
        // Guards against calls that arrive before initView has found the refresh layout.
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }
}
