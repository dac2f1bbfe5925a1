/*
 * Builds the order card, a grid of order status entries plus a header frame that opens the full
 * order list. Each entry has an icon, a name and an optional count badge. The adapter starts from
 * the fixed list SupplierCommentBean.getBusinessItems(). setData overwrites the message of the
 * first five entries in place and asks the adapter to redraw. Taps on entries and on the header
 * both go through AStart.supplierOrderOrders with two integers chosen from the entry position.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.SupplierCommentBean;
import cn.miritra.yctone.supplier.bean.SupplierManagerIndexData;

import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.base.views.adapter.XGridLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;
import com.miritra.track.aspect.ClickAspect;

import java.util.List;

/**
 * Describe:订单管理
 */
public class BusinessOrderItem extends ViewCreator implements View.OnClickListener {

    private FrameLayout mFLOrders;
    private XGridLayout mGridLayout;
    private CommAdapter<SupplierCommentBean> mAdapter;

    public BusinessOrderItem(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_business_order;
    }

    @Override
    public boolean attachToRoot() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView(View rootView) {
        mFLOrders = ( FrameLayout ) findViewById(R.id.fl_orders);
        mGridLayout = findViewById(R.id.grid_layout);
        // This adapter is seeded with its rows at creation. setData only edits those same objects
        // and never replaces the list.
        mAdapter = new CommAdapter<SupplierCommentBean>(mActivity, SupplierCommentBean.getBusinessItems(), R.layout.supplier_business_order_item) {
            @Override
            public void convert(XQuickViewHolder helper, SupplierCommentBean item, final int position) {
                helper.setText(R.id.tv_name, item.name);
                helper.setImageResource(R.id.iv_head_icon, item.icon);
                // isShowMessage decides whether the badge appears, and GONE removes the badge from
                // the layout rather than leaving blank space.
                if (item.isShowMessage()) {
                    helper.setVisible(R.id.tv_message, View.VISIBLE);
                    helper.setText(R.id.tv_message, item.getMessage());
                } else {
                    helper.setVisible(R.id.tv_message, View.GONE);
                }
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // 一个Item
                            if (isLast(position)) {
                                AStart.supplierOrderOrders(getAppActivity(), 1, 0);
                            } else {
                                AStart.supplierOrderOrders(getAppActivity(), 0, position + 1);
                            }
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });

            }
        };
        mGridLayout.setAdapter(mAdapter);

        // The header uses this class's onClick, which checks the view's identity before
        // navigating.
        mFLOrders.setOnClickListener(this);

    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }


    @Override
    public void onClick(View v) {
        try {
            // Only the header frame triggers navigation here, while the tracking hook in finally
            // runs for any view passed in.
            if (v == mFLOrders) {
                // 全部订单
                AStart.supplierOrderOrders(getAppActivity(), 0, 0);
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    /**
     * Indices 0 to 4 receive getNoPaidCount, getNoSendCount, getNoReceiveCount, getNoCommentCount
     * and getAfsCount in turn. The adapter must therefore hold at least five entries in that
     * order, or get throws IndexOutOfBoundsException. data must be non-null, and a null order bean
     * leaves the badges as they were.
     */
    public void setData(SupplierManagerIndexData data) {

        // 订单管理
        SupplierManagerIndexData.OrderManagerInfoBean orderManagerInfo = data.getOrderManagerInfo();
        if (orderManagerInfo != null) {
            List<SupplierCommentBean> datas = mAdapter.getData();
            datas.get(0).message = orderManagerInfo.getNoPaidCount();
            datas.get(1).message = orderManagerInfo.getNoSendCount();
            datas.get(2).message = orderManagerInfo.getNoReceiveCount();
            datas.get(3).message = orderManagerInfo.getNoCommentCount();
            datas.get(4).message = orderManagerInfo.getAfsCount();
            // The messages were changed on the objects the adapter already holds, so this call is
            // what makes the grid re-render them.
            mAdapter.notifyDataSetChanged();
        }

    }

}
