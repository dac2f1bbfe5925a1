/*
 * Shows a paged goods list whose whole query lives in one mutable GoodsListParams, mParameter,
 * which every search, sort, filter and discount toggle edits before reloading. initData reads the
 * arguments from getInstance and resets paging, initView wires the header, search box, filter bar,
 * discount button and refresh layout, and initNet makes the first request. Later reloads go
 * through loadByDialog, which returns to page 0. Each response reaches handleData, which updates
 * the filter bar and discount button, tags items for single or double layout, replaces or appends
 * adapter data, and advances pageNumber only when another page exists.
 */
package cn.miritra.yctone.activity.goods.list;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.GoodsHeadLayout;
import cn.miritra.yctone.activity.goods.list.bean.FilterBarPopupBean;
import cn.miritra.yctone.activity.goods.list.bean.GoodsListData;
import cn.miritra.yctone.activity.goods.list.bean.PriceBreakDiscountActivity;
import cn.miritra.yctone.activity.goods.list.popup.GoodsFilterPopup;
import cn.miritra.yctone.activity.goods.store.uitls.GoodStoreAdapter;
import cn.miritra.yctone.activity.goods.store.uitls.XSearchView;
import cn.miritra.yctone.activity.goods.store.uitls.XToolbar;
import cn.miritra.yctone.activity.index.study.bean.SearchType;
import cn.miritra.yctone.bean.main.IndexItemBean;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.bean.GoodsListParams;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.route.bean.GoodsUIParams;
import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.base.views.adapter.XGridLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class GoodsListFragment extends AppFragment implements OnRefreshLoadMoreListener {


    /**
     * Passes no UI parameters, so initData falls back to a default GoodsUIParams.
     */
    public static GoodsListFragment getInstance(GoodsListParams parameter) {
        return getInstance(parameter, null);
    }

    /**
     * A null uiParameter is left out of the bundle and replaced by a new instance in initData.
     */
    public static GoodsListFragment getInstance(GoodsListParams parameter, GoodsUIParams uiParameter) {
        GoodsListFragment fragment = new GoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(GoodsListFragment.PARAMETER, parameter);
        if (uiParameter != null) {
            bundle.putSerializable(GoodsListFragment.GOODS_UI_PARAMS, uiParameter);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * This default is overwritten in initData by the argument value, or by a fresh instance when
     * that is null.
     */
    private GoodsUIParams mUIParameter = new GoodsUIParams();
    /**
     * true tags items as type 1 with layout key "Goods_Pre_One", false as type 100 with
     * "Goods_Pre_Double"; the header image and onRightClick both flip it.
     */
    private boolean mIsList = true;
    /**
     * Sort, paging, keyword, filters, target and activityIds are all set on this object and sent
     * with every request; pageNumber 0 marks the first page.
     */
    private GoodsListParams mParameter;
    private GoodsHeadLayout mGoodsHeadLayout;

    private AppRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private GoodStoreAdapter mAdapter;
    private GridLayoutManager mLayoutManager;
    public static final String TYPE_ONE = "0";
    private FrameLayout mFLFilter;
    private TextView mTvFilter;
    /**
     * Last response, kept so showFilterPopup can read its filter bar items; set before the empty
     * check, so it is stored even for an empty result.
     */
    private GoodsListData mData;
    /**
     * Stays null until setEmptyEventClick runs, so showOnError checks it before writing the server
     * message.
     */
    private TextView mTvEmpty;
    private LinearLayout ll_root;
    private TextView mTvFull;
    /**
     * Replaced by handleFullData on each response outside store mode; fullChange and doChange flip
     * its usedInQuery flag locally between responses.
     */
    private PriceBreakDiscountActivity priceBreakDiscountActivity;

    @Override
    public Object getContentLayout() {
        return R.layout.app_fragment_goods_list;
    }

    @Override
    public Object getLoadingParentView() {
        return mRefreshLayout;
    }

    @Override
    public void setEmptyEventClick(View containerEmpty) {
        // Any failure while finding or filling the empty views is swallowed, so setting up the
        // empty state never stops the fragment.
        try {
            ImageView iv = containerEmpty.findViewById(R.id.id_iv_loading);
            mTvEmpty = containerEmpty.findViewById(R.id.tv_content);
            // A non-empty keyword means the empty result came from a search, so the search picture
            // and text are used.
            if (mParameter != null && !BaseStringUtils.isEmpty(mParameter.getKeyword())) {
                iv.setImageResource(R.drawable.null_search_pic2x);
                mTvEmpty.setText("暂无相关搜索");
            } else {
                iv.setImageResource(R.drawable.null_messages_pic2x);
                mTvEmpty.setText("暂无数据");
            }
        } catch (Throwable e) {
        }
    }

    public static final String PARAMETER = "parameter";
    public static final String GOODS_UI_PARAMS = "GoodsUIParams";

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Expects arguments set through getInstance; either parameter may be missing and is
        // replaced below.
        mParameter = (GoodsListParams) bundle.getSerializable(PARAMETER);
        mUIParameter = (GoodsUIParams) bundle.getSerializable(GOODS_UI_PARAMS);
        if (mParameter == null) {
            mParameter = new GoodsListParams();
        }
        if (mUIParameter == null) {
            mUIParameter = new GoodsUIParams();
        }
        // Every fragment starts on page 0 with 20 items per page and sort "1", overwriting any
        // values the caller put in these fields.
        mParameter.pageNumber = 0;
        mParameter.pageSize = "20";
        mParameter.pageSort = "1";
    }

    @Override
    public void initView(View view) {
        ll_root = findViewById(R.id.ll_root);
        XSearchView mTopSearchView = findViewById(R.id.top_sv);
        if (mUIParameter.isShowSearchView()) {
            mTopSearchView.setVisibility(View.VISIBLE);
            mTopSearchView.setEdtTextHint(mUIParameter.getShowSearchViewHint());
            mTopSearchView.setOnClickListenEnabled(true, new XToolbar.XToolbarListen() {
                @Override
                public void onClickListen(String key, View view, int eventType) throws Exception {
                    // Only the keyword changes; other filters stay and the list reloads from page
                    // 0.
                    mParameter.setKeyword(key);
                    loadByDialog();
                }
            });
        } else {
            mTopSearchView.setVisibility(View.GONE);
        }
        mGoodsHeadLayout = findViewById(R.id.goods_head_layout);
        mGoodsHeadLayout.setParameter(mParameter);
        mGoodsHeadLayout.setOnCommitListener(new GoodsFilterPopup.OnCommitListener() {
            @Override
            public void onCommitted(String departureArea, String priceRange, String supplierProtocolTypes, String goodsBrandIds, String goodsAttributes) {
                // The popup's choices overwrite all five filter fields; a departure area of "0"
                // means all areas and is sent as null.
                mParameter.departureArea = departureArea;
                //全部是0
                if ("0".equalsIgnoreCase(mParameter.departureArea)) {
                    mParameter.departureArea = null;
                }
                mParameter.priceRange = priceRange;
                mParameter.supplierProtocolTypes = supplierProtocolTypes;
                mParameter.goodsBrandIds = goodsBrandIds;
                mParameter.goodsAttributes = goodsAttributes;
                loadByDialog();
            }
        });
        mGoodsHeadLayout.setOnTabCheckListener(new GoodsHeadLayout.OnTabCheckListener() {
            @Override
            public void onTabCheckListener(GoodsListParams mParameter) {
                // The callback parameter shadows the field, so the outer reference is needed; only
                // pageSort is copied across.
                GoodsListFragment.this.mParameter.pageSort = mParameter.pageSort;
                loadByDialog();
            }

            @Override
            public void onRightImageCheckListener(boolean isList) {
                if (mAdapter == null) {
                    return;
                }
                mIsList = isList;
                mAdapter.resetData(mIsList);
            }
        });
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setBackgroundColor(Color.TRANSPARENT);
        mRecyclerView = findViewById(R.id.recycler_view);
        // Two grid spans, matching the span count given to GoodStoreAdapter.
        mLayoutManager = new GridLayoutManager(getAppActivity(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new GoodStoreAdapter(getAppActivity(), 2);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Load more stays off until handleData sees hasNextPage.
        mRefreshLayout.setEnableLoadMore(false);
        // 筛选
        mFLFilter = findViewById(R.id.fl_filter);
        mTvFilter = findViewById(R.id.tv_filter);
        mFLFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup();
            }
        });

        mTvFull = findViewById(R.id.tv_full);
        mTvFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullChange();
            }
        });
        //直通车
        if (isStoreAllGoods()) {
            //不能下拉刷新
            mRefreshLayout.setEnableRefresh(false);
            mGoodsHeadLayout.setBackgroundColor(Color.TRANSPARENT);
            ll_root.setBackgroundResource(R.drawable.bg_white_r15);
        }
        mGoodsHeadLayout.setVisibleImage(mUIParameter.isVisibleRightImage());
    }

    /**
     * @return 是否是直通车
     */
    private boolean isStoreAllGoods() {
        // Store mode is module type "2"; it turns off pull-to-refresh, the filter bar and discount
        // handling.
        return BaseStringUtils.equals("2", mUIParameter.getStoreModuleType());
    }

    private void fullChange() {
        // Does nothing until a response has supplied a discount activity.
        if (priceBreakDiscountActivity == null) {
            return;
        }
        priceBreakDiscountActivity.usedInQuery = !priceBreakDiscountActivity.usedInQuery;
        // Passing true keeps the button visible while its text and colours follow the new
        // usedInQuery state.
        changeFullUI(true);
        // An activity-type target is dropped whether the toggle turns on or off, so activityIds
        // alone decides the activity filter.
        if (GoodsListType.isActivity(mParameter.getTargetType())) {
            mParameter.setTargetId(null);
            mParameter.setTargetType(null);
        }
        //取消-用原来的筛选条件
        mParameter.activityIds = null;
        if (priceBreakDiscountActivity.usedInQuery) {
            mParameter.activityIds = priceBreakDiscountActivity.activityId;
        }
        //设置添加
        mGoodsHeadLayout.setParameter(mParameter);
        loadByDialog();
    }

    private void showFilterPopup() {
        // The popup opens only after a response that reports a filter bar; otherwise the click
        // does nothing.
        if (mData != null && mData.isShowBar()) {
            final List<FilterBarPopupBean> items = mData.filterBarItems;
            final QuickDialog popup = new QuickDialog.Builder(getAppActivity())//
                    .setContentView(R.layout.dialog_goods_list_filter)
                    .fullWidth()//
                    .isSetBg(false)
                    .setIsDimEnabled(false)
                    .create();
            XGridLayout mGridLayout = (XGridLayout) popup.getView(R.id.grid_layout);
            final CommAdapter<FilterBarPopupBean> adapter = new CommAdapter<FilterBarPopupBean>(getAppActivity(), items, R.layout.dialog_goods_list_filter_item) {
                @Override
                public void convert(XQuickViewHolder holder, final FilterBarPopupBean item, int position) {
                    holder.setText(R.id.tv_name, item.getValue());
                    holder.setVisible(R.id.iv_tick, item.isChecked());
                    if (item.isChecked()) {
                        // Checked items are red with a tick, unchecked ones dark grey; a tap flips
                        // the item and redraws the grid.
                        holder.setTextColor(R.id.tv_name, Color.parseColor("#dd2828"));
                    } else {
                        holder.setTextColor(R.id.tv_name, Color.parseColor("#333333"));
                    }
                    holder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item.setChecked(!item.isChecked());
                            notifyDataSetChanged();
                        }
                    });
                }
            };
            mGridLayout.setAdapter(adapter);
            // The label reads 收起 with an up arrow while the popup is open; every dismissal sets it
            // back to 查看 with a down arrow.
            changeTextUI(true);
            popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    changeTextUI(false);
                }
            });
            popup.setOnClickListener(R.id.v_bottom, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                }
            });
            popup.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel unticks every item but keeps the popup open; nothing reloads until
                    // commit.
                    for (FilterBarPopupBean item : adapter.getData()) {
                        item.setChecked(false);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            popup.setOnClickListener(R.id.tv_commit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only items left unticked are acted on, and if all stay ticked nothing
                    // reloads. Example: the bar shows a category and a supplier; unticking the
                    // supplier clears a supplier target and the supplier ids, then reloads.
                    popup.dismiss();
                    //改变的数据
                    List<FilterBarPopupBean> changeData = adapter.getData();
                    List<FilterBarPopupBean> changeList = getChangeList(changeData);
                    if (changeList.size() > 0) {
                        doChange(changeList);
                    }
                }
            });
            popup.show(mFLFilter, true);
        }
    }

    /**
     * @param changeList 改变的数据
     */
    private void doChange(List<FilterBarPopupBean> changeList) {
        // Each unticked bar item removes the filter it stood for. An activity item clears an
        // activity target and turns the discount toggle off. A category item clears a category
        // target. A supplier item clears a supplier target and the supplier id list. The header is
        // then synced and page 0 loaded.
        if (mParameter == null) {
            return;
        }
        for (FilterBarPopupBean item : changeList) {
            if (item.isActivity()) {
                if (GoodsListType.isActivity(mParameter.getTargetType())) {
                    mParameter.clearTargetTypeAndTargetId();
                }
                if (priceBreakDiscountActivity != null) {
                    priceBreakDiscountActivity.usedInQuery = false;
                    //取消-用原来的筛选条件
                    mParameter.activityIds = null;
                    changeFullUI(true);
                }
            } else if (item.isCategory()) {
                if (GoodsListType.isCategory(mParameter.getTargetType())) {
                    mParameter.clearTargetTypeAndTargetId();
                }
            } else if (item.isSupplier()) {
                if (GoodsListType.isSupplier(mParameter.getTargetType())) {
                    mParameter.clearTargetTypeAndTargetId();
                }
                mParameter.setGoodsSupplierIds(null);
            }
        }
        //设置添加
        mGoodsHeadLayout.setParameter(mParameter);
        loadByDialog();
    }

    /**
     * @param changeData 被改变的
     * @return 取消勾选的项
     */
    private List<FilterBarPopupBean> getChangeList(List<FilterBarPopupBean> changeData) {
        // Keeps the input order; an empty input gives an empty list.
        List<FilterBarPopupBean> changeList = new ArrayList<>();
        for (FilterBarPopupBean item : changeData) {
            if (!item.isChecked()) {
                changeList.add(item);
            }
        }
        return changeList;
    }

    private void changeTextUI(boolean isShow) {
        if (isShow) {
            mTvFilter.setText("收起");
            // 图标
            BaseUIUtils.setDrawableRight(mTvFilter, R.drawable.ic_select_text_arrow_up);
        } else {
            mTvFilter.setText("查看");
            // 图标
            BaseUIUtils.setDrawableRight(mTvFilter, R.drawable.ic_select_text_arrow_down);
        }
    }

    private void loadByDialog() {
        // Going back to page 0 makes handleData replace the list and scroll to the top instead of
        // appending.
        mParameter.pageNumber = 0;
        // The dialog shown here is dismissed by onNetEnd once the request finishes, whether it
        // succeeded or failed.
        showDialog();
        loadByComment();
    }

    @Override
    public void afterBindView() {
        showLoading();
    }


    @Override
    public void initNet() {
        loadByPager();
    }

    private void loadByPager() {
        // Only this first load passes mLoadingLayout to its callback; every later load uses the
        // plain BeanCallback in loadByComment.
        GoodsPresenter.goodsListByFilter(getAppActivity(), mParameter, new PagerCallback<GoodsListData>(mLoadingLayout) {
            @Override
            public void onSucceed(BaseResponseHead head, GoodsListData data) {
                handleData(data);
            }

            @Override
            public void onError(BaseResponseHead head, Throwable throwable) {
                throwable.printStackTrace();
                // With no response head the message is empty, so showOnError shows nothing.
                showOnError(head, head == null ? "" : head.bmessage);
            }

            @Override
            public void onAfter() {
                onNetEnd();
            }
        });
    }

    private void showOnError(BaseResponseHead head, String bmessage) {
        if (head != null) {
            // Any error that has a head empties the list, even on a later page, but a state view
            // is chosen only on the first page.
            mAdapter.clear();
            if (isFirstPage()) {
                // Codes "1" and "28203" show the empty view with the server message; any other
                // code shows the error view.
                if ("1".equals(head.bcode) || "28203".equals(head.bcode)) {
                    if (mTvEmpty != null) {
                        mTvEmpty.setText(head.bmessage);
                    }
                    showEmpty();
                } else {
                    showNetOrDataError();
                }
            }
        } else {
            if (!TextUtils.isEmpty(bmessage)) {
                TSUtil.show(bmessage);
            }
        }
    }

    private void loadByComment() {
        // Used for search, filter, sort, discount, pull-to-refresh and load-more requests, all of
        // which send the current mParameter.
        GoodsPresenter.goodsListByFilter(getAppActivity(), mParameter, new BeanCallback<GoodsListData>() {
            @Override
            public void onSucceed(BaseResponseHead head, GoodsListData data) {
                handleData(data);
            }

            @Override
            public void onError(BaseResponseHead head, Throwable throwable) {
                throwable.printStackTrace();
                showOnError(head, head == null ? "" : head.bmessage);
            }

            @Override
            public void onAfter() {
                onNetEnd();
            }
        });
    }

    private void handleData(GoodsListData data) {
        // Returns early when the fragment is finishing, so no views are touched after it goes
        // away.
        if (isFinishing()) {
            return;
        }
        // The filter bar and discount button update before the empty check, so they follow even an
        // empty first page.
        handleFilterBar(data);
        handleFullData(data);
        List<IndexItemBean> goodsList = data.goodsList;
        // An empty result shows the empty view only on the first page; later pages go on to the
        // append path.
        if (!checkList(goodsList) && isFirstPage()) {
            showEmpty();
            return;
        }
        showContent();
        for (IndexItemBean item : goodsList) {
            //展示类型设置
            item.type = mIsList ? 1 : 100;
            item.layoutKey = mIsList ? "Goods_Pre_One" : "Goods_Pre_Double";
            //直通车
            if (mUIParameter.getTargetTypeToCarASupper() != null) {
                if (mUIParameter.getTargetTypeToCarASupper() == 7) {
                    item.extra = "2";
                } else if (mUIParameter.getTargetTypeToCarASupper() == 2) {
                    item.extra = "3";
                } else {
                    item.extra = "1";
                }
            }
        }
        // The first page replaces the adapter data and scrolls to the top; later pages append.
        if (isFirstPage()) {
            mAdapter.replaceAll(goodsList);
            mLayoutManager.scrollToPositionWithOffset(0, 0);
        } else {
            mAdapter.addAll(goodsList);
        }
        // Example: page 0 returns hasNextPage true, so pageNumber becomes 1 and load more asks for
        // page 1, which is appended; when hasNextPage is false the number stays and load more is
        // switched off.
        mRefreshLayout.setEnableLoadMore(data.hasNextPage);
        if (data.hasNextPage) {
            mParameter.pageNumber++;
        }
    }

    /**
     * 处理满减
     *
     * @param data
     */
    private void handleFullData(GoodsListData data) {
        //直通车不处理满减
        if (isStoreAllGoods()) {
            return;
        }
        // May be null; changeFullUI then shows or hides the button but leaves its text and colours
        // unchanged.
        priceBreakDiscountActivity = data.priceBreakDiscountActivity;
        changeFullUI(data.isShowFull());
    }

    private void changeFullUI(boolean isShowFull) {
        // When the filter is on, the text is white on a gradient and reads 取消筛选 plus the name;
        // when off, it is red on white and reads 点击筛选 plus the name.
        if (isShowFull) {
            mTvFull.setVisibility(View.VISIBLE);
            if (priceBreakDiscountActivity != null) {
                //关闭
                if (priceBreakDiscountActivity.usedInQuery) {
                    mTvFull.setTextColor(Color.WHITE);
                    mTvFull.setText("取消筛选 " + priceBreakDiscountActivity.activityName);
                    mTvFull.setBackgroundResource(R.drawable.bg_good_list_gradient);
                } else {
                    mTvFull.setTextColor(Color.parseColor("#dd2828"));
                    mTvFull.setText("点击筛选 " + priceBreakDiscountActivity.activityName);
                    mTvFull.setBackgroundResource(R.drawable.circle_white_dd38_13bg);
                }
            }
        } else {
            mTvFull.setVisibility(View.GONE);
        }
    }

    private void handleFilterBar(GoodsListData data) {
        mData = data;
        //是否显示筛选条
        if (data.isShowBar()) {
            mFLFilter.setVisibility(View.VISIBLE);
        } else {
            mFLFilter.setVisibility(View.GONE);
        }
        //直通车不显示筛选条
        if (isStoreAllGoods()) {
            // Store mode overrides the response and always hides the bar.
            mFLFilter.setVisibility(View.GONE);
        }
    }

    private boolean isFirstPage() {
        // Every load that resets pageNumber to 0 counts as the first page until handleData
        // increments it.
        return mParameter.pageNumber == 0;
    }

    private void onNetEnd() {
        if (isFinishing()) {
            return;
        }
        // Both finish calls are made whatever started the request, along with closing the dialog.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        dismissDialog();
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh resets paging but shows no dialog.
        mParameter.pageNumber = 0;
        loadByComment();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the page number left by the last handleData increment.
        loadByComment();
    }

    // 刷新列表数据
    @Subscribe
    public void onEventMainThread(EventBean event) {
        if (event == null) return;
        // Only event code 4 redraws the current items, and only once the adapter exists; nothing
        // is reloaded.
        if (event.mEvent == 4 && null != mAdapter) {
            mAdapter.notifyItemsData();
        }
    }


    public void onSearch(String key, SearchType searchType) {
        // Empty keys are ignored. With no target id, or with GOOD_LIST_ALL, the parameters are
        // replaced by a new GoodsListParams, dropping earlier filters and target, and the header's
        // filter popup is reset with the key; otherwise the keyword is added to the existing
        // filters.
        if (!TextUtils.isEmpty(key)) {
            //不是店铺列表,重新创建
            if (TextUtils.isEmpty(mParameter.getTargetId()) || searchType == SearchType.GOOD_LIST_ALL) {
                mParameter = new GoodsListParams();
            }
            mParameter.setKeyword(key);
            if (mGoodsHeadLayout != null && (TextUtils.isEmpty(mParameter.getTargetId()) || searchType == SearchType.GOOD_LIST_ALL)) {
                mGoodsHeadLayout.resetFilterPopup(key);
            }
            loadByDialog();
        }
    }

    public void onRightClick(ImageView iv) {
        if (mAdapter == null) {
            return;
        }
        // Flips between single and double layout; the icon resource follows the new mode.
        mIsList = !mIsList;
        iv.setImageResource(mIsList ? R.drawable.ic_b_1_dou_1 : R.drawable.ic_b_1_one_1);
        mAdapter.resetData(mIsList);
    }

}
