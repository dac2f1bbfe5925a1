/*
 * Multi-type adapter for an attribute selection popup. Left items are option buttons whose
 * background reflects attrState. Right items show each option's name, serial, stock, price,
 * deposit and a quantity stepper. Callers add rows through setListLeft and setListRight, which
 * wrap each bean in a LayoutKeyBean whose key picks the layout. setRight must run before right
 * rows bind, because binding reads goodsInfo. Button taps and quantity changes are forwarded to
 * CallBack.
 */
package cn.miritra.yctone.activity.goods.detail.uilts;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.detail.bean.GoodAttrItemBean;
import cn.miritra.yctone.activity.goods.detail.bean.GoodDetailInfo;
import cn.miritra.yctone.activity.main.shop.uitils.CustomView;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.adapter.XQuickMultiSupport;
import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;

import java.util.List;

public class GoodsAttrSelectAdapter extends XQuickAdapter<LayoutKeyBean> {

    private CallBack mCallBack;

    public GoodsAttrSelectAdapter(Activity mContext, CallBack backCallBack) {
        // Starts with a null list; rows arrive only through add.
        super(mContext, null,new XQuickMultiSupport<LayoutKeyBean>() {
            @Override
            public int getLayoutId(LayoutKeyBean bean, int pos) {
                // The key maps to a layout, and unknown keys give 0. A null key would make the
                // string switch throw.
                String layoutKey = bean.getLayoutKey();
                switch (layoutKey) {
                    case "goods_attr_select_left":
                        return R.layout.pop_item_gsd_left;
                    case "goods_attr_select_right":
                        return R.layout.pop_item_gsd_right;
                }
                return 0;
            }

            @Override
            public int getItemViewType(LayoutKeyBean bean, int pos) {
                // The view type equals the layout id, so each layout gets its own holder pool.
                return getLayoutId(bean, pos);
            }

            @Override
            public boolean isSpan(LayoutKeyBean itemType) {
                // Only the "lk_is_span" key is reported as not spanning and sized 1 column. All
                // other keys, including the two used here, span and take 2.
                return !"lk_is_span".equals(itemType.getLayoutKey());
            }

            @Override
            public int getSpanSize(LayoutKeyBean itemType, int spanCount) {
                if ("lk_is_span".equals(itemType.getLayoutKey())) {
                    return 1;
                }
                return 2;
            }

            @Override
            public int getViewTypeCount() {
                return 10;
            }
        });
        this.mCallBack = backCallBack;
    }

    /**
     * Appends without clearing, so calling twice duplicates the rows; a null list throws.
     */
    public void setListLeft(List<GoodAttrItemBean> attrItem) {
        for (GoodAttrItemBean goodAttrItemBean : attrItem) {
            add(new LayoutKeyBean("goods_attr_select_left", goodAttrItemBean));
        }
    }

    public void setListRight(List<GoodAttrItemBean> attrItem) {
        for (GoodAttrItemBean goodAttrItemBean : attrItem) {
            add(new LayoutKeyBean("goods_attr_select_right", goodAttrItemBean));
        }
    }

    /**
     * When non-empty, replaces every right row's own current price.
     */
    private String mLadderPrice;

    /**
     * Must be called before right rows are bound. If goodsInfo is null, binding throws; the
     * exception is caught and printed, and the row is left partly filled.
     */
    public void setRight(String ladderPrice,GoodDetailInfo info) {
        this.mLadderPrice = ladderPrice;
        this.goodsInfo = info;
    }

    private GoodDetailInfo goodsInfo;

