/*
 * Binds a shipment-tracking list whose rows are BaseBean items, with the numeric type field
 * choosing both the layout and the binding. Type 1 is a shipment summary with a goods thumbnail
 * strip and a copy button, 2 is the empty state, and 3 is an address line. Every other type is a
 * timeline entry, where 4 marks the newest entry and 6 the last one. Types 1 and 4 and up are cast
 * to their subclasses, so each item's type must match the bean class it was built as.
 */
package cn.miritra.yctone.activity.me.sale.utils;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.commit.bean.OrderDeliverSplitsBean;
import cn.miritra.yctone.activity.me.order.bean.RsLogisticsDetailsItemBean;
import cn.miritra.yctone.activity.me.order.bean.RsLogisticsItemBean;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.adapter.XQuickMultiSupport;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;

import java.util.Map;

public class GoodsOrderLogisticsAdapter extends XQuickAdapter<BaseBean> {
    public GoodsOrderLogisticsAdapter(Activity activity) {
        // The adapter starts with null data. The multi-support object returns layout resource ids
        // as view types, so rows that share a layout share recycled holders.
        super(activity, null, new XQuickMultiSupport<BaseBean>() {
            @Override
            public boolean isSpan(BaseBean baseBean) {
                // No row spans grid columns.
                return false;
            }

            @Override
            public int getSpanSize(BaseBean baseBean, int gridCount) {
                return 0;
            }

            @Override
            public int getItemViewType(BaseBean baseBean, int position) {
                return getLayoutId(baseBean, position);
            }

            @Override
            public int getViewTypeCount() {
                return 50;
            }

            @Override
            public int getLayoutId(BaseBean item, int position) {
                // Any type outside 1 to 3, including 0 or a negative value, falls to the timeline
                // entry layout.
                switch (item.type) {
                    case 1:
                        return R.layout.item_logis_list_v1;
                    case 2:
                        return R.layout.item_logis_empty;
                    case 3:
                        return R.layout.item_logistics_1;
                    default:
                        return R.layout.item_logistics_2;
                }
            }
        });
    }

