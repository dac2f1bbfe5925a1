/*
 * Binds an order-detail list in which each row is a BaseBean whose type field selects both its
 * layout and its binding method. The constructor gives the base adapter a type-to-layout mapping,
 * and convert then sends each row to one set method per type. Order-level rows (types 1, 2, 8)
 * read orderDesBean.data, and goods rows (types 3 to 6) read orderDesBean.orderGood or
 * goodsListItemBean. Rows of types 9, 10, 11 and 14 read only des and extra. Taps are not handled
 * here: each listener passes ids, a numeric action code or a bean to the GoodsOrderCallBack given
 * at construction.
 */
package cn.miritra.yctone.activity.me.order.utils;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.commit.bean.GoodsListItemBean;
import cn.miritra.yctone.activity.me.order.bean.OrderAddress;
import cn.miritra.yctone.activity.me.order.bean.OrderDesBean;
import cn.miritra.yctone.activity.me.order.bean.OrderGood;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyMultiItemTypeSupport;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.supplier.bean.SupplierGoodsAttrsBean;
import cn.miritra.yctone.supplier.bean.SupplierGoodsBean;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.base.views.countdown.CountdownView;
import com.miritra.base.views.countdown.DynamicConfig;
import com.utils.BaseStringUtils;
import com.utils.LG;

import java.util.ArrayList;
import java.util.List;

public class GoodsOrderDesAdapter extends RcyQuickAdapter<BaseBean> {

    /**
     * Receives every tap on this list. Calls on it run inside click listeners, so it is used only
     * when the user taps, not while rows are bound.
     */
    private GoodsOrderCallBack mCallBack;
    /**
     * Context from the constructor, passed to onBottomClick by the after-sale and logistics taps.
     * The chat and goods-detail taps pass the tapped view's context instead.
     */
    private       Context               mContext;

    public GoodsOrderDesAdapter(Context context, GoodsOrderCallBack callBack) {
        // Starts with no data passed in. The anonymous type support maps each row's type to a
        // layout and reports the type straight from the bean.
        super(null, new RcyMultiItemTypeSupport<BaseBean>() {
            @Override
            public int getLayoutId(int itemType) {
                // Types 7, 12, 13 and any unlisted value, such as 0 or 15, map to plain layouts
                // that convert never binds. A row of type 12 is simply inflated and shown as is.
                switch (itemType) {
                    case 1:
                        return R.layout.goods_order_item_head_other;
                    case 2:
                        return R.layout.goods_order_head;
                    case 3:
                        return R.layout.goods_order_des_item_goods;
                    case 4:
                        return R.layout.goods_order_des_item_attr;
                    case 5:
                        return R.layout.goods_order_des_item_gift;
                    case 6:
                        return R.layout.goods_order_des_item_deposit;
                    case 7:
                        return R.layout.line_cc_lr15_p15;
                    case 8:
                        return R.layout.goods_order_des_item_chat;
                    case 9:
                        return R.layout.order_item_l_name_r_des;
                    case 10:
                        return R.layout.order_item_l_name_r_des_r;
                    case 11:
                        return R.layout.goods_order_des_item_price;
                    case 12:
                        return R.layout.line_cc_w15_w;
                    case 13:
                        return R.layout.line_cc_m_15_p_6_w;
                    case 14:
                        return R.layout.goods_order_des_item_message;
                    default:
                        return R.layout.line_cc_10;
                }
            }

            @Override
            public int getItemViewType(int position, BaseBean item) {
                return item.type;
            }
        });
        mCallBack = callBack;
        mContext = context;
    }

    @Override
    public void convert(RcyBaseHolder holder, BaseBean t, int position) {
        try {
            // Rows of types 1 to 6 and 8 must be OrderDesBean instances. A plain BaseBean with
            // type 3 throws ClassCastException, which the catch below logs, leaving that row
            // unbound instead of crashing the list.
            switch (t.type) {
                case 1://1、订单状态、物流和地址
                    setONE(holder, (OrderDesBean) t);
                    break;
                case 2://2、店铺信息和状态
                    setTWO(holder, (OrderDesBean) t);
                    break;
                case 3://3、商品信息
                    setTHREE(holder, (OrderDesBean) t);
                    break;
                case 4://4、商品属性信息和申请售后
                    setFOUR(holder, (OrderDesBean) t);
                    break;
                case 5://5、赠品信息
                    setFIVE(holder, (OrderDesBean) t);
                    break;
                case 6://6、定金尾款的信息
                    setSIX(holder, (OrderDesBean) t);
                    break;
                case 8://8、聊聊
                    setEIGHT(holder, (OrderDesBean) t);
                    break;
                case 9://9、名称 内容
                    setNINE(holder, t);
                    break;
                case 10://10、名称 内容
                    setTEN(holder, t);
                    break;
                case 11://11、价格
                    setELEVEN(holder, t);
                    break;
                case 14://14、买家留言
                    setFOURTEEN(holder, t);
                    break;
            }
        } catch (Exception e) {
            LG.e("CT======XRecyclerAdaptOrderDes===convert");
            e.printStackTrace();
        }
    }

