/*
 * Binds each after-sales order row in three steps: it sets the service number, status and service
 * type text, then fills the goods area, then attaches two click listeners. The goods area shows a
 * single product inline, or several products as a horizontal strip of images that handGoodsItem
 * builds. The right button opens a supplier chat with the row's IM account. Tapping the row, or
 * the nested strip, which forwards its taps to the row, opens the service detail screen for the
 * row's service id.
 */
package cn.miritra.yctone.supplier.activity.order;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.chat.uitls.ChatCoreUtil;
import cn.miritra.yctone.supplier.bean.SupplierGoodsBean;
import cn.miritra.yctone.supplier.bean.SupplierOrderListItem;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.track.aspect.ClickAspect;

import java.util.List;

public class SupplierServiceItemAdapter extends XQuickAdapter<SupplierOrderListItem> {

    public SupplierServiceItemAdapter(Activity context) {
        super(context, R.layout.supplier_item_order_service_list);
    }

    @Override
    public void convert(QuickViewHolder quickViewHolder, SupplierOrderListItem item, int i) {
        // 单号
        quickViewHolder.setText(R.id.tv_order_no, "单号：" + item.getServiceNumber());
        // 状态
        quickViewHolder.setText(R.id.tv_state, item.getStatusStr());
        // 售后类型
        quickViewHolder.setText(R.id.tv_server_state, item.getServiceTypeStr());
        // 商品信息
        List<SupplierGoodsBean> orderGoodsVOS = item.getOrderGoodsVOS();
        // When the goods list is null or empty, this bind changes the visibility of none of the
        // goods views.
        if (orderGoodsVOS != null && orderGoodsVOS.size() > 0) {
            // 只有一条数据不需要显示Recycler
            if (orderGoodsVOS.size() == 1) {
                // With exactly one product, its name, attribute text and image are shown directly,
                // and the strip and arrow are hidden.
                quickViewHolder.setVisible(R.id.iv_head_icon, View.VISIBLE);
                quickViewHolder.setVisible(R.id.tv_name, View.VISIBLE);
                quickViewHolder.setVisible(R.id.tv_attr, View.VISIBLE);
                quickViewHolder.setVisible(R.id.recycler_view, View.GONE);
                quickViewHolder.setVisible(R.id.iv_arrow, View.GONE);

                SupplierGoodsBean bean = orderGoodsVOS.get(0);
                // 商品图片
                quickViewHolder.setImageUrl(R.id.iv_head_icon, bean.getGoodsImage());
                quickViewHolder.setText(R.id.tv_name, bean.getGoodsName());
                quickViewHolder.setText(R.id.tv_attr, bean.getGoodsAttrsStr());
            } else {
                // recycler-view
                quickViewHolder.setVisible(R.id.recycler_view, View.VISIBLE);
                quickViewHolder.setVisible(R.id.iv_arrow, View.VISIBLE);
                // 单个商品视图
                quickViewHolder.setVisible(R.id.iv_head_icon, View.GONE);
                quickViewHolder.setVisible(R.id.tv_name, View.GONE);
                quickViewHolder.setVisible(R.id.tv_attr, View.GONE);
                handGoodsItem(quickViewHolder, orderGoodsVOS);
            }
        }

        // 联系协商
        quickViewHolder.setOnClickListener(R.id.tv_btn_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finally block makes the click tracking call run even if opening the chat
                // throws.
                try {
                    ChatCoreUtil.toSupplierChat(getAppActivity(), item.getImAccount());
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        // item
        quickViewHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SupplierServiceDetailActivity.startActivity(getAppActivity(), item.getServiceId());
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }


    // 处理item
    private void handGoodsItem(QuickViewHolder quickViewHolder, List<SupplierGoodsBean> orderGoodsVOS) {
        // Each bind installs a new touch listener, layout manager and inner adapter on the row's
        // strip, so the strip always shows the list passed in for this row.
        RecyclerView recyclerView = quickViewHolder.getView(R.id.recycler_view);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger lift is forwarded, as a click on the row's root view, so tapping
                // over the strip opens the same detail screen as tapping elsewhere on the row.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    quickViewHolder.getView().performClick();
                }
                // Returning false leaves the event unconsumed, so the strip still receives it and
                // can scroll horizontally.
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(new XQuickAdapter<SupplierGoodsBean>(getAppActivity(), orderGoodsVOS, R.layout.supplier_item_order_goods) {
            @Override
            public void convert(QuickViewHolder quickViewHolder, SupplierGoodsBean supplierGoodsBean, int position) {
                // 规格数量
                List goodsAttrs = supplierGoodsBean.getGoodsAttrs();
                // The count label appears only for more than one specification: three attributes
                // give "3种", while zero or one attribute hides the label.
                if (goodsAttrs != null && goodsAttrs.size() > 1) {
                    quickViewHolder.setVisible(R.id.tv_attr_count, View.VISIBLE);
                    quickViewHolder.setText(R.id.tv_attr_count, goodsAttrs.size()+"种");
                }else {
                    quickViewHolder.setVisible(R.id.tv_attr_count, View.GONE);
                }
                quickViewHolder.setImageUrl(R.id.iv_head_icon, supplierGoodsBean.getGoodsImage());
            }
        });
    }

}