    @Override
    public void convert(QuickViewHolder holder, BaseBean item, int position) {
        switch (item.type) {
            case 1:
                // Casting on type alone means a type-1 item that is not a RsLogisticsItemBean
                // throws ClassCastException here.
                RsLogisticsItemBean itemBean = (RsLogisticsItemBean) item;
                holder.setVisible(R.id.tv_total, false);
                StringBuffer state = new StringBuffer();
                // 物流公司
                if (itemBean.expressCompany != null) {
                    // The company name and a colon come first only when a company is present,
                    // giving for example "Name:12345". Without one, the bare number is shown, and
                    // a null expressNo is appended as "null".
                    state.append(itemBean.expressCompany.expressName).append(":");
                }
                // 物流单号
                state.append(itemBean.expressNo);
                TextView expressNum = (TextView) holder.getView(R.id.tv_expressNum);
                expressNum.setText(state);
                // 物流状态
                holder.setText(R.id.tv_logistics_state, BaseStringUtils.isEmpty(itemBean.resultStateStr) ? "已发货" : itemBean.resultStateStr);
                holder.setVisible(R.id.iv_right, false);
                holder.setVisible(R.id.tv_logis_detail, false);
                // The count is the number of split entries, not the sum of goods quantities; 3
                // splits give "3种商品", and a null or empty list gives "0种商品".
                holder.setText(R.id.tv_goods_num, new StringBuilder().append(itemBean.orderDeliverSplits != null && itemBean.orderDeliverSplits.size() != 0 ? itemBean.orderDeliverSplits.size() : "0").append("种商品").toString());
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity(), RecyclerView.HORIZONTAL, false));
                recyclerView.setAdapter(new RcyQuickAdapter<OrderDeliverSplitsBean>(itemBean.orderDeliverSplits, R.layout.item_logis_list_item, getAppActivity()) {
                    @Override
                    public void convert(RcyBaseHolder holder, OrderDeliverSplitsBean item, int position) {
                        // 商品图片布局参数
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(BaseUIUtils.dip2px(70), BaseUIUtils.dip2px(70));
                        layoutParams.leftMargin = BaseUIUtils.dip2px(10);
                        layoutParams.rightMargin = 0;
                        if (position == 0) {
                            layoutParams.leftMargin = BaseUIUtils.dip2px(15);
                        }
                        if (position == getItemCount() - 1) {
                            layoutParams.rightMargin = BaseUIUtils.dip2px(15);
                        }
                        holder.getView().setLayoutParams(layoutParams);
                        // 商品图片
                        holder.setImageUrl(R.id.iv_goods_img, item.orderGoodThumb);
                        holder.setText(R.id.tv_goods_num, item.goodsNum + "件");
                    }
                });
                holder.setVisible(R.id.iv_copy, true);
                // The copy icon copies expressNo alone, without the company prefix shown in the
                // label.
                holder.setOnClickListener(R.id.iv_copy, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            StringUtils.copyTextToBoard(itemBean.expressNo);
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(view);
                        }
                    }
                });
                break;
            case 2:
                holder.setText(R.id.tv_content, "暂无物流信息");
                holder.setImageResource(R.id.id_iv_loading, R.drawable.null_address_pic2x);
                break;
            case 3:
                // An empty des shows the fixed no-information text instead of a blank line.
                holder.setText(R.id.tv_lo_des, BaseStringUtils.isEmpty(item.des) ? "暂无信息" : item.des);
                break;
            case 4:
            case 5:
            case 6:
            default:
                // Types 4, 5 and 6 and every unknown type land here and are cast to
                // RsLogisticsDetailsItemBean.
                RsLogisticsDetailsItemBean logisticsItemBean = (RsLogisticsDetailsItemBean) item;
                holder.setText(R.id.tv_lo_title, logisticsItemBean.signStatus);
                // Visibility is reset to shown before the empty check, because a recycled holder
                // may have been hidden by an earlier entry.
                holder.setVisible(R.id.tv_lo_title, true);
                if (BaseStringUtils.isEmpty(logisticsItemBean.signStatus)) {
                    holder.setVisible(R.id.tv_lo_title, false);
                }
                // Phone-like substrings returned with their start offsets are colored the same way
                // as in the after-sale timeline: from offset to offset plus key length, with
                // exclusive edges.
                Map maps = BaseStringUtils.getMobileList(logisticsItemBean.context);
                if (maps.size() == 0) {
                    holder.setText(R.id.tv_lo_desc, logisticsItemBean.context);
                } else {
                    SpannableString ss = new SpannableString(logisticsItemBean.context);
                    for (Object key : maps.keySet()) {
                        Integer integer = (Integer) maps.get(key);
                        ss.setSpan(new ForegroundColorSpan(getAppActivity().getResources().getColor(R.color.colorPrimary)), integer, integer + ((String) key).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    TextView tv_lo_desc = holder.getView(R.id.tv_lo_desc);
                    tv_lo_desc.setText(ss);
                }
                holder.setText(R.id.tv_time_01, BaseStringUtils.getTime(logisticsItemBean.time, "MM-dd"));
                holder.setText(R.id.tv_time_02, BaseStringUtils.getTime(logisticsItemBean.time, "HH : mm"));
                // Only type 4 gets the dark style and the newest marker; types 5, 6 and unknown
                // types get the gray style.
                if (item.type == 4) {
                    holder.setImageResource(R.id.iv_isLatest, R.drawable.img_logis_04);
                    holder.setTextColor(R.id.tv_lo_title, getAppActivity().getResources().getColor(R.color.c_33));
                    holder.setTextColor(R.id.tv_lo_desc, getAppActivity().getResources().getColor(R.color.c_33));
                    holder.setTextColor(R.id.tv_time_01, getAppActivity().getResources().getColor(R.color.c_33));
                    holder.setTextColor(R.id.tv_time_02, getAppActivity().getResources().getColor(R.color.c_33));
                } else {
                    holder.setImageResource(R.id.iv_isLatest, R.drawable.img_logis_05);
                    holder.setTextColor(R.id.tv_lo_title, getAppActivity().getResources().getColor(R.color.c_99));
                    holder.setTextColor(R.id.tv_lo_desc, getAppActivity().getResources().getColor(R.color.c_99));
                    holder.setTextColor(R.id.tv_time_01, getAppActivity().getResources().getColor(R.color.c_99));
                    holder.setTextColor(R.id.tv_time_02, getAppActivity().getResources().getColor(R.color.c_99));
                }
                // Both branches set the line, so a recycled holder never keeps a hidden line from
                // a type-6 row.
                if (item.type == 6) {
                    holder.setVisible(R.id.v_item_bottom_line, false);
                } else {
                    holder.setVisible(R.id.v_item_bottom_line, true);
                }
                break;
        }
    }
}
