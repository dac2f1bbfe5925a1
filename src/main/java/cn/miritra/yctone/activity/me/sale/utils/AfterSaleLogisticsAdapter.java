/*
 * Fills the rows of an after-sale logistics screen on top of the base adapter's binding, choosing
 * the branch by layout key. Address rows show the address text. Timeline rows show the sign
 * status, the info text with its detected number substrings colored, and a date and time, and they
 * are styled by the bean's first and last flags. Shipment rows show the express text, copy the
 * express number to the clipboard on tap, and hold a nested horizontal list of goods thumbnails.
 * The key "after_sale_logistics_list" can also carry an address instead of a shipment.
 */
package cn.miritra.yctone.activity.me.sale.utils;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.bean.UserAddress;
import cn.miritra.yctone.supplier.bean.SupplierGoodsBean;
import cn.miritra.yctone.supplier.bean.SupplierLogisticData;
import cn.miritra.yctone.supplier.bean.SupplierLogisticsDetails;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;

import java.util.Map;

public class AfterSaleLogisticsAdapter extends AfterSaleInAdapter {
    public AfterSaleLogisticsAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void convert(QuickViewHolder holder, LayoutKeyBean item, int position) {
        // The base binding runs before the key-specific values below.
        super.convert(holder, item, position);
        switch (item.getLayoutKey()) {
            case "after_sale_logistics_1":
                if (item.getLayoutObj() instanceof UserAddress) {
                    holder.setTextIsEmptyVisibility(R.id.tv_lo_des, ((UserAddress) item.getLayoutObj()).address);
                }
                break;
            case "after_sale_logistics_2":
                if (item.getLayoutObj() instanceof SupplierLogisticsDetails) {
                    SupplierLogisticsDetails logisticsItemBean = (SupplierLogisticsDetails) item.getLayoutObj();
                    holder.setTextIsEmptyVisibility(R.id.tv_lo_title, logisticsItemBean.getSignStatus());

                    // The map is used as substring to start index: each key is cast to String for
                    // its length and each value to Integer for its offset. The raw Map makes both
                    // casts unchecked, so a value of another type throws ClassCastException during
                    // bind.
                    Map maps = BaseStringUtils.getMobileList(logisticsItemBean.getInfo());
                    // With nothing found, the text is set as plain text and no SpannableString is
                    // built.
                    if (maps.size() == 0) {
                        holder.setText(R.id.tv_lo_desc, logisticsItemBean.getInfo());
                    } else {
                        SpannableString ss = new SpannableString(logisticsItemBean.getInfo());
                        for (Object key : maps.keySet()) {
                            Integer integer = (Integer) maps.get(key);
                            // Each match is colored from its start index to start plus key length.
                            // For example, a key of length 11 at index 5 colors characters 5 to 15
                            // (end index 16, exclusive). SPAN_EXCLUSIVE_EXCLUSIVE keeps the color
                            // from spreading to text inserted at either edge.
                            ss.setSpan(new ForegroundColorSpan(getAppActivity().getResources().getColor(R.color.colorPrimary)), integer, integer + ((String) key).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        TextView tv_lo_desc = holder.getView(R.id.tv_lo_desc);
                        tv_lo_desc.setText(ss);
                    }

                    // One timestamp is formatted twice, once as month-day and once as hour and
                    // minute, for the two time labels.
                    holder.setText(R.id.tv_time_01, StringUtils.getTime(logisticsItemBean.getLongTime(), "MM-dd"));
                    holder.setText(R.id.tv_time_02, StringUtils.getTime(logisticsItemBean.getLongTime(), "HH : mm"));

                    // isFirst picks the marker image, and the four color calls below use the dark
                    // c_33 for the first entry and the gray c_99 for the rest. Every one is set on
                    // each bind, so a recycled holder never keeps the previous entry's style.
                    holder.setImageResource(R.id.iv_isLatest, logisticsItemBean.isFirst() ? R.drawable.img_logis_04 : R.drawable.img_logis_05);

                    holder.setTextColor(R.id.tv_lo_title, getAppActivity().getResources().getColor(logisticsItemBean.isFirst() ? R.color.c_33 : R.color.c_99));
                    holder.setTextColor(R.id.tv_lo_desc, getAppActivity().getResources().getColor(logisticsItemBean.isFirst() ? R.color.c_33 : R.color.c_99));
                    holder.setTextColor(R.id.tv_time_01, getAppActivity().getResources().getColor(logisticsItemBean.isFirst() ? R.color.c_33 : R.color.c_99));
                    holder.setTextColor(R.id.tv_time_02, getAppActivity().getResources().getColor(logisticsItemBean.isFirst() ? R.color.c_33 : R.color.c_99));

                    // The connecting line is hidden only for the entry flagged as last, so the
                    // timeline ends there.
                    holder.setVisible(R.id.v_item_bottom_line, !logisticsItemBean.isLast());
                }
                break;
            // This key serves two row shapes: a shipment bean, or an address like the one in the
            // "after_sale_logistics_1" case.
            case "after_sale_logistics_list":
                if (item.getLayoutObj() instanceof SupplierLogisticData) {
                    SupplierLogisticData logisticsItemBean = (SupplierLogisticData) item.getLayoutObj();
                    holder.setText(R.id.tv_expressNum, logisticsItemBean.getExpress());
                    // The label shows getExpress(), but a tap copies getExpressNo(), so the copied
                    // text can differ from what is displayed.
                    holder.setOnClickListener(R.id.tv_expressNum, new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            try {
                                StringUtils.copyTextToBoard(logisticsItemBean.getExpressNo());
                            } finally {
                                // The click tracking call sits in finally, so it runs even if the
                                // copy throws.
                                ClickAspect.aspectOf().afterOnClick(view);
                            }
                        }
                    });
                    holder.setText(R.id.tv_logistics_state, logisticsItemBean.getStatus());
                    RecyclerView recyclerView = holder.getView(R.id.recycler_view);
                    // The layout manager and a new adapter are installed on every bind, so a
                    // recycled holder shows this shipment's goods and not the previous one's.
                    recyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity(), LinearLayoutManager.HORIZONTAL, false));
                    recyclerView.setAdapter(new RcyQuickAdapter<SupplierGoodsBean>(logisticsItemBean.getGoodsItems(), R.layout.item_logis_list_item, getAppActivity()) {
                        @Override
                        public void convert(RcyBaseHolder holder, SupplierGoodsBean item, int position1) {
                            //商品图片
                            ImageView iv_goods_img = holder.getView(R.id.iv_goods_img);
                            // 商品图片布局参数
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv_goods_img.getLayoutParams();
                            // The image's existing params are changed in place to 10dp left and
                            // top margins; the values are the same on every bind, so rebinding
                            // does not add to them.
                            layoutParams.leftMargin = BaseUIUtils.dip2px(10);
                            layoutParams.topMargin = BaseUIUtils.dip2px(10);
                            iv_goods_img.setLayoutParams(layoutParams);
                            // 商品图片
                            holder.setImageUrl(R.id.iv_goods_img, item.getGoodsImage(), R.drawable.f3f3f3);
                            // 商品数量
                            holder.setVisible(R.id.tv_goods_num, item.getGoodsAttrsNum() > 0);
                            holder.setText(R.id.tv_goods_num, item.getGoodsCount1());
                        }
                    });
                } else if (item.getLayoutObj() instanceof UserAddress) {
                    holder.setTextIsEmptyVisibility(R.id.tv_lo_des, ((UserAddress) item.getLayoutObj()).address);
                }
                break;
            default:
                break;
        }
    }
}
