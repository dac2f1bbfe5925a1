/*
 * Binds each supplier order row: order number, status, quantity text, an optional pre-sale label,
 * the paid price, and either one product's image, name and attributes or a horizontal strip of
 * product thumbnails. convert reads the item's flags to choose which action buttons show, and
 * wires their clicks to the shipping, logistics, chat and detail screens. The price-change button
 * first fetches amount data through SupplierOrderPresenter and only then opens ChangePriceDialog.
 * A confirmed change rewrites the item's paid fee, redraws the price on the same holder and posts
 * event 120 so the subscribed order lists reload.
 */
package cn.miritra.yctone.supplier.activity.order;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.chat.uitls.ChatCoreUtil;
import cn.miritra.yctone.supplier.activity.alert.ChangePriceDialog;
import cn.miritra.yctone.supplier.bean.SupplierGoodsBean;
import cn.miritra.yctone.supplier.bean.SupplierOrderListItem;
import cn.miritra.yctone.supplier.bean.UpdateAmountBean;
import cn.miritra.yctone.supplier.presenter.SupplierOrderPresenter;
import cn.miritra.yctone.utils.PriceUtils;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.request.DialogCallback;
import com.utils.TSUtil;

import java.util.List;

public class SupplierOrderItemAdapter extends XQuickAdapter<SupplierOrderListItem> {

    public SupplierOrderItemAdapter(Activity context) {
        super(context, R.layout.supplier_item_order_list);
    }

