/*
 * Shows a bottom sheet listing live-show goods, fetched through PlayerPresenter into a
 * PlayerAdapter list. The static factory packs type, showId, playUrl and goodsIds into the
 * arguments, and initData unpacks them and builds the request parameters. initView then wires the
 * views using type, so initData has to run first. In type 0 the sheet first lists the goods in
 * goodsIds, and a toggle button switches it to the supplier's goods; in type 1 it lists only
 * goodsIds and shows a close icon. Tapping an item posts it as an event and closes the sheet, and
 * a failed request also closes it.
 */
package com.player.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.bean.GoodsListParams;
import com.miritra.base.app.bean.RqPageBean;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.utils.BaseAppPlatform;
import com.miritra.base.http.core.RequestParams;
import com.miritra.base.http.core.RequestType;
import com.miritra.base.views.ExBottomSheetDialogFragment;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.huawei.weplayer.R;
import com.player.bean.PlayerGoodsBean;
import com.player.bean.RsGoodsDataBean;
import com.player.presenter.PlayerPresenter;
import com.player.uitls.PlayerAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Map;

/**
 * Description：所有商品
 */
public class GoodsDialogFragment extends ExBottomSheetDialogFragment {
    private PlayerAdapter mAdapter;
    private AppRefreshLayout mAppRefreshLayout;
    private RecyclerView mRecyclerView;
    private ImageView iv_close;
    private TextView tv_close;
    private TextView tv_goods_frequency;
    /**
     * Page cursor; a first-page result clears the list before new items are appended.
     */
    private RqPageBean pageBean;
    private GoodsListParams params;
    /**
     * True once the type-0 toggle has been pressed; initNet then queries by supplier id instead of
     * by goodsIds.
     */
    private boolean isSupplier = false;

    private int type;
    private String goodsIds;
    private int showId;
    private String playUrl;
    /**
     * Argument keys shared by getInstance and initData; both sides must use the same key for each
     * value to come back.
     */
    private static String STR_TYPE = "type";
    private static String STR_SHOW_ID = "show_Id";
    private static String STR_GOODS_IDS = "goods_Ids";
    private static String STR_PLAY_URL = "play_Url";

    /**
     * Use this factory rather than the constructor, so that the values travel in the arguments
     * Bundle that initData reads back.
     */
    public static GoodsDialogFragment getInstance(int type, int showId, String playUrl, String goodsIds) {
        Bundle bundle = new Bundle();
        bundle.putInt(STR_TYPE, type);
        bundle.putInt(STR_SHOW_ID, showId);
        bundle.putString(STR_GOODS_IDS, goodsIds);
        bundle.putString(STR_PLAY_URL, playUrl);
        GoodsDialogFragment instance = new GoodsDialogFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_push_goods;
    }

    @Override
    public void initData() throws Exception {
        // Missing int keys fall back to 0, giving type 0 and showId 0; missing string keys give
        // null.
        type = getArguments().getInt(STR_TYPE, 0);
        showId = getArguments().getInt(STR_SHOW_ID, 0);
        goodsIds = getArguments().getString(STR_GOODS_IDS);
        playUrl = getArguments().getString(STR_PLAY_URL);

        // pageBean starts at 0 with a limit of 20. params take its page and its limit (as a
        // string), with pageSort fixed at "1".
        pageBean = new RqPageBean(0, 20);
        params = new GoodsListParams();
        params.pageNumber = pageBean.getPage();
        params.pageSize = pageBean.getLimit() + "";
        params.pageSort = "1";
    }

