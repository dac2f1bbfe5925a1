/*
 * Binds the rows of a points-mall order detail list, where each row is a BaseBean whose type field
 * selects both the layout and the binding step. The type support in the constructor maps each type
 * to a layout. convert then sends the row to one setter, but only when the type matches and objCT
 * holds the class that setter expects. Otherwise the row stays as inflated. Clicks go to the
 * GoodsOrderCallBack given at construction or open the address picker, and each listener reports
 * to ClickAspect in a finally block.
 */
package cn.miritra.yctone.activity.index.integral.uitils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.integral.bean.IntegralMallGoodsVoBean;
import cn.miritra.yctone.activity.index.integral.bean.IntegralMallOrderDesResponseBean;
import cn.miritra.yctone.activity.me.MyAddress;
import cn.miritra.yctone.activity.me.order.utils.GoodsOrderCallBack;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyMultiItemTypeSupport;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.UserAddress;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;

/**
 * 积分商城 订单详情适配器
 */

public class IntegralMallOrderDesActivityAdapt extends RcyQuickAdapter<BaseBean> {
    /**
     * Cast to Activity by the type 9 header and the type 6 address click, so the adapter must be
     * built with an Activity context for those rows to work.
     */
    private Context mContext;
    /**
     * Receives the goods-detail, mall-home and logistics clicks. It is not null-checked; a null
     * listener throws inside each click handler's try and is only printed.
     */
    private GoodsOrderCallBack callBackListener;

    public IntegralMallOrderDesActivityAdapt(final Context mContext, GoodsOrderCallBack
            callBackListener) {
        // The list starts with no data. Row order and content come entirely from the BaseBean
        // items supplied later, with each bean's type used directly as its view type.
        super(null, new RcyMultiItemTypeSupport<BaseBean>() {

            @Override
            public int getItemViewType(int position, BaseBean baseBean) {
                return baseBean.type;
            }

            @Override
            public int getLayoutId(int type) {
                // Type 2 and any unlisted type fall to the line_cc_10 default. Types 3, 5 and 7
                // map to separator layouts that convert never binds, so they show only what the
                // layout holds.
                switch (type) {
                    case 1:
                        return R.layout.goods_order_item_head_other;
                    case 3:
                        return R.layout.line_cc_m_lr15_t5_w;
                    case 4:
                        return R.layout.order_item_l_name_r_des;
                    case 5:
                        return R.layout.line_cc_w15_w;
                    case 6:
                        return R.layout.item_choose_addr;
                    case 7:
                        return R.layout.line_cc_lr15_p15_w;
                    case 8:
                        return R.layout.goods_order_des_item_price;
                    //积分部分 逻辑
                    case 9:
                        //顶部积分商城
                        return R.layout.integral_mall_activity_order_item_1_1;
                    case 10:
                        //中间内容
                        return R.layout.integral_mall_activity_order_item_1_2;
                    default:
                        return R.layout.line_cc_10;
                }
            }
        });
        this.mContext = mContext;
        this.callBackListener= callBackListener;
    }