    @Override
    public void convert(QuickViewHolder holder, final SupplierOrderListItem item, int position) {
        // ( 订单号 ) orderNumber
        holder.setText(R.id.tv_order_no, "订单号：" + item.getOrderNumber());
        // 订单状态 orderStatusDesc
        holder.setText(R.id.tv_state, item.getOrderStatusDesc());
        // 数量 totalInfo
        holder.setText(R.id.tv_total_info, item.getTotalInfo());


        //预售文本
        if (TextUtils.isEmpty(item.getPreSaleDesc())) {
            // Null and empty text both hide the label, and both branches set visibility, so a
            // reused row does not keep an earlier order's pre-sale line.
            holder.setVisible(R.id.tv_pre_sale_desc,false);
        } else {
            holder.setVisible(R.id.tv_pre_sale_desc, true);
            holder.setText(R.id.tv_pre_sale_desc,item.getPreSaleDesc());
        }


        // The price goes through the same helper that the price-change callback calls again later,
        // so both paths render the fee the same way.
        setPrice(holder, item);

        // 商品 orderGoodsVOS
        List<SupplierGoodsBean> orderGoodsVOS = item.getOrderGoodsVOS();
        // A null or empty goods list skips both layouts, so none of the goods views is touched and
        // they keep whatever was last set on this holder.
        if (orderGoodsVOS != null && orderGoodsVOS.size() > 0) {

            // Exactly one product shows the large image, name and attribute line, and the strip
            // and arrow are hidden. Two or more products switch to the strip: three goods give
            // three thumbnails and no name or attribute text.
            if (orderGoodsVOS.size() == 1) {
                holder.setVisible(R.id.iv_head_icon, View.VISIBLE);
                holder.setVisible(R.id.tv_name, View.VISIBLE);
                holder.setVisible(R.id.tv_attr, View.VISIBLE);
                holder.setVisible(R.id.recycler_view, View.GONE);
                holder.setVisible(R.id.iv_arrow, View.GONE);

                SupplierGoodsBean goodsBean = orderGoodsVOS.get(0);
                // 图片 goodsImage
                holder.setImageUrl(R.id.iv_head_icon, goodsBean.getGoodsImage());
                // 商品名称 goodsName
                holder.setText(R.id.tv_name, goodsBean.getGoodsName());
                // 参数 goodsAttrsStr
                holder.setText(R.id.tv_attr, goodsBean.getGoodsAttrsStr());

            } else {
                holder.setVisible(R.id.recycler_view, View.VISIBLE);
                holder.setVisible(R.id.iv_arrow, View.VISIBLE);
                holder.setVisible(R.id.iv_head_icon, View.GONE);
                holder.setVisible(R.id.tv_name, View.GONE);
                holder.setVisible(R.id.tv_attr, View.GONE);
                // A fresh horizontal adapter over this order's goods is built on every bind.
                handGoodsItem(holder, orderGoodsVOS);
            }
        }

        // 是否显示发货：直接显示
        if (item.isShowSend()) {
            // The left button has three outcomes. Shipping wins when isShowSend is true, even if
            // isExpress is also true. Logistics comes next, and if neither flag is set the button
            // is hidden.
            holder.setVisible(R.id.tv_btn_left, View.VISIBLE);
            holder.setText(R.id.tv_btn_left, "发货");

        } else if (item.isExpress()) {
            // 显示查看物流，直接显示查看物流
            holder.setVisible(R.id.tv_btn_left, View.VISIBLE);
            holder.setText(R.id.tv_btn_left, "查看物流");

        } else {
            holder.setVisible(R.id.tv_btn_left, View.GONE);
        }
        // Visibility follows isShowChange on every bind, but the listener is attached only when
        // the button is going to be shown.
        holder.setVisible(R.id.tv_btn_change, item.isShowChange());
        if (item.isShowChange()) {
            holder.setOnClickListener(R.id.tv_btn_change, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showChangeDialog(holder, item);
                }
            });
        }
        // The click re-reads the flags in the same order as the label choice above, so the action
        // matches the text shown. When both flags are false the button is hidden and the listener
        // does nothing.
        holder.setOnClickListener(R.id.tv_btn_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isShowSend()) {
                    SupplierSendGoodsActivity.startActivity(getAppActivity(), item.getOrderId());

                } else if (item.isExpress()) {
                    SupplierExpressListActivity.startActivity(getAppActivity(), item.getOrderId());
                }
            }
        });
        holder.setOnClickListener(R.id.tv_btn_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a supplier chat keyed by the order's IM account rather than by the order
                // id.
                ChatCoreUtil.toSupplierChat(getAppActivity(), item.getImAccount());
            }
        });
        // 详情
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SupplierOrderDetailActivity.startActivity(getAppActivity(), item.getOrderId());
            }
        });
    }

    private void setPrice(QuickViewHolder holder, final SupplierOrderListItem item) {
        // Writes the paid fee into tv_price in a fixed dark gray. After a price change only this
        // field is redrawn, not the whole row.
        PriceUtils.setPrice((TextView) holder.getView(R.id.tv_price), item.getPaidFee(), Color.parseColor("#333333"));
    }


    /**
     * The amount data is requested first, and the dialog is created only in onSucceed, so a failed
     * request opens no dialog.
     */
    private void showChangeDialog(final QuickViewHolder holder, final SupplierOrderListItem item) {
        // 网络请求：请求后显示
        SupplierOrderPresenter.updateAmountDialog(mContext,item.getOrderId(),new DialogCallback<UpdateAmountBean>(mContext) {
            @Override
            public void onSucceed(BaseResponseHead head, UpdateAmountBean result) {
                ChangePriceDialog dialog = new ChangePriceDialog(mContext,item.getOrderId());
                dialog.setData(result);
                // A confirmed change edits the item in place instead of reloading the row. Event
                // 120 then makes the all and pending-payment tabs refresh from the server.
                dialog.setOnChangeListener(data -> {
                    // 修改成功
                    item.setPaidFee(data.updateAmount);
                    setPrice(holder, item);
                    // 120：刷新供应商订单列表
                    EventBean.width(120).post();
                    TSUtil.show("修改成功");
                });
                dialog.show();
            }
        });

    }

    /**
     * 处理：多个商品显示
     */
    private void handGoodsItem(final QuickViewHolder quickViewHolder, List<SupplierGoodsBean> orderGoodsVOS) {
        // The strip sits inside the row and would otherwise take the taps that should open the
        // order detail.
        RecyclerView recyclerView = (RecyclerView) quickViewHolder.getView(R.id.recycler_view);
        // recyclerView防止抢夺点击事件
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Every ACTION_UP clicks the holder's own view, including the end of a horizontal
                // drag, so a tap on the thumbnails reaches the row-level listener. Returning false
                // lets the RecyclerView keep its normal touch handling and scrolling.
                if (action == MotionEvent.ACTION_UP) {
                    quickViewHolder.getView().performClick();
                }
                return false;
            }
        });
        // A new layout manager and adapter are set on every bind, replacing whatever the reused
        // row held before.
        recyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(new XQuickAdapter<SupplierGoodsBean>(getAppActivity(), orderGoodsVOS, R.layout.supplier_item_order_goods) {
            @Override
            public void convert(QuickViewHolder holder, SupplierGoodsBean item, int position) {
                List attrList = item.getGoodsAttrs();
                // The count badge appears only for more than one attribute: three attributes show
                // "3种", while null, zero or one attribute hides it.
                if (attrList != null && attrList.size() > 1) {
                    holder.setVisible(R.id.tv_attr_count, View.VISIBLE);
                    holder.setText(R.id.tv_attr_count, attrList.size() + "种");
                } else {
                    holder.setVisible(R.id.tv_attr_count, View.GONE);
                }

                holder.setImageUrl(R.id.iv_head_icon, item.getGoodsImage());
            }
        });
    }
}
