/*
 * Renders an order detail screen as one mixed RecyclerView list, where each row is a BaseBean
 * whose type field picks both the row layout and the binding method. The constructor gives
 * RcyQuickAdapter a multi-type support object that maps types to layouts. convert then casts each
 * item to the bean class its type implies and fills the holder's views. Taps on rows, the
 * logistics block, the tip banner and the review button go to the
 * XRecyclerAdaptOrderDesCallBackListener passed in at construction. Any exception that reaches
 * convert is logged and swallowed, so a faulty row is left partly filled rather than crashing the
 * list.
 */
package cn.miritra.yctone.activity.me.order.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.main.uitls.ExListAdaptCar;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyMultiItemTypeSupport;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.bean.OrdGdsSubBean;
import cn.miritra.yctone.bean.OrderDesExBase;
import cn.miritra.yctone.utils.StringUtils;

import com.utils.LG;

/**
 * getLayoutId and convert share type codes 1 to 8. Type 8 has a layout but no binding, and any
 * other code falls back to item_line_big, also with no binding.
 */
public class XRecyclerAdaptOrderDes extends RcyQuickAdapter<BaseBean> {

    /**
     * Used only by setTHREE, to build the gift views.
     */
    private Context mContext;
    /**
     * Every click handler in this adapter reports through this listener.
     */
    private XRecyclerAdaptOrderDesCallBackListener callBackListener;