    //14、买家留言
    private void setFOURTEEN(RcyBaseHolder holder, BaseBean t) {
        // String concatenation turns a null des into the text "null". The same holds for every ""
        // + value in this adapter.
        holder.setText(R.id.tv_buy_message, "买家留言:" + t.des);
    }

    //11、价格
    private void setELEVEN(RcyBaseHolder holder, BaseBean t) {
        holder.setText(R.id.tv_price_des, "" + t.des);
        try {
            TextView textView = (TextView) holder.getView(R.id.tv_price);
            // extra must hold a plain number such as "1234.5". A null or non-numeric value throws,
            // and the catch leaves the price view as it was, while tv_price_des has already been
            // set.
            double price = Double.parseDouble(t.extra);
            textView.setText(BaseStringUtils.priceFormat("¥" + BaseStringUtils.addPriceComma(price), 0, null, 12, 18));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //10、名称 内容
    private void setTEN(RcyBaseHolder holder, BaseBean t) {
        try {
            holder.setText(R.id.item_l_name_r_des_tv_name, "" + t.des);
            // des is the left-hand label and extra the right-hand value. Unlike type 9, this row
            // has no copy action.
            holder.setText(R.id.item_l_name_r_des_tv_des, "" + t.extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //9、名称 内容
    private void setNINE(RcyBaseHolder holder, BaseBean t) {
        try {
            holder.setText(R.id.item_l_name_r_des_tv_name, "" + t.des);
            TextView tv_des = (TextView) holder.getView(R.id.item_l_name_r_des_tv_des);
            TextView tv_des1 = (TextView) holder.getView(R.id.item_l_name_r_des_tv_des1);
            // Only the row labelled with the order-number text gets the tappable tv_des1, which
            // copies extra to the clipboard. Every other label shows its value in plain tv_des.
            if (t.des != null && t.des.equals("订单编号")) {
                // Both views have their visibility set in each branch because row views are
                // recycled. Without this, a view shown for an order-number row could reappear on
                // an ordinary row.
                tv_des.setVisibility(View.GONE);
                tv_des1.setVisibility(View.VISIBLE);
                tv_des1.setText("" + t.extra);
                tv_des1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StringUtils.copyTextToBoard("" + t.extra);
                    }
                });
            } else {
                tv_des1.setVisibility(View.GONE);
                tv_des.setVisibility(View.VISIBLE);
                tv_des.setText("" + t.extra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //8、聊聊
    private void setEIGHT(RcyBaseHolder holder, final OrderDesBean orderDesBean) {
        // The whole row is the tap target, and it hands the order-level data to the chat callback.
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onStarActivityChat(v.getContext(), orderDesBean.data);
            }
        });
    }

    //3、商品信息
    private void setTHREE(RcyBaseHolder holder, final OrderDesBean orderDesBean) {
        try {
            // The f3f3f3 drawable is the fallback passed to setImageUrl with the thumbnail URL.
            holder.setImageUrl(R.id.iv_goods_img, orderDesBean.orderGood.goodsThumb, R.drawable.f3f3f3);
            TextView itemName = (TextView) holder.getView(R.id.tv_goods_name);
            // The + "" guards the call against a null goods name, which then appears as "null".
            BaseStringUtils.setHtmlBText(itemName, 2, "", orderDesBean.orderGood.goodsName + "");

            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Opens goods detail with the fixed arguments 1, 0 and null around the
                        // goods and supplier ids. Any NumberFormatException from the callback is
                        // caught so the tap fails quietly.
                        mCallBack.onStarActivityDes(view.getContext(), 1,
                                orderDesBean.orderGood.goodsId,
                                orderDesBean.orderGood.supplierId, 0, null);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //6、****定金尾款****信息
    private void setSIX(RcyBaseHolder holder, OrderDesBean orderDesBean) {
        try {
            ((TextView) holder.getView(R.id.tv_goods_deposit_time_1)).setText("支付定金时间: " +
                    orderDesBean.orderGood.presaleActivity.depositStartTime + " - " +
                    orderDesBean.orderGood.presaleActivity.depositEndTime);
            ((TextView) holder.getView(R.id.tv_goods_deposit_price_1)).setText("定金:" + BaseStringUtils.getStringPrice(orderDesBean.orderGood.presaleActivity.depositPriceDesc));

            holder.setText(R.id.tv_goods_deposit_time_2, "支付尾款时间: " +
                    orderDesBean.orderGood.presaleActivity.finalStartTime + " - " +
                    orderDesBean.orderGood.presaleActivity.finalEndTime);
            TextView tv_goods_deposit_price_2 = (TextView) holder.getView(R.id.tv_goods_deposit_price_2);
            holder.setText(R.id.tv_goods_deposit_price_2, "尾款:" + BaseStringUtils.getStringPrice(orderDesBean.orderGood.presaleActivity.finalPriceDesc));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //5、赠品信息
    private void setFIVE(RcyBaseHolder holder, final OrderDesBean orderDesBean) {
        try {
            holder.setImageUrl(R.id.iv_gift_img, orderDesBean.goodsListItemBean.goodsImage, R.drawable.df01);
            holder.setText(R.id.tv_gift_name, "" + orderDesBean.goodsListItemBean.goodsName);
            holder.setText(R.id.tv_gift_price, "赠品 " + orderDesBean.goodsListItemBean.price);
            GoodsListItemBean goodsListItem = orderDesBean.goodsListItemBean;
            // The quantity shown is the ordered count times the gift count per unit. For example,
            // goodsNum 2 and giftGoodsNum 3 display "6".
            holder.setText(R.id.tv_gift_number, "" + goodsListItem.goodsNum * goodsListItem.giftGoodsNum);
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The tap uses the ids of orderDesBean.orderGood, not those of the gift
                        // item, so this row's bean must also carry orderGood for the tap to work.
                        mCallBack.onStarActivityDes(view.getContext(), 1,
                                orderDesBean.orderGood.goodsId,
                                orderDesBean.orderGood.supplierId, 0, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //4、商品属性信息和申请售后
    private void setFOUR(RcyBaseHolder holder, OrderDesBean orderDesBean) {
        try {
            final OrderGood orderGood = orderDesBean.orderGood;

            // getAttrs2() supplies the attribute text, and the same value becomes the single
            // attribute entry of the after-sale request below.
            holder.setText(R.id.tv_goods_attribute, "" + orderGood.getAttrs2());
            holder.setText(R.id.tv_goods_price, "¥" + BaseStringUtils.format(Double.valueOf(orderGood.supplyPrice)));
            // At most one price note fills tv_goods_deposit, checked in order: group purchase,
            // then presale, then none.
            if (orderGood.groupPurchaseActivity != null) {
                holder.setInVisible(R.id.tv_goods_deposit, true);
                TextView tv_goods_deposit = (TextView) holder.getView(R.id.tv_goods_deposit);
                String textStr = "";
                boolean isHint = false;
                // Since && binds tighter than ||, this reads as (status 60 and stage 3 and pay
                // time over) or status at least 70. Status 60 with stage 3 and the end passed, or
                // status 80, shows the bargained and original prices. Status 60 with stage 2 shows
                // the floor price.
                if (orderGood.status == 60
                        && orderGood.orderPayStage.paymentStage == 3
                        && orderGood.orderPayStage.isEndPayTime()
                        || orderGood.status >= 70) {
                    textStr = "（已砍价<font color=\"#DD2828\">" + orderDesBean.orderGood.bargainPrice + "</font>元，原价<font color=\"#DD2828\">" + orderDesBean.orderGood.originalPrice + "</font>元）";
                    isHint = BaseStringUtils.isEmpty(orderDesBean.orderGood.bargainPrice)
                            || BaseStringUtils.isEmpty(orderDesBean.orderGood.originalPrice);
                } else {
                    textStr = "（最低可砍至<font color=\"#DD2828\">" + orderDesBean.orderGood.groupFloorPrice + "</font>元）";
                    isHint = BaseStringUtils.isEmpty(orderDesBean.orderGood.groupFloorPrice);
                }
                // The note is hidden whenever a price it quotes is empty, so the HTML text never
                // shows a blank amount. The text is still set, but stays out of view.
                tv_goods_deposit.setVisibility(isHint ? View.GONE : View.VISIBLE);
                tv_goods_deposit.setText(Html.fromHtml(textStr));
            } else if (orderGood.presaleActivity != null) {
                // Presale goods show their deposit only while paymentStage is 2 or 3. Any other
                // stage hides the note, as goods with no activity do.
                if (orderGood.orderPayStage.paymentStage == 2 || orderGood.orderPayStage.paymentStage == 3) {
                    holder.setInVisible(R.id.tv_goods_deposit, true);
                    holder.setText(R.id.tv_goods_deposit, "定金:¥" + orderGood.presaleActivity.depositPrice);
                } else {
                    holder.setInVisible(R.id.tv_goods_deposit, false);
                }
            } else {
                holder.setInVisible(R.id.tv_goods_deposit, false);
            }
            holder.setText(R.id.tv_goods_attribute_number, "" + orderGood.goodsNum);
            final TextView tv_goods_after_sale = (TextView) holder.getView(R.id.tv_goods_after_sale);
            // After-sale is offered only for statuses 80, 90 and 100 and only when
            // isOrderServiceAllowed is 1. In every other case the button is GONE.
            if ((orderGood.status == 80
                    || orderGood.status == 90
                    || orderGood.status == 100)
                    && orderGood.isOrderServiceAllowed == 1) {
                tv_goods_after_sale.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Builds the after-sale request from this row's goods: one attribute
                            // entry with the full quantity, plus afsAbleGoodsNum, ids, name and
                            // thumbnail, and the order id set afterwards. It is then sent with
                            // action code 6.
                            List<SupplierGoodsAttrsBean> attrses = new ArrayList<>();
                            attrses.add(new SupplierGoodsAttrsBean(orderGood.getAttrs2(), orderGood.goodsNum));
                            SupplierGoodsBean supplierGoodsBean = new SupplierGoodsBean(orderGood.status, orderGood.afsAbleGoodsNum,
                                    orderGood.orderGoodsId, orderGood.goodsName, orderGood.goodsThumb, attrses);
                            supplierGoodsBean.setOrderId(orderGood.orderId);
                            mCallBack.onBottomClick(mContext, 6, supplierGoodsBean);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                });
                tv_goods_after_sale.setVisibility(View.VISIBLE);
            } else {
                tv_goods_after_sale.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //2、店铺信息和状态
    private void setTWO(RcyBaseHolder holder, OrderDesBean orderDesBean) {
        // This row shows only the supplier's nickname and always hides the status text.
        holder.setText(R.id.tv_name_parent, orderDesBean.data.supplier.nickName + "");
        holder.setVisible(R.id.tv_staus_parent, false);
    }

    //1、订单状态、物流和地址
    private void setONE(RcyBaseHolder holder, final OrderDesBean orderDesBean) {
        // The status text, icon and timer are set first. A failure there stops the logistics,
        // address and remittance rows from being bound.
        setStaTime(holder, orderDesBean);
        // Statuses 10, 50 and 60 hide the logistics block. Any other status shows it, with a fixed
        // prompt when logisticsDetails is empty.
        if (orderDesBean.data.status == 10
                || orderDesBean.data.status == 50
                || orderDesBean.data.status == 60) {
            holder.setVisible(R.id.fl_goods_des_head_logistics, false);
        } else {
            holder.setVisible(R.id.fl_goods_des_head_logistics, true);
            holder.setText(R.id.tv_goods_des_head_logistics, TextUtils.isEmpty(orderDesBean.data.logisticsDetails) ? "您已提交订单，请等待物流信息更新" : orderDesBean.data.logisticsDetails);
            holder.setText(R.id.tv_goods_des_head_logistics_time, TextUtils.isEmpty(orderDesBean.data.logisticsTime) ? "" : "更新时间：" + orderDesBean.data.logisticsTime);
            // The update-time line is hidden when logisticsTime is empty, so no bare label shows
            // with a blank time.
            holder.setVisible(R.id.tv_goods_des_head_logistics_time, TextUtils.isEmpty(orderDesBean.data.logisticsTime) ? false : true);
            holder.getView(R.id.fl_goods_des_head_logistics).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Tapping the logistics block passes the whole order with action code 2.
                        mCallBack.onBottomClick(mContext, 2, orderDesBean.data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        OrderAddress orderAddress = orderDesBean.data.orderAddress;
        // Without an address object, the address block is hidden entirely.
        if (orderAddress != null) {
            holder.setVisible(R.id.ll_goods_des_head_address, true);
            holder.setText(R.id.tv_goods_des_head_address, BaseStringUtils.getStringMid(orderAddress.userName) + "   " + orderAddress.userPhone);
            holder.setText(R.id.tv_goods_des_head_address_des, "" + orderAddress.fullPath);
        } else {
            holder.setVisible(R.id.ll_goods_des_head_address, false);
        }
        // "3".equals(...) is false for a null payTypeId, so the remittance code shows only for pay
        // type "3" with a non-empty tradeNo.
        if ("3".equals(orderDesBean.data.payTypeId)
                && !BaseStringUtils.isEmpty(orderDesBean.data.tradeNo)) {
            holder.setVisible(R.id.tv_goods_des_head_other, true);
            holder.setText(R.id.tv_goods_des_head_other, "汇款识别码：" + orderDesBean.data.tradeNo);
        } else {
            holder.setVisible(R.id.tv_goods_des_head_other, false);
        }
    }

    /**
     * Sets the status text and icon, then fills the status line beside the countdown by the first
     * case that applies. A non-empty orderTip wins over every status.
     */
    private void setStaTime(RcyBaseHolder holder, OrderDesBean bean) {
        holder.setText(R.id.tv_goods_des_head_status, "" + bean.data.getStatus());
        holder.setImageResource(R.id.iv_goods_des_head_status, bean.data.getStatusImage());
        //开始支付时间
        long startPayTime = BaseStringUtils.setLong(bean.data.orderPayStage.startPayTime);
        //当前时间
        long rsDateTime = BaseStringUtils.getDateTime().getTime();
        TextView statusDes = (TextView) holder.getView(R.id.tv_goods_des_head_time_des);
        CountdownView cdvTimes = (CountdownView) holder.getView(R.id.cdv_goods_des_head_time);
        try {

            if (!TextUtils.isEmpty(bean.data.orderTip)) {
                cdvTimes.setVisibility(View.GONE);
                statusDes.setText("" + bean.data.orderTip);
            } else if (bean.data.status == 60) {

                // For stage 3 with the current time still before startPayTime, the start time is
                // shown instead of a countdown. Once that time passes, the same status 60 switches
                // to the remaining-time countdown.
                if (BaseStringUtils.equals(bean.data.orderPayStage.paymentStage, 3)
                        && rsDateTime < startPayTime) {
                    //存在第二阶段并且第二阶段未开始
                    cdvTimes.setVisibility(View.GONE);
                    statusDes.setText("开始时间:" + BaseStringUtils.getTime(bean.data.orderPayStage.startPayTime));
                } else {
                    //显示剩余支付时间倒计时
                    cdvTimes.setVisibility(View.VISIBLE);
                    int paymentStage = bean.data.orderPayStage.paymentStage;
                    statusDes.setText("剩余时间:");

                    DynamicConfig.Builder builder = new DynamicConfig.Builder();
                    // Whether day units show depends on isTimesTampData for
                    // remainderPayTimeMillis. Hours and minutes always show, and seconds and
                    // milliseconds never do.
                    builder.setShowDay(BaseStringUtils.isTimesTampData(bean.data.remainderPayTimeMillis))
                            .setShowHour(true)
                            .setShowMinute(true)
                            .setShowSecond(false)
                            .setShowMillisecond(false);
                    DynamicConfig dynamicConfig = builder.build();
                    cdvTimes.dynamicShow(dynamicConfig);
                    // start is called on each bind with the stored remaining milliseconds, so the
                    // countdown counts from that value every time the row is bound.
                    cdvTimes.start(bean.data.remainderPayTimeMillis);
                }
            } else if (bean.data.status == 70
                    && bean.data.dealOrderGoods.get(0).presaleActivity != null) {
                //预售商品发货时间
                cdvTimes.setVisibility(View.GONE);
                statusDes.setText("发货时间:" + bean.data.dealOrderGoods.get(0).presaleActivity.deliverLastTime + " 前");
            } else if (bean.data.status == 80) {
                //(已发货)待收货
                cdvTimes.setVisibility(View.VISIBLE);
                statusDes.setText("自动收货时间:");
                DynamicConfig.Builder builder = new DynamicConfig.Builder();
                builder.setShowDay(true)
                        .setShowHour(true)
                        .setShowMinute(true)
                        .setShowSecond(false)
                        .setShowMillisecond(false);
                DynamicConfig dynamicConfig = builder.build();
                cdvTimes.dynamicShow(dynamicConfig);
                // The auto-receive countdown reuses remainderPayTimeMillis and, unlike the payment
                // countdown, always shows days.
                cdvTimes.start(bean.data.remainderPayTimeMillis);
            } else {
                // Any other status hides both the countdown and the status line.
                cdvTimes.setVisibility(View.GONE);
                statusDes.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
