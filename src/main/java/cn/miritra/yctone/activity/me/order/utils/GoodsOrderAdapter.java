/*
 * Binds a flattened order list in which each BaseBean's type field picks a row layout: store
 * header, single item, horizontal thumbnail strip for several items, totals or action buttons. Any
 * other type gets a divider layout. convert dispatches on the same type and casts the row to
 * OrderABean, so every row of types 1 to 5 must be an OrderABean. Clicks on goods rows open the
 * order detail through the GoodsOrderCallBack from the constructor. The button row hands that
 * callback to GoodsOrderBottomView for its own clicks.
 */
package cn.miritra.yctone.activity.me.order.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.order.bean.OrderABean;
import cn.miritra.yctone.activity.me.order.bean.OrderGoodsImageBean;
import cn.miritra.yctone.activity.me.order.bean.OrderTextBean;
import cn.miritra.yctone.activity.me.order.bean.RsOrderGoodsDataItemBean;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyMultiItemTypeSupport;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.bean.BaseBean;

import com.miritra.track.aspect.ClickAspect;
import com.bramerel.photopicker.utils.RecyclerItemClickListener;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;
import com.utils.LG;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GoodsOrderAdapter extends RcyQuickAdapter<BaseBean> {

    /**
     * Receives detail-opening clicks from goods rows and is handed to the bottom button view for
     * button clicks.
     */
    private GoodsOrderCallBack mCallBack;
    private Context mContext;

    public GoodsOrderAdapter(Context mContext, GoodsOrderCallBack callBack) {
        // Starts with null data; the multi-type support maps each bean's type to its layout.
        super(null, new RcyMultiItemTypeSupport<BaseBean>() {
            @Override
            public int getItemViewType(int position, BaseBean res) {
                // The view type is the bean's own type field, so getLayoutId and convert switch on
                // the same numbers.
                return res.type;
            }

            @Override
            public int getLayoutId(int viewType) {
                switch (viewType) {
                    case 1:
                        return R.layout.goods_order_head;
                    case 2:
                        return R.layout.goods_order_one;
                    case 3:
                        return R.layout.goods_order_double;
                    case 4:
                        return R.layout.goods_order_item_footer;
                    case 5:
                        return R.layout.goods_order_btm;
                    // Any type outside 1 to 5 gets the divider layout, and convert binds nothing
                    // for it.
                    default:
                        return R.layout.line_cc_10;
                }
            }
        });
        this.mCallBack = callBack;
        this.mContext = mContext;
    }

    @Override
    public void convert(RcyBaseHolder helper, BaseBean baseBean, int position) {
        // A failed cast or a null nested field throws here; the exception is logged and the row
        // stays partly bound.
        try {
            int type = baseBean.type;
            if (type == 1) {
                // 门店名称
                setONE(helper, (OrderABean) baseBean);
                return;
            }
            if (type == 2) {
                // 单个商品
                setTWO(helper, (OrderABean) baseBean);
                return;
            }
            if (type == 3) {
                // 多个商品图片
                setTHREE(helper, (OrderABean) baseBean);
                return;
            }
            // 合计
            if (type == 4) {
                setFOUR(helper, (OrderABean) baseBean);
                return;
            }
            if (type == 5) {
                // 底部显示按钮
                setFIVE(helper, (OrderABean) baseBean);
                return;
            }
        } catch (Exception e) {
            LG.e("CT======XRecyclerAdaptOrderDes===convert");
            e.printStackTrace();
        }

    }

    private void setONE(RcyBaseHolder helper, OrderABean orderABean) {
        // A null nickname or status is shown as the text "null" because of the string
        // concatenation.
        helper.setText(R.id.tv_name_parent, orderABean.data.supplier.nickName + "");
        helper.setText(R.id.tv_staus_parent, orderABean.data.getStatus() + "");
    }

    private void setTWO(RcyBaseHolder helper, final OrderABean orderABean) {

        helper.setImageUrl(R.id.iv_img, orderABean.orderGood.goodsImg, R.drawable.f3f3f3);
        // The badge icon is shown only when orderActivityType compares equal to 9.
        helper.setVisible(R.id.iv_img_icon, BaseStringUtils.equals(orderABean.orderGood.orderActivityType, Integer.valueOf(9)));

        // 商品的名称
        BaseStringUtils.setHtmlBText((TextView) helper.getView(R.id.tv_top_name), 2, "", orderABean.orderGood.goodsName + "");

        helper.setText(R.id.tv_btm_attr, orderABean.orderGood.strAddGoodsAttrs2);
        // The single-item row never shows the quantity label.
        helper.setVisible(R.id.tv_btm_attr_num, false);

        // The whole row opens the detail with type 2; if goodsCountAJ is not an integer, parseInt
        // throws and the click only runs the aspect call.
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mCallBack.onStarActivityDes(v.getContext(), 2, orderABean.orderGood.orderId,
                            orderABean.orderGood.supplierId, Integer.parseInt(orderABean.orderGood.goodsCountAJ), BigDecimal.valueOf(orderABean.orderGood.payFeeAJ));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Placed in finally so the click aspect runs even when the callback or the
                    // parse throws.
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    private void setTHREE(RcyBaseHolder helper, final OrderABean orderABean) {
        // A fresh horizontal layout manager and adapter are set on every bind of the row, so the
        // strip always shows this bean's images.
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rcv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        orderABean.orderGoodsImageBeans.size();

        recyclerView.setAdapter(new RcyQuickAdapter<OrderGoodsImageBean>(orderABean.orderGoodsImageBeans, R.layout.item_logis_list_item, mContext) {
            @Override
            public void convert(RcyBaseHolder helper, OrderGoodsImageBean orderGoodsImageBean, int position) {
                // Each thumbnail is a 70dp square with a 10dp left margin; the first one gets 15dp
                // instead.
                FrameLayout.LayoutParams params = getItemLayoutParams(BaseUIUtils.dip2px(70), BaseUIUtils.dip2px(70));
                // 左间距
                params.leftMargin = BaseUIUtils.dip2px(10);

                // 第一个距离左
                if (position == 0) {
                    params.leftMargin = BaseUIUtils.dip2px(15);
                }

                helper.getView().setLayoutParams(params);

                // 商品的图 + 个数
                helper.setImageUrl(R.id.iv_goods_img, orderGoodsImageBean.orderGood.goodsThumb, R.drawable.f3f3f3);


                // A negative count marks a gift and shows a fixed label; otherwise the count shows
                // only above 1, e.g. 3 gives "3种" and 1 hides it.
                if (orderGoodsImageBean.goodsImgNumber < 0) { // 赠品
                    helper.setVisible(R.id.tv_goods_num, true);
                    helper.setText(R.id.tv_goods_num, "赠品");
                } else {
                    helper.setVisible(R.id.tv_goods_num, orderGoodsImageBean.goodsImgNumber > 1);
                    helper.setText(R.id.tv_goods_num, orderGoodsImageBean.goodsImgNumber + "种");
                }

            }
        });

        // A tap on any thumbnail forwards to img_img's click, so the strip and the row share one
        // handler.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                helper.getView(R.id.img_img).performClick();
            }
        }, true));
        helper.getView(R.id.img_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The detail opens with the first thumbnail's order fields; an empty list
                    // makes get(0) throw, which is caught.
                    mCallBack.onStarActivityDes(v.getContext(), 2, orderABean.orderGoodsImageBeans.get(0).orderGood.orderId,
                            orderABean.orderGoodsImageBeans.get(0).orderGood.supplierId,
                            Integer.parseInt(orderABean.orderGoodsImageBeans.get(0).orderGood.goodsCountAJ), BigDecimal.valueOf(orderABean.orderGoodsImageBeans.get(0).orderGood.payFeeAJ));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

    }

    /**
     * A negative width means full parent width, e.g. w = -1 gives MATCH_PARENT; the height is used
     * as given.
     */
    public FrameLayout.LayoutParams getItemLayoutParams(int w, int h) {
        FrameLayout.LayoutParams params;

        if (w < 0) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, h);
        } else {
            params = new FrameLayout.LayoutParams(w, h);
        }

        return params;
    }

    private void setFOUR(RcyBaseHolder helper, OrderABean orderABean) {
        try {
            helper.setText(R.id.child_tv_num0, orderABean.data.getOrderTotalString() + "");

            // The price view is filled from payFee, prefixed with ¥ and formatted by
            // BaseStringUtils; failures are only printed.
            TextView text_view = (TextView) helper.getView(R.id.child_tv_price);

            // 实付款
            text_view.setText(BaseStringUtils.priceFormat("¥" + BaseStringUtils.addPriceComma(orderABean.data.payFee), 0, null, 12, 18, Color.parseColor("#333333")));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps the text up to the first ": " and appends ": ", e.g. "Total 3: ¥20" gives "Total 3: ".
     * Null becomes "null" and text without ": " is returned unchanged. ": " alone splits to an
     * empty array and is returned as is.
     */
    public static String getorderTotalString(String text) {
        try {
            if (TextUtils.isEmpty(text)) {
                return "" + text;
            }
            if (text.contains(": ")) {
                String[] split = text.split(": ");
                if (split.length > 0) {
                    return "" + split[0] + ": ";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "" + text;
    }


    private void setFIVE(RcyBaseHolder helper, OrderABean orderABean) {
        try {
            RsOrderGoodsDataItemBean data = orderABean.data;

            List<OrderTextBean> list = new ArrayList<>();

            // The first two buttons come from the item itself with indexes 0 and 1, chosen by its
            // status.
            OrderTextBean bottomLeft0 = data.getBottomLeft0(0, data, data.status);
            list.add(bottomLeft0);
            OrderTextBean bottomLeft1 = data.getBottomLeft1(1, data, data.status);
            list.add(bottomLeft1);

            // A third button with index 5 is added only for status 90 or 100 with canAdditional
            // set, e.g. status 90 without canAdditional keeps two buttons.
            if ((data.status == 90 || data.status == 100) && data.canAdditional) {
                OrderTextBean bottomLeft2 = data.getBottomLeft2(5, data);
                list.add(bottomLeft2);
            }
            ((GoodsOrderBottomView) helper.getView(R.id.goods_order_view)).setOnClickListener(mCallBack).setBottomListView(new BaseBean(2, data.getTiShi()), list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