    public XRecyclerAdaptOrderDes(Context mContext, XRecyclerAdaptOrderDesCallBackListener callBackListener) {
        // The first argument, null, is the initial data. The anonymous object supplies a layout
        // for each view type.
        super(null, new RcyMultiItemTypeSupport<BaseBean>() {
            @Override
            public int getLayoutId(int viewType) {
                // This default covers type 0 and any code not listed below.
                int layoutId = R.layout.item_line_big;
                switch (viewType) {
                    case 1:
                        layoutId = R.layout.item_ods_header;
                        break;
                    case 2:
                        layoutId = R.layout.item_order_ct_parent;
                        break;
                    case 3:
                        layoutId = R.layout.item_order_ct_des;
                        break;
                    case 4:
                        layoutId = R.layout.item_order_ct_des_item0;
                        break;
                    case 5:
                        layoutId = R.layout.item_order_ct_des_item1;
                        break;
                    case 6:
                        layoutId = R.layout.item_order_ct_des_item2;
                        break;
                    case 7:
                        layoutId = R.layout.item_order_ct_des_item3;
                        break;
                    case 8:
                        layoutId = R.layout.item_list_line10;
                        break;

                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int postion, BaseBean baseBean) {
                // The row's own type becomes the view type, so the same value picks the layout
                // here and the binder in convert. A bean whose type disagrees with its class fails
                // the cast in convert.
                return baseBean.type;
            }
        });
        this.callBackListener = callBackListener;
        this.mContext = mContext;
    }

    @Override
    public void convert(RcyBaseHolder helper, BaseBean item, int position) {
        // Catches, for example, a ClassCastException when a type-3 row holds an OrderDesExBase.
        // The row is then left with whatever its views already showed.
        try {
            switch (item.type) {
                case 1:
                    setONE(helper, (OrdGdsSubBean.Data) item);
                    break;
                case 2:
                    setTWO(helper, (OrderDesExBase) item);
                    break;
                case 3:
                    setTHREE(helper, (OrdGdsSubBean.OrderGood) item);
                    break;
                case 4:
                    setFOUR(helper, (OrderDesExBase) item);
                    break;
                case 5:
                    setFIVE(helper, (OrderDesExBase) item);
                    break;
                case 6:
                    setSIX(helper, (OrderDesExBase) item);
                    break;
                case 7:
                    setSEVEN(helper, (OrderDesExBase) item);
                    break;
            }
        } catch (Exception e) {
            LG.e("CT======XRecyclerAdaptOrderDes===convert");
            e.printStackTrace();
        }
    }

    /**
     * 实付
     */
    private void setSEVEN(RcyBaseHolder helper, final OrderDesExBase item2) {
        // Concatenating with an empty string turns a null field into the text "null" instead of
        // throwing.
        helper.setText(R.id.id_tv_pay_fee_title, item2.parameterName1 + "");
        try {
            TextView id_tv_pay_fee = helper.getView(R.id.id_tv_pay_fee);
            // The amount is formatted and prefixed with the yuan sign, then passed to priceFormat
            // together with the numeric arguments 12, 12 and 18.
            SpannableString text = StringUtils.priceFormat("¥" + StringUtils.format(item2.parameterName2), 12, null, 12, 18);
            id_tv_pay_fee.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs outside the try, so the order time is still set when price formatting throws.
        helper.setText(R.id.id_tv_order_time, item2.parameterName3 + "");
    }

    /**
     * Types 5 and 6 bind the same way: a title, a description, and an optional description colour
     * taken from parameterName3. Color.parseColor throws on a malformed string, which the catch
     * absorbs, leaving both texts already set.
     */
    private void setSIX(RcyBaseHolder helper, final OrderDesExBase item2) {
        try {
            helper.setText(R.id.tv_title, item2.parameterName1 + "");
            helper.setText(R.id.tv_title_des, item2.parameterName2 + "");
            if (item2.parameterName3 != null) {
                helper.setTextColor(R.id.tv_title_des, Color.parseColor(item2.parameterName3));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Identical to setSIX; only the layout chosen in getLayoutId differs.
     */
    private void setFIVE(RcyBaseHolder helper, final OrderDesExBase item2) {
        try {
            helper.setText(R.id.tv_title, item2.parameterName1 + "");
            helper.setText(R.id.tv_title_des, item2.parameterName2 + "");
            if (item2.parameterName3 != null) {
                helper.setTextColor(R.id.tv_title_des, Color.parseColor(item2.parameterName3));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Type 4 shows no bean data. A tap anywhere on the row passes parameterName0 to
     * onCustomerService.
     */
    private void setFOUR(RcyBaseHolder helper, final OrderDesExBase item2) {
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Holders are reused, so each bind replaces the row listener with one that
                // captures the current item.
                callBackListener.onCustomerService(item2.parameterName0);
            }
        });
    }

    /**
     * 商品信息
     */
    private void setTHREE(RcyBaseHolder helper, final OrdGdsSubBean.OrderGood orderGood) {
        // setTHREE has no try, so any exception here propagates to convert's catch and skips the
        // remaining steps for this row. The activity header child_ll_top is hidden when there is
        // no activity, or when des is exactly the string "true".
        if (orderGood.activity == null) {
            helper.setVisible(R.id.child_ll_top, false);
        } else {
            if ("true".equals(orderGood.des)) {
                helper.setVisible(R.id.child_ll_top, false);
            } else {
                helper.setVisible(R.id.child_ll_top, true);
            }
            helper.setText(R.id.child_tv_updata_title, orderGood.activity.defaultPreferCondition + "");
            // 赠品 文字
            ExListAdaptCar.setChildViewTopLL(mContext, (LinearLayout) helper.getView(R.id.child_ll_top_ll),
                    orderGood.activity.giftGoods);
        }
        // The goods separator is shown only for goods without an activity and not at adapter
        // position 2. For example, a plain good at position 2 gets no separator.
        helper.setVisible(R.id.child_lien_goods3, orderGood.activity == null && helper.getAdapterPosition() != 2);

        // icon
        helper.setImageUrl(R.id.child_img_icon, orderGood.goodsThumb, R.drawable.df01);
        StringUtils.setHtmlBText((TextView) helper.getView(R.id.child_tv_title_name), 2, orderGood.preGoodsName + "", orderGood.goodsName + "");
        // Title_attr
        helper.setText(R.id.child_tv_title_attr, orderGood.goodsAttribute != null ? orderGood.goodsAttribute.getAttrs() + "" : "");
        // Title_a_price
        helper.setText(R.id.child_tv_title_a_price, "¥" + StringUtils.format(Double.valueOf(orderGood.supplyPrice)));
        // Title_a_p_num
        helper.setText(R.id.child_tv_title_a_p_num, "X" + orderGood.goodsNum);
        /**
         * 跳转商详
         */
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnCl();
            }

            private void setOnCl() {
                try {
                    // 跳转详情
                    callBackListener.onStartGoodsDes(Integer.parseInt(orderGood.goodsId));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        // 评价
        final Button mBtnEvaluate = helper.getView(R.id.child_btn_ping);
        // The review button appears only for status 90 or 100. A commentStatus of "0" gives the
        // red "review now" style; any other value gives the grey "reviewed" style.
        if (orderGood.status == 90 || orderGood.status == 100) {
            helper.setVisible(R.id.child_btn_ping, true);

            if ("0".equals(orderGood.commentStatus)) {
                mBtnEvaluate.setText("立即评价");
                mBtnEvaluate.setTextColor(Color.parseColor("#dd2828"));
                mBtnEvaluate.setBackgroundResource(R.drawable.circle_white_red_bg);
            } else {
                mBtnEvaluate.setText("已评价");
                mBtnEvaluate.setTextColor(Color.parseColor("#B8B8B8"));
                mBtnEvaluate.setBackgroundResource(R.drawable.circle_e6_bg);
            }
        } else {
            helper.setVisible(R.id.child_btn_ping, false);
        }
        // The listener is attached even while the button is hidden. A tap forwards orderGood
        // whatever its commentStatus, leaving the already-reviewed case to the callback.
        mBtnEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOn();
            }

            private void setOn() {
                // 商品评论
                callBackListener.onComment(orderGood);
            }
        });

        // 定金
        if ((orderGood.presaleActivity != null) && (orderGood.orderPayStage.paymentStage == 2 || orderGood.orderPayStage.paymentStage == 3)) {
            helper.setVisible(R.id.child_tv_title_a_price_dingj, true);
            helper.setText(R.id.child_tv_title_a_price_dingj, "定金:¥" + orderGood.presaleActivity.depositPrice);
        } else {
            helper.setVisible(R.id.child_tv_title_a_price_dingj, false);
        }
        // The presale block is built only on the row flagged as the last good of a presale order.
        // Inside it, child_tv_g_b_zj and child_tv_g_b_time are always hidden.
        if (orderGood.lastOrderGood && (orderGood.presaleActivity != null)) {
            helper.setVisible(R.id.child_ll_g_b, true);
            helper.setVisible(R.id.child_tv_g_b_zj, false);
            helper.setVisible(R.id.child_tv_g_b_time, false);
            // presaleType 2 fills two stage rows, one for the deposit and one for the final
            // payment.
            if (orderGood.presaleActivity.presaleType == 2) {
                helper.setVisible(R.id.child_ll_bz_1, true);
                TextView tv1 = helper.getView(R.id.child_ll_bz_1_tv1);
                tv1.setText(Html.fromHtml("<font color=\"#DD2828\">定金 </font>小计: " + orderGood.presaleActivity.depositPriceDesc));
                TextView tv2 = helper.getView(R.id.child_ll_bz_1_tv2);
                // In stage 2 the deposit time window is shown in grey. Any other stage, such as 3,
                // shows "deposit paid" in red.
                if (orderGood.orderPayStage.paymentStage == 2) {
                    tv2.setText("支付定金时间: " + orderGood.presaleActivity.depositStartTime + " - " + orderGood.presaleActivity.depositEndTime);
                    tv2.setTextColor(Color.parseColor("#4D4D4D"));
                } else {
                    tv2.setText("已完成支付定金");
                    tv2.setTextColor(Color.parseColor("#DD2828"));
                }

                helper.setVisible(R.id.child_ll_bz_2, true);
                TextView tv3 = helper.getView(R.id.child_ll_bz_2_tv1);
                tv3.setText(Html.fromHtml("<font color=\"#DD2828\">尾款 </font>小计: " + orderGood.presaleActivity.finalPriceDesc));
                TextView tv4 = helper.getView(R.id.child_ll_bz_2_tv2);
                tv4.setText("支付尾款时间: " + orderGood.presaleActivity.finalStartTime + " - " + orderGood.presaleActivity.finalEndTime);
                helper.setText(R.id.child_ll_bz_2_tv3, "短信提醒收货人手机号：" + orderGood.presaleActivity.mobile);
                // The final-payment window is replaced by "final payment done" in red only when
                // stage is 3 and payStatus is 100.
                if (orderGood.orderPayStage.paymentStage == 3
                        && orderGood.orderPayStage.payStatus == 100) {
                    // 尾款已支付
                    tv4.setText("已完成支付尾款");
                    tv4.setTextColor(Color.parseColor("#DD2828"));
                }

                helper.setVisible(R.id.child_ll_g_b_time1, true);
                // deliverLastTimeType 1 reads the value as days, and any other type reads it as
                // hours. For example, value 3 with type 1 gives "ships within 3 days after final
                // payment".
                if(orderGood.presaleActivity.deliverLastTimeType==1){
                    helper.setText(R.id.child_tv_g_b_time1, "支付尾款后" + orderGood.presaleActivity.deliverLastTimeValue + "天内发货");
                }else {
                    helper.setText(R.id.child_tv_g_b_time1, "支付尾款后" + orderGood.presaleActivity.deliverLastTimeValue + "小时内发货");
                }
            } else if (orderGood.presaleActivity.presaleType == 1) {
                // presaleType 1 hides the whole presale container.
                helper.setVisible(R.id.child_ll_g_b, false);
            } else {
                // 普通
                helper.setVisible(R.id.child_ll_bz_1, false);
                // For any other presaleType the container stays visible, but its two stage rows
                // and the delivery-time row are hidden.
                helper.setVisible(R.id.child_ll_bz_2, false);
                helper.setVisible(R.id.child_ll_g_b_time1, false);
            }
        } else {
            // 普通
            helper.setVisible(R.id.child_ll_g_b, false);
        }
    }


    /**
     * Type 2 is a section header: parameterName0 supplies its name and its status view is always
     * hidden.
     */
    private void setTWO(RcyBaseHolder helper, final OrderDesExBase item2) {
        helper.setText(R.id.tv_name_parent, item2.parameterName0 + "");
        helper.setVisible(R.id.tv_staus_parent, false);
    }

    /**
     * Type 1 is the order header, covering the tip banner, order number, status, pay code,
     * logistics and receiving address.
     */
    private void setONE(RcyBaseHolder helper, final OrdGdsSubBean.Data item) {
        setONETipPop(helper, item);
        /**
         * 没有右箭头
         */
        helper.setVisible(R.id.m_iv_arrow_right, false);
        helper.setText(R.id.id_tv_orderon, item.orderNumber + "");
        // 订单状态
        if (!TextUtils.isEmpty(item.getStatus())) {
            helper.setVisible(R.id.id_tv_wait, true);
            helper.setText(R.id.id_tv_wait, item.getStatus() + "");
        } else {
            helper.setVisible(R.id.id_tv_wait, false);
        }
        helper.setText(R.id.id_tv_wait, !TextUtils.isEmpty(item.getStatus()) ? item.getStatus() + "" : "");
        // 支付码
        if ("3".equals(item.payTypeId) && !StringUtils.isEmpty(item.tradeNo)) {
            helper.setVisible(R.id.id_tv_paycode, true);
            helper.setText(R.id.id_tv_paycode, "支付码：" + item.tradeNo);
        } else {
            helper.setVisible(R.id.id_tv_paycode, false);
        }

        /**
         * 物流信息
         */
        if (item.status == 10 || item.status == 50 || item.status == 60) {
            helper.setVisible(R.id.id_rl_wl, false);
        } else {
            helper.setVisible(R.id.id_rl_wl, true);
            String titleWl = "暂无物流信息";
            helper.setText(R.id.id_wl_info, TextUtils.isEmpty(item.logisticsDetails) ? titleWl : item.logisticsDetails);
            helper.setText(R.id.id_wl_time, TextUtils.isEmpty(item.logisticsTime) ? "" : "更新时间：" + item.logisticsTime);

            helper.setVisible(R.id.id_wl_time, !TextUtils.isEmpty(item.logisticsTime));

            helper.getView(R.id.id_rl_wl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBackListener.onCallBackLeftOrRigthOrLogistics(2, item);
                }
            });
        }

        /**
         * 收货信息
         */
        OrdGdsSubBean.OrderAddress orderAddress = item.orderAddress;
        // With no address, only the address line is replaced, so the name and phone views keep
        // their previous contents.
        if (orderAddress != null) {
            helper.setText(R.id.id_tv_name, "收货人：" + orderAddress.userName);
            helper.setText(R.id.id_tv_phone, orderAddress.userPhone);
            helper.setText(R.id.id_tv_address, "收货地址：" + orderAddress.fullPath);
        } else {
            helper.setText(R.id.id_tv_address, "暂无信息");
        }
    }

    /**
     * The tip banner shows only when tips exist and are flagged to show. It is tappable only when
     * popupTips is also shown.
     */
    private void setONETipPop(RcyBaseHolder helper, final OrdGdsSubBean.Data item) {
        if (item.tips != null && item.tips.isShow) {
            helper.setVisible(R.id.tip_fl, true);
            // 显示
            helper.setImageUrl(R.id.tip_img_img, item.tips.icon, R.drawable.transparent);
            TextView tip_tv_name = helper.getView(R.id.tip_tv_name);
            // The title is rendered bold in orange with a trailing colon, followed by the content,
            // all parsed as HTML.
            tip_tv_name.setText(Html.fromHtml("<b color=\"#FF7D20\">" + item.tips.title + ":</b>" + item.tips.content));

            // Text of 74 or more characters is cut to its first 74 plus "...", so an 80-character
            // tip becomes 77. toString drops the spans, which removes the bold styling.
            if (tip_tv_name.getText().length() >= 74) {
                tip_tv_name.setText(tip_tv_name.getText().toString().substring(0, 74) + "...");
            }
            if (item.tips.popupTips != null && item.tips.popupTips.isShow) {
                helper.setVisible(R.id.tip_tv_onclick, true);
                helper.setOnClickListener(R.id.tip_fl, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 3 tells the listener that the tip banner was tapped.
                        callBackListener.onCallBackLeftOrRigthOrLogistics(3, item);
                    }
                });
            } else {
                helper.setVisible(R.id.tip_tv_onclick, false);
            }
        } else {
            // 隐藏
            helper.setVisible(R.id.tip_fl, false);
        }
    }
}
