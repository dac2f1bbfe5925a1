/*
 * Shows one tab of the goods management list. The sale-status filter comes from the fragment
 * arguments. A single PageData holds the filter, search text and page number for the first load,
 * search, pull-to-refresh and load-more, and every response goes through handleData, which fills
 * the adapter and advances the page. Row buttons open the stock or preview screen, or ask for
 * confirmation before toggling sale status and dropping the row. setStock later writes a new stock
 * value into the row whose stock button was tapped last.
 */
package cn.miritra.yctone.supplier.activity.goods;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.PageData;
import cn.miritra.yctone.supplier.bean.SupplierGoodsListData;
import cn.miritra.yctone.supplier.bean.SupplierGoodsListItem;
import cn.miritra.yctone.supplier.bean.SupplierShelvesData;
import cn.miritra.yctone.supplier.presenter.SupplierGoodsPresenter;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.base.utils.KeyBoardUtils;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.utils.TSUtil;

import java.util.List;

public class GoodsManagerListFragment extends AppFragment implements OnRefreshLoadMoreListener {
    /**
     * Argument key for the tab index passed by getInstance.
     */
    private static final String POSITION = "POSITION";
    private AppRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private EditText mEtSearch;
    private View mFLSearch;
    /**
     * 搜索或则分页
     */
    private PageData mPageData = new PageData();
    /**
     * 商品状态
     */
    private int mPosition;
    /**
     * Rows bound by the anonymous convert below; replaced or appended only in handleData and
     * shrunk by the sale toggles.
     */
    private XQuickAdapter<SupplierGoodsListItem> mAdapter;

    public static GoodsManagerListFragment getInstance(int position) {
        GoodsManagerListFragment fragment = new GoodsManagerListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_fragment_order_list;
    }

    @Override
    public Object getLoadingParentView() {
        // The loading, empty and retry states are drawn over the refresh layout.
        return mRefreshLayout;
    }

    /**
     * Stays true until the first answer has been handled. Until then search(true) from a tab
     * switch returns early.
     */
    private boolean isFirst = true;

    @Override
    public void initData(Bundle savedInstanceState) {
        // 1 filters to on-sale goods ("1") and 2 to off-sale goods ("0"). Any other index,
        // including 0, sets no filter and lists everything.
        mPosition = getArguments().getInt(POSITION, mPosition);
        if (mPosition == 1)
            mPageData.setIsSale("1");
        else if (mPosition == 2)
            mPageData.setIsSale("0");
    }