    @Override
    public void convert(QuickViewHolder holder, LayoutKeyBean layoutBean, final int position) {
        try {
            // Marks the holder non-recyclable, so a bound row's view and its stepper listener are
            // not reused for another position.
            holder.setIsRecyclable(false);
            String layoutKey = layoutBean.getLayoutKey();
            switch (layoutKey) {
                case "goods_attr_select_left": {
                    // Rows whose payload is not a GoodAttrItemBean return early and stay unbound.
                    if (!(layoutBean.getLayoutObj() instanceof GoodAttrItemBean)) {
                        return;
                    }
                    final GoodAttrItemBean bean = (GoodAttrItemBean) layoutBean.getLayoutObj();
                    final TextView pop_btn_left = (TextView) holder.getView(R.id.pop_btn_left);
                    // attrState 0 gives grey, 1 gives red, and 2 gives the third background; any
                    // other value leaves the background unchanged.
                    if (bean.attrState == 0) {
                        holder.setBackgroundRes(R.id.pop_btn_left, R.drawable.btn_gsd_gray);
                    } else if (bean.attrState == 1) {
                        holder.setBackgroundRes(R.id.pop_btn_left, R.drawable.btn_gsd_red);
                    } else if (bean.attrState == 2) {
                        holder.setBackgroundRes(R.id.pop_btn_left, R.drawable.btn_gsd_sl);
                    }
                    final View pop_iv_left = holder.getView(R.id.pop_iv_left);
                    // Dark text and a hidden indicator are the default, reset on every bind; only
                    // state 1 switches to white text and a visible indicator.
                    pop_btn_left.setTextColor(mContext.getResources().getColorStateList(R.color.c_33));
                    pop_iv_left.setVisibility(View.INVISIBLE);
                    if (bean.attrState == 1) {
                        pop_btn_left.setTextColor(mContext.getResources().getColorStateList(R.color.white));
                        pop_iv_left.setVisibility(View.VISIBLE);
                    }
                    holder.setText(R.id.pop_btn_left, bean.attributeItemName);
                    // The position is captured at bind time and passed with the bean to
                    // onClickLeft.
                    holder.setOnClickListener(R.id.pop_btn_left, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                mCallBack.onClickLeft(position, bean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(v);
                            }
                        }
                    });
                    break;
                }
                case "goods_attr_select_right": {
                    if (!(layoutBean.getLayoutObj() instanceof GoodAttrItemBean)) {
                        return;
                    }
                    final GoodAttrItemBean goodAttrItemBean = (GoodAttrItemBean) layoutBean.getLayoutObj();
                    holder.setText(R.id.pop_tv_name, goodAttrItemBean.attributeItemName);
                    // The serial appears in parentheses only when non-empty, for example "(A12)".
                    // The price below uses mLadderPrice when set, otherwise this item's formatted
                    // currentPrice.
                    holder.setText(R.id.pop_tv_sn, BaseStringUtils.isEmpty(goodAttrItemBean.goodsAttrSn) ? "" : "(" + goodAttrItemBean.goodsAttrSn + ")");
                    holder.setText(R.id.pop_tv_stock, "库存:" + goodAttrItemBean.stock);
                    //现在价的最大值、最小值
                    holder.setText(R.id.tv_goods_price, "¥" + (BaseStringUtils.isEmpty(mLadderPrice) ?
                            BaseStringUtils.format(goodAttrItemBean.currentPrice) : mLadderPrice));
                    // The deposit label is visible only for a positive earnestPrice, though its
                    // text is always set.
                    holder.setVisible(R.id.pop_tv_pre_sale, goodAttrItemBean.earnestPrice > 0);
                    holder.setText(R.id.pop_tv_pre_sale, "定金:¥" + BaseStringUtils.format(goodAttrItemBean.earnestPrice));
                    final CustomView good_attr_cus = (CustomView) holder.getView(R.id.good_attr_cus);
                    // The stepper is bounded by this item's stock, the goods' maximum buy count
                    // and the increment, and starts from bean.num.
                    good_attr_cus.setStock(goodAttrItemBean.stock).
                            setGoodsMaxNum(goodsInfo.buyGoodsNum).setIncrement(goodsInfo.incrementCT).
                            isTextChangedCallBack(true).initView2(mContext, goodAttrItemBean.num)
                            .setCallBack(new CustomView.CallBack() {
                                @Override
                                public void onClickCallBack(int mode, long count) {
                                    try {
                                        // Modes 0 and 2 store the count in bean.num and echo it to
                                        // the edit field; other modes are only forwarded. Every
                                        // mode then reaches onClickRight, and the cast to int
                                        // truncates the long count.
                                        if (mode == 0 || mode == 2) {
                                            goodAttrItemBean.num = (int) count;
                                            good_attr_cus.setEditText(goodAttrItemBean.num);
                                        }
                                        mCallBack.onClickRight(position, mode, count, goodAttrItemBean);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the popup's owner to react to option taps and quantity changes.
     */
    public interface CallBack {
        void onClickLeft(int position, GoodAttrItemBean bean);

        void onClickRight(int position, int mode, long count, GoodAttrItemBean bean);

    }
}