    @Override
    public void convert(RcyBaseHolder recyclerViewHolder, final BaseBean baseBean, int i) {
        // A failure while binding any one row is printed and swallowed, so one bad bean leaves its
        // row partly bound instead of stopping the list.
        try {
            int type = baseBean.type;
            // Types 1 and 6 also check the class of objCT. A type 1 row without an
            // IntegralMallOrderDesResponseBean, or a type 6 row without a UserAddress, is skipped
            // silently.
            if (type == 1 && baseBean.objCT instanceof IntegralMallOrderDesResponseBean) {
                setONE(recyclerViewHolder, baseBean);
            } else if (type == 4) {
                setFOUR(recyclerViewHolder, baseBean);
            } else if (type == 6 && baseBean.objCT instanceof UserAddress) {
                setONEAddress(recyclerViewHolder, (UserAddress) baseBean.objCT);
            } else if (type == 8) {
                setEIGHTPeice(recyclerViewHolder, baseBean);
            } else if (type == 9){
                //积分部分逻辑 顶部积分商城
                setNINE(recyclerViewHolder);
            }else if (type == 10 && baseBean.objCT instanceof IntegralMallGoodsVoBean){
                final IntegralMallGoodsVoBean integralMallGoodsVoBean= (IntegralMallGoodsVoBean) baseBean.objCT;
                // 积分部分逻辑
                setTEN(recyclerViewHolder, integralMallGoodsVoBean);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 积分部分逻辑
     */
    private void setTEN(RcyBaseHolder recyclerViewHolder, final IntegralMallGoodsVoBean integralMallGoodsVoBean) {
        // If the thumbnail cannot be used, the image view shows the df01 drawable.
        recyclerViewHolder.setImageUrl(R.id.iv_img, integralMallGoodsVoBean.goodsThumb,
                R.drawable.df01);
        recyclerViewHolder.setText(R.id.tv_top_name, integralMallGoodsVoBean.goodsName + "");
        TextView textView = (TextView) recyclerViewHolder.getView(R.id.tv_btm_attr);
        // The price line joins a points part and an optional cash part. For example, integralPrice
        // 500 with differenceFee 12.5 gives "500积分" and "+12.5元", while a differenceFee of 0 or
        // less leaves the cash part empty.
        BaseStringUtils.setHtmlRedAnd33Text(textView, integralMallGoodsVoBean.integralPrice
                + "积分", integralMallGoodsVoBean.differenceFee > 0 ? "+" +
                integralMallGoodsVoBean.differenceFee + "元" : "", "");
        recyclerViewHolder.setText(R.id.tv_gift_number, integralMallGoodsVoBean
                .goodsQuantity + "");
        // The whole row opens goods detail, passing mode 1 and the goodsId as a string.
        recyclerViewHolder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // 商品详情
                    callBackListener.onStarActivityDes(view.getContext(), 1, integralMallGoodsVoBean
                            .goodsId + "", "", 0, null);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(view);
                }
            }
        });
    }

    /**
     * 积分部分逻辑  顶部
     */
    private void setNINE(RcyBaseHolder recyclerViewHolder) {
        // The header always reads "积分商城" with the commit logo drawn beside it. The back image is
        // shown and the status text is hidden, which is the reverse of how the list adapter uses
        // the same layout.
        TextView textView = (TextView) recyclerViewHolder.getView(R.id.integral_mall_order_item_1_tv);
        textView.setText("积分商城");
        BaseStringUtils.setTextDrawable((Activity) mContext, R.drawable.ic_commit_logo, textView,
                0);
        recyclerViewHolder.setVisible(R.id.integral_mall_order_item_1_img_back, true);
        recyclerViewHolder.setVisible(R.id.integral_mall_order_item_1_tv_stu, false);

        // Only the title text is clickable here. It passes mode 0 with id "0" to open the mall
        // home, because there is no single product to open.
        recyclerViewHolder.getView(R.id.integral_mall_order_item_1_tv).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // 0：跳转到积分商城主页   没产品id
                    callBackListener.onStarActivityDes(view.getContext(), 0,"0", "", 0, null);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(view);
                }
            }
        });
    }

    /**
     * 顶部
     */
    private void setONE(RcyBaseHolder recyclerViewHolder, BaseBean baseBeans) {
        try {
            final IntegralMallOrderDesResponseBean dataBean = (IntegralMallOrderDesResponseBean) baseBeans.objCT;
            // Status text and image both come from orderDetail. The time row is always hidden on
            // this screen.
            recyclerViewHolder.setText(R.id.tv_goods_des_head_status,  dataBean.orderDetail.getStatus() + "");
            recyclerViewHolder.setImageResource(R.id.iv_goods_des_head_status, dataBean.orderDetail.getStatusImage());
            recyclerViewHolder.setVisible(R.id.ll_goods_des_head_time, false);
            int status = dataBean.orderDetail.status;
            // Statuses 0, 10 and 49 hide the logistics panel. Every other status shows it and
            // binds its text and click.
            if (status == 0 || status == 10 || status == 49) {
                recyclerViewHolder.setVisible(R.id.fl_goods_des_head_logistics, false);
            } else {
                recyclerViewHolder.setVisible(R.id.fl_goods_des_head_logistics, true);
                // With no logistics record, a placeholder message is shown and the update time
                // falls back to the order's createTime. With a record, both come from the record's
                // context and time.
                recyclerViewHolder.setText(R.id.tv_goods_des_head_logistics, dataBean.logistics == null ? "您已提交订单，请等待物流信息更新" : dataBean.logistics.context + "");
                recyclerViewHolder.setText(R.id.tv_goods_des_head_logistics_time, "更新时间：" + BaseStringUtils.getTime(dataBean.logistics == null ? dataBean.orderDetail.createTime : dataBean.logistics.time));
                //物流信息 点击
                recyclerViewHolder.getView(R.id.fl_goods_des_head_logistics).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Uses the adapter's context, not the clicked view's, and passes
                            // action 3 with the whole orderDetail.
                            callBackListener.onBottomClick(mContext, 3, dataBean.orderDetail);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(view);
                        }
                    }
                });
            }

            // userAddress is read without a null check. A null address throws here, the enclosing
            // catch prints it, and the address lines are left unset.
            recyclerViewHolder.setText(R.id.tv_goods_des_head_address, dataBean.userAddress.userName + "   " +
                    dataBean.userAddress.userPhone);
            recyclerViewHolder.setText(R.id.tv_goods_des_head_address_des, dataBean.userAddress.fullPath + "");

            recyclerViewHolder.setVisible(R.id.tv_goods_des_head_other, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 价格行   8
     */
    private void setEIGHTPeice(RcyBaseHolder recyclerViewHolder, BaseBean baseBean) {
        try {
            recyclerViewHolder.setText(R.id.tv_price_des, baseBean.des + "");
            TextView tv_price = (TextView) recyclerViewHolder.getView(R.id.tv_price);
            // extra must hold a number string. For example, "1234.5" is parsed to 1234.5 and
            // passed to addPriceComma, then prefixed with "¥". A null or non-numeric extra throws,
            // and the catch leaves the price text unset while the description is already set.
            String formatPrice = "¥" + BaseStringUtils.addPriceComma(Double.parseDouble(baseBean.extra));
            tv_price.setText(BaseStringUtils.priceFormat(formatPrice, 12, 18));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setONEAddress(RcyBaseHolder recyclerViewHolder, final UserAddress integralMallOrderCommitAdrBean) {
        // Both visibilities are driven by the same emptiness test, so exactly one of the "choose
        // address" prompt and the filled-in name block is shown.
        recyclerViewHolder.setVisible(R.id.tv_choose_add, TextUtils.isEmpty(integralMallOrderCommitAdrBean.userName));
        recyclerViewHolder.setVisible(R.id.ll_choose_add_1, !TextUtils.isEmpty(integralMallOrderCommitAdrBean.userName));
        recyclerViewHolder.setText(R.id.tv_name, integralMallOrderCommitAdrBean.userName + "   " + integralMallOrderCommitAdrBean.userPhone);
        recyclerViewHolder.setText(R.id.tv_address, integralMallOrderCommitAdrBean.fullPath + "");
        // 选择
        recyclerViewHolder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the address picker with the current addressId, so the chosen address
                    // is expected back through the host Activity's result. There is no catch here,
                    // so a failure propagates after the click is reported.
                    MyAddress.startActivityForResult((Activity) mContext, integralMallOrderCommitAdrBean.addressId + "");
                } finally {
                    ClickAspect.aspectOf().afterOnClick(view);
                }

            }
        });

    }

    private void setFOUR(RcyBaseHolder recyclerViewHolder, final BaseBean baseBean) {
        try {
            recyclerViewHolder.setText(R.id.item_l_name_r_des_tv_name, baseBean.des + "");
            TextView textView = (TextView) recyclerViewHolder.getView(R.id.item_l_name_r_des_tv_des);
            TextView textView1 = (TextView) recyclerViewHolder.getView(R.id.item_l_name_r_des_tv_des1);
            // Only the row described as "订单编号" uses the second text view, which copies extra to
            // the clipboard on tap. Both branches set both visibilities so a reused holder never
            // shows the two views together.
            if (baseBean.des != null && baseBean.des.equals("订单编号")) {
                textView.setVisibility(View.GONE);
                textView1.setVisibility(View.VISIBLE);
                textView1.setText(baseBean.extra + "");
                textView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            StringUtils.copyTextToBoard(baseBean.extra + "");
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(view);
                        }
                    }
                });
            } else {
                textView1.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(baseBean.extra + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the description before the try, so it still shows when extra fails to parse. The price
     * uses the five-argument priceFormat with 0 and null in place of the three-argument form used
     * for type 8.
     */
    private void setELEVEN(RcyBaseHolder recyclerViewHolder, BaseBean baseBean) {
        recyclerViewHolder.setText(R.id.tv_price_des, baseBean.des + "");
        try {
            TextView tv_price = (TextView) recyclerViewHolder.getView(R.id.tv_price);
            tv_price.setText(BaseStringUtils.priceFormat("¥" + BaseStringUtils.addPriceComma(Double.parseDouble(baseBean.
                    extra)), 0, null, 12, 18));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