    @Override
    public void initView(View view) {
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mRefreshLayout = (AppRefreshLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setBackgroundColor(Color.TRANSPARENT);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity()));
        mAdapter = new XQuickAdapter<SupplierGoodsListItem>(getAppActivity(), R.layout.supplier_item_goods_manager_list) {
            @Override
            public void convert(QuickViewHolder holder, final SupplierGoodsListItem item, final int position) {
                holder.setImageUrl(R.id.iv_head_icon, item.getGoodsThumb());
                holder.setText(R.id.tv_name, item.getGoodsName());
                holder.setText(R.id.tv_price, "批发价:" + item.getSupplyPriceDesc());
                holder.setText(R.id.tv_stock, "库存：" + item.getStock());
                holder.setText(R.id.tv_count, "销量：" + item.getSaleCount());
                // The cover overlay appears only on goods that are not on sale.
                holder.setVisible(R.id.tv_cover, !item.isSale());
                /*设置库存*/
                holder.setOnClickListener(R.id.tv_set_stock, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saves the bound position so that setStock, called after the stock screen
                        // returns its event, updates this same row.
                        mItemPosition = position;
                        GoodsStockActivity.startActivity(getAppActivity(), item.getGoodsId());
                    }
                });
                /*设置预览*/
                holder.setOnClickListener(R.id.tv_btn_left, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoodsPreviewActivity.startActivity(getAppActivity(), item.getGoodsId(), item.getGoodsName());
                    }
                });

                /*设置预览*/
                holder.setOnClickListener(R.id.cl_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoodsPreviewActivity.startActivity(getAppActivity(), item.getGoodsId(), item.getGoodsName());
                    }
                });

                /**
                 * 上下架操作
                 */
                if (item.isSale()) {
                    holder.setText(R.id.tv_btn_right, "下架");
                } else {
                    holder.setText(R.id.tv_btn_right, "上架");
                }

                holder.setOnClickListener(R.id.tv_btn_right, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sale state is read at click time, so the confirmation matches the state
                        // the row shows.
                        if (item.isSale()) {
                            unSale(item);
                        } else {
                            sale(item);
                        }
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other actions return false
                // and keep default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(false);
                    return true;
                }
                return false;
            }
        });

        /*不让输入框获取焦点*/
        mFLSearch = findViewById(R.id.fl_search);
        // Starts without focus so the keyboard stays closed until the search box container is
        // tapped.
        mEtSearch.clearFocus();
        mFLSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.requestFocus();
                KeyBoardUtils.openKeyBord(mEtSearch, getAppActivity());
            }
        });
    }

    /**
     * 下架
     */
    private void unSale(final SupplierGoodsListItem item) {
        DialogUtil.two(getAppActivity(), "确定下架?", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "0" takes the goods off sale.
                SupplierShelvesData data = new SupplierShelvesData(item.getGoodsId(), "0");
                SupplierGoodsPresenter.shelves(getAppActivity(), data, new DialogCallback<String>(getAppActivity()) {
                    @Override
                    public void onSucceed(BaseResponseHead head, String result) {
                        TSUtil.show(result);
                        // On success the row is removed locally, whatever this tab's filter, and
                        // no reload is made.
                        mAdapter.remove(item);
                    }
                });
            }
        }, true).show();
    }

    //商品上架
    private void sale(final SupplierGoodsListItem item) {
        DialogUtil.two(getAppActivity(), "确定上架?", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "1" puts the goods on sale.
                SupplierShelvesData data = new SupplierShelvesData(item.getGoodsId(), "1");
                SupplierGoodsPresenter.shelves(getAppActivity(), data, new DialogCallback<String>(getAppActivity()) {
                    @Override
                    public void onSucceed(BaseResponseHead head, String result) {
                        TSUtil.show(result);
                        mAdapter.remove(item);
                    }
                });
            }
        }, true).show();
    }

    /**
     * isSecondTime is true for tab-switch reloads, which are skipped until handleData has run
     * once. A keyboard search passes false and always runs.
     */
    public void search(boolean isSecondTime) {
        if (isSecondTime && isFirst)
            return;
        closeKeyBord();
        String goodsName = mEtSearch.getText().toString().trim();
        mPageData.setGoodsName(goodsName);
        // Resetting to the first page makes handleData replace the list instead of appending to
        // it.
        mPageData.resetPage();
        // DialogCallback shows a progress dialog during the request, unlike the silent refresh
        // path.
        SupplierGoodsPresenter.goods(getAppActivity(), mPageData, new DialogCallback<SupplierGoodsListData>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead head, SupplierGoodsListData result) {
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
        initNet();
    }

    @Override
    public void initNet() {
        // PagerCallback is given the loading layout, so this first load drives its loading, empty
        // and retry states.
        SupplierGoodsPresenter.goods(getAppActivity(), mPageData, new PagerCallback<SupplierGoodsListData>(mLoadingLayout) {
            @Override
            public void onSucceed(BaseResponseHead head, SupplierGoodsListData result) {
                handleData(result);
            }
        });
    }

    /**
     * 刷新或则加载更多
     *
     * @param refreshlayout
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // No reset here: handleData already moved mPageData to the next page after the previous
        // result.
        onRefreshLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // A reset is required before the shared request so the result replaces the list rather
        // than appending.
        mPageData.resetPage();
        onRefreshLoadMore();
    }

    private void onRefreshLoadMore() {
        SupplierGoodsPresenter.goods(getAppActivity(), mPageData, new BeanCallback<SupplierGoodsListData>() {
            @Override
            public void onSucceed(BaseResponseHead head, SupplierGoodsListData result) {
                handleData(result);
            }

            @Override
            public void onAfter() {
                // Both indicators are finished because one request serves both refresh and
                // load-more.
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 处理数据
     */
    private void handleData(SupplierGoodsListData goodsData) {
        // Results arriving while the host is finishing are dropped.
        if (isFinishing())
            return;
        // Cleared before any emptiness check, so even an empty first answer enables tab-switch
        // reloads.
        isFirst = false;
        if (goodsData == null) {
            // No data on the first page shows the empty state. On a later page the rows already
            // loaded stay as they are.
            if (mPageData.isFirstPage()) {
                showEmpty();
            }
            return;
        }

        List<SupplierGoodsListItem> datas = goodsData.getItems();
        if (datas == null || datas.size() <= 0) {
            if (mPageData.isFirstPage()) {
                showEmpty();
            }
            return;
        }
        showContent();
        // For example, a first page of 20 rows replaces the list; if it is not the last page the
        // page number advances, and the next load-more appends the following rows.
        if (mPageData.isFirstPage()) {
            mAdapter.replaceAll(datas);
        } else {
            mAdapter.addAll(datas);
        }
        if (!goodsData.isLastPage()) {
            mPageData.pageAutoAdd();
        }
        // Load-more is disabled once the server reports the last page and re-enabled when a later
        // first page is not the last.
        mRefreshLayout.setEnableLoadMore(!goodsData.isLastPage());
    }

    /**
     * Adapter position recorded by the stock button click; setStock uses it.
     */
    private int mItemPosition;

    public void setStock(int stock) {
        // Any Throwable from reading or updating the row is swallowed, and the list is left as it
        // was.
        try {
            SupplierGoodsListItem item = mAdapter.getItem(mItemPosition);
            // The item keeps stock as text, so the count is turned into a string.
            item.setStock(stock + "");
            mAdapter.notifyItemsData();
        } catch (Throwable e) {
        }
    }
}