    @Override
    public void initView(View rootView) throws Exception {
        tv_goods_frequency = (TextView) rootView.findViewById(R.id.tv_goods_frequency);
        mAppRefreshLayout = rootView.findViewById(R.id.refresh_layout);
        mAppRefreshLayout.setVisibility(View.VISIBLE);
        // Refresh and load-more start disabled; the load-more listener advances pageBean and
        // requests again.
        mAppRefreshLayout.setEnableRefresh(false)
                .setEnableLoadMore(false)
                .setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                        pageBean.pageAutoAdd();
                        initNet();
                    }
                });
        mRecyclerView = rootView.findViewById(R.id.recycler_view);

        mAdapter = new PlayerAdapter(getActivity());
        // Tapping a row posts the item in an event with code 31 and closes the sheet.
        mAdapter.setCallBack(new PlayerAdapter.CallBack() {
            @Override
            public void itemOnClick(Object item) throws Exception {
                EventBean.width(31, item).post();
                dismiss();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        tv_close = (TextView) rootView.findViewById(R.id.tv_close);

        // tv_close starts selected. Its selected flag doubles as the stage marker for the type-0
        // toggle and is copied into every loaded item.
        tv_close.setSelected(true);
        tv_close.setText("添加商品");

        // type must already be set by initData here. Values other than 0 and 1 leave both close
        // controls as the layout defines them and attach no click handler.
        switch (type) {
            case 0:
                iv_close.setVisibility(View.GONE);
                tv_close.setVisibility(View.VISIBLE);
                isSupplier = false;
                // First press, while the button is still selected: deselect it, relabel it, switch
                // to supplier mode, empty the list and load the supplier's goods. Any later press,
                // with the button deselected, dismisses the sheet.
                tv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tv_close.isSelected()) {
                            tv_close.setSelected(false);
                            tv_close.setText("返回直播");
                            isSupplier = true;
                            mAdapter.clear();
                            showLoading();
                            initNet();
                        } else {
                            dismiss();
                        }
                    }
                });
                break;
            case 1:
                isSupplier = false;
                iv_close.setVisibility(View.VISIBLE);
                tv_close.setVisibility(View.GONE);

                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void initNet() {
        // In supplier mode, goodsIds is cleared from params so the query filters only by supplier
        // id. In the default mode, an empty goodsIds shows the empty view and sends no request.
        if (isSupplier) {
            //添加商品
            params.setGoodsSupplierIds(BaseAppPlatform.getInstance().getSupplierId());
            params.setGoodsIds(null);
        } else {
            if (TextUtils.isEmpty(goodsIds)) {
                showEmpty();
                return;
            }
            //讲解商品
            params.setGoodsIds(goodsIds);
        }

        PlayerPresenter.goodsListByFilter(getActivity(), params, new BeanCallback<RsGoodsDataBean>() {
            @Override
            public void onBefore(Map<String, Object> positionParams, Map<String, String> headers, RequestType requestType, RequestParams params) {
                // The request is marked as not needing the user token, set before delegating to
                // the base onBefore.
                params.setNeedUserToken(false);
                super.onBefore(positionParams, headers, requestType, params);
            }

            @Override
            public void onError(BaseResponseHead headRsBean, Throwable throwable) {
                super.onError(headRsBean, throwable);
                // Any request failure closes the whole sheet after the base error handling.
                dismiss();
            }

            @Override
            public void onSucceed(BaseResponseHead headRsBean, RsGoodsDataBean rsBaseBean) {
                // Both finish calls end any running refresh or load-more state before the list
                // changes.
                mAppRefreshLayout.finishLoadMore();
                mAppRefreshLayout.finishRefresh();

                // Only a first-page response replaces the list; later pages append to it.
                if (pageBean.isFirstPage()) {
                    //加载第一页需要清空数据区
                    mAdapter.clear();
                }
                ArrayList<PlayerGoodsBean> goodsList = rsBaseBean.goodsList;
                if (goodsList != null && goodsList.size() > 0) {
                    for (PlayerGoodsBean data : rsBaseBean.goodsList) {
                        // Each item is stamped with this sheet's type, toggle stage, showId and
                        // playUrl before being added under the "dialog_push_goods_item" layout
                        // key.
                        data.customType=type;
                        data.customTypeIsSelected=tv_close.isSelected();
                        data.showId=showId;
                        data.playUrl=playUrl;
                        mAdapter.add(new LayoutKeyBean("dialog_push_goods_item", data));
                    }
                    // The count is the adapter's total size, so after several pages it covers all
                    // loaded items, not just this page.
                    tv_goods_frequency.setText("直播商品(" + mAdapter.getDataSize() + ")");
                    showContent();
                } else {
                    // A response with no goods shows a count of zero and the empty view.
                    tv_goods_frequency.setText("直播商品(0)");
                    showEmpty();
                }
            }
        });

    }

    /**
     * The refresh layout, which holds the list, is given as this sheet's loading view.
     */
    @Override
    public View layoutLoadingView() {
        return mAppRefreshLayout;
    }

    /**
     * Fills the empty-state view with its picture and a no-goods text.
     */
    @Override
    public void emptyEvent(View rootView) throws Exception {
        ((ImageView) rootView.findViewById(R.id.id_iv_loading))
                .setImageResource(R.drawable.null_order_pic2x);
        ((TextView) rootView.findViewById(R.id.tv_content)).setText("暂无相关商品");
    }

    /**
     * Fixed height value reported to the bottom sheet base class.
     */
    @Override
    public int bottomSheetHeight() {
        return 430;
    }

}
