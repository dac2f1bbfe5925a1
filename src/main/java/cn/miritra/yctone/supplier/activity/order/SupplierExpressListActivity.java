/*
 * Shows the shipments of one order: the order id arrives as an intent extra under ORDER_ID,
 * initNet asks SupplierOrderPresenter for the logistics list, and the result fills a vertical list
 * whose rows each nest a horizontal strip of goods thumbnails. Tapping a row, or lifting a finger
 * off its goods strip, opens SupplierExpressDetailActivity for that row's deliver id. initView
 * must have built mTvCount and mAdapter before the request callback arrives, since onSucceed
 * writes to both.
 */
package cn.miritra.yctone.supplier.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.SupplierGoodsBean;
import cn.miritra.yctone.supplier.bean.SupplierLogisticData;
import cn.miritra.yctone.supplier.presenter.SupplierOrderPresenter;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;

import java.util.List;

/**
 * 订单物流
 */
public class SupplierExpressListActivity extends AppActivity {

    /**
     * Read in initData from the launch intent and passed unchanged to the logistics request; null
     * if the extra was missing.
     */
    private String mOrderId;
    private RecyclerView mRecyclerView;
    private XQuickAdapter<SupplierLogisticData> mAdapter;
    private TextView mTvCount;

    /**
     * A null activity makes this a no-op; orderId is stored under ORDER_ID, the same key initData
     * reads back.
     */
    public static void startActivity(Activity activity, String orderId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SupplierExpressListActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        activity.startActivity(intent);
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {
        defTitleBar.setTitle("订单物流");
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_activity_express_list;
    }

    public static final String ORDER_ID = "orderId";

    @Override
    public void initData(Bundle savedInstanceState) {
        mOrderId = getIntent().getStringExtra(ORDER_ID);
    }

    @Override
    public void initView(View view) {
        mTvCount = findViewById(R.id.tv_count);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity()));
        // Each row binds one SupplierLogisticData; the adapter starts with no items and is filled
        // by replaceAll in initNet.
        mAdapter = new XQuickAdapter<SupplierLogisticData>(getAppActivity(), R.layout.supplier_activity_express_list_item) {
            @Override
            public void convert(final QuickViewHolder holder, final SupplierLogisticData item, int position) {
                holder.setText(R.id.tv_express, item.getExpress());
                holder.setText(R.id.tv_state, item.getStatus());
                holder.setText(R.id.tv_info, item.getInfo());
                holder.setText(R.id.tv_express, item.getExpress());
                holder.setText(R.id.tv_count, item.getTotalCategory());
                List<SupplierGoodsBean> goodsItems = item.getGoodsItems();
                handGoodsItem(holder, goodsItems);
                // The listener captures this row's item, so the detail screen opened is for the
                // item bound at bind time; rebinding the holder installs a new listener.
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SupplierExpressDetailActivity.startActivity(getAppActivity(), item.getDeliverId());
                    }
                });
            }

            // Builds the nested goods list again every time a row is bound, with a fresh
            // horizontal layout manager and adapter over goodsItems.
            private void handGoodsItem(final QuickViewHolder quickViewHolder, List<SupplierGoodsBean> goodsItems) {
                RecyclerView rcvGoods = quickViewHolder.getView(R.id.recycler_view);
                // 点击商品列表时触发条目的点击
                rcvGoods.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Fires on every ACTION_UP, whatever the gesture did before it; returning
                        // false leaves the event to the inner list so it can still scroll
                        // sideways.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            quickViewHolder.getView().performClick();
                        }
                        return false;
                    }
                });
                rcvGoods.setLayoutManager(new LinearLayoutManager(getAppActivity(), LinearLayoutManager.HORIZONTAL, false));
                rcvGoods.setAdapter(new XQuickAdapter<SupplierGoodsBean>(getAppActivity(), goodsItems, R.layout.supplier_item_logistic_goods) {
                    @Override
                    public void convert(QuickViewHolder holder, SupplierGoodsBean item, int position) {
                        List<?> goodsAttrs = item.getGoodsAttrs();
                        // The badge appears only for more than one attribute: three attributes
                        // show "3种", while one attribute or a null list hides it.
                        if (goodsAttrs != null && goodsAttrs.size() > 1) {
                            holder.setVisible(R.id.tv_attr_count, View.VISIBLE);
                            holder.setText(R.id.tv_attr_count, goodsAttrs.size() + "种");
                        } else {
                            holder.setVisible(R.id.tv_attr_count, View.GONE);
                        }
                        holder.setImageUrl(R.id.iv_head_icon, item.getGoodsImage());
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initNet() {
        SupplierOrderPresenter.logisticList(getAppActivity(), mOrderId, new PagerCallback<List<SupplierLogisticData>>(mLoadingLayout) {
            @Override
            public void onSucceed(BaseResponseHead baseResponseHead, List<SupplierLogisticData> logisticDatas) {
                // A null or empty list shows the empty state and leaves the count and adapter
                // untouched; otherwise the count shows the list size, so 4 shipments show "4", and
                // the adapter's contents are replaced.
                if (logisticDatas != null && logisticDatas.size() > 0) {
                    mTvCount.setText(logisticDatas.size() + "");
                    mAdapter.replaceAll(logisticDatas);
                } else {
                    showEmpty();
                }
            }
        });
    }
}
