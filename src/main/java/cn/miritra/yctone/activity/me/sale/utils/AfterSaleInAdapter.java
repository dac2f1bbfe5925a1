/*
 * Binds a mixed after-sale list where every item is a LayoutKeyBean whose string key picks both
 * the layout and how the row is filled. The multi-type support maps each key to a layout resource
 * and uses that resource id as the view type. convert fills only three kinds of row: a single
 * goods entry, a service entry with a horizontal strip of goods images that opens the service
 * detail screen, and a reason choice that opens the apply screen. Other keys get their layout with
 * no binding here, which subclasses add by overriding convert.
 */
package cn.miritra.yctone.activity.me.sale.utils;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.sale.AfterSaleInInActivity;
import cn.miritra.yctone.activity.me.sale.AfterSaleServiceDetActivity;
import cn.miritra.yctone.activity.me.sale.bean.AfterSaleInBean;
import cn.miritra.yctone.activity.me.sale.bean.RsAfterSaleListDataItemBean;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.supplier.bean.SupplierGoodsBean;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.adapter.XQuickMultiSupport;
import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.base.dialog.QuickDialog;
import com.utils.BaseUIUtils;

public class AfterSaleInAdapter extends XQuickAdapter<LayoutKeyBean> {

    private QuickDialog dialog;

    public AfterSaleInAdapter(Activity activity) {
        super(activity, null, new XQuickMultiSupport<LayoutKeyBean>() {
            @Override
            public int getLayoutId(LayoutKeyBean data, int position) {
                // Each key maps to one layout; a key not listed falls through to 0, which
                // getItemViewType then also returns for it.
                switch (data.getLayoutKey()) {
                    case AfterSaleLayoutKey.LK_SPACE_10_NO_BG:
                        return R.layout.line_cc_10_f3;

                    case AfterSaleLayoutKey.LK_GOODS_ORDER_FOOTER:
                        return R.layout.goods_order_btm;

                    case AfterSaleLayoutKey.LK_GOODS_ORDER_HEAD:
                        return R.layout.goods_order_head;

                    case AfterSaleLayoutKey.LK_GOODS_ORDER_DOUBLE:
                        return R.layout.goods_order_double;

                    case AfterSaleLayoutKey.LK_GOODS_ORDER_ONE:
                        return R.layout.goods_order_one;

                    case AfterSaleLayoutKey.LK_AFTER_SALE_AFTER_SALE_LOGISTICS_1:
                        return R.layout.item_logistics_1;

                    case AfterSaleLayoutKey.LK_AFTER_SALE_AFTER_SALE_LOGISTICS_2:
                        return R.layout.item_logistics_2;

                    case AfterSaleLayoutKey.LK_AFTER_SALE_AFTER_SALE_LOGISTICS_EMPTY:
                        return R.layout.item_logis_empty;

                    case AfterSaleLayoutKey.LK_AFTER_SALE_REFUND_1:
                        return R.layout.after_sale_refund_1;

                    case AfterSaleLayoutKey.LK_AFTER_SALE_REFUND_2:
                        return R.layout.after_sale_refund_2;

                    case AfterSaleLayoutKey.LK_AFTER_SALE_CONSULTATION:
                        return R.layout.after_sale_consultation;

                    case AfterSaleLayoutKey.LK_AFTER_SALE_LOGISTICS_LIST:
                        return R.layout.item_logis_list_v1_v1;

                    case AfterSaleLayoutKey.LK_AFTER_SALE_SELECT_REASON:// 售后申请
                        return R.layout.after_sale_select_reason;

                }
                return 0;
            }

            @Override
            public int getItemViewType(LayoutKeyBean data, int position) {
                // The view type is the layout resource id itself, so rows sharing a key always
                // share a view type and distinct layouts never collide.
                return getLayoutId(data, position);
            }

            @Override
            public boolean isSpan(LayoutKeyBean data) {
                // Every key except lk_is_span reports true here; that key alone reports false.
                if ("lk_is_span".equals(data.getLayoutKey())) {
                    return false;
                }
                return true;
            }

            @Override
            public int getSpanSize(LayoutKeyBean data, int position) {
                // Regular rows report a span size of 2 and lk_is_span rows 1, so with a span count
                // of 2 the former fill a whole line and the latter sit two per line.
                if ("lk_is_span".equals(data.getLayoutKey())) {
                    return 1;
                }
                return 2;
            }

            @Override
            public int getViewTypeCount() {
                // The thirteen layouts mapped above stay well within this count of 50.
                return 50;
            }
        });
    }

    @Override
    public void convert(QuickViewHolder holder, LayoutKeyBean itemData, int position) {
        // Any exception while binding is printed and swallowed, so a malformed item leaves its row
        // partly filled instead of crashing the list.
        try {
            switch (itemData.getLayoutKey()) {

                case AfterSaleLayoutKey.LK_GOODS_ORDER_ONE:
                    // Each case checks the payload type before casting; an item with the right key
                    // but another object type is left unbound.
                    if (itemData.getLayoutObj() instanceof SupplierGoodsBean) {
                        SupplierGoodsBean bean = (SupplierGoodsBean) itemData.getLayoutObj();
                        holder.displayImage(R.id.iv_img, bean.getGoodsImage(), R.drawable.f3f3f3);
                        holder.setText(R.id.tv_top_name, bean.getGoodsName());
                        holder.setText(R.id.tv_btm_attr, bean.getGoodsAttrsStr());
                        // Whether the attribute count view is shown depends on the bean's own
                        // flag, while its text is set either way.
                        holder.setVisible(R.id.tv_btm_attr_num, bean.isShowAttrsNum());
                        holder.setText(R.id.tv_btm_attr_num, bean.getGoodsAttrsNum() + "");
                    }
                    break;
                case AfterSaleLayoutKey.LK_GOODS_ORDER_DOUBLE:
                    if (itemData.getLayoutObj() instanceof RsAfterSaleListDataItemBean) {
                        RsAfterSaleListDataItemBean detailItem = (RsAfterSaleListDataItemBean) itemData.getLayoutObj();
                        // 商品图片横向列表
                        RecyclerView recyclerView1 = holder.getView(R.id.rcv);
                        // The nested list gets a new layout manager and adapter on every bind, so
                        // a recycled row never shows the previous item's goods.
                        recyclerView1.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                        recyclerView1.setAdapter(new RcyQuickAdapter<SupplierGoodsBean>(detailItem.getOrderGoodsVOS(), R.layout.item_logis_list_item, mContext) {
                            @Override
                            public void convert(RcyBaseHolder holder, SupplierGoodsBean bean, int position) {
                                // Each image cell is forced to 70dp square; the first gets a 15dp
                                // left margin and later ones 10dp, so three goods get margins of
                                // 15, 10 and 10 dp.
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(BaseUIUtils.dip2px(70), BaseUIUtils.dip2px(70));
                                if (position == 0) {
                                    layoutParams.leftMargin = BaseUIUtils.dip2px(15);
                                } else {
                                    layoutParams.leftMargin = BaseUIUtils.dip2px(10);
                                }
                                holder.getView().setLayoutParams(layoutParams);
                                holder.setImageUrl(R.id.iv_goods_img, bean.getGoodsImage(), R.drawable.f3f3f3);
                                // The count badge appears only when a goods item has more than one
                                // attribute; with three it reads 3种, while with one the text is
                                // still set but hidden.
                                holder.setVisible(R.id.tv_goods_num, bean.getGoodsAttrs().size() > 1);
                                holder.setText(R.id.tv_goods_num, bean.getGoodsAttrs().size() + "种");
                            }
                        });

                        // detailItem is captured by the listener, so a tap on the image opens the
                        // service detail for the item bound at that time.
                        holder.getView(R.id.img_img).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AfterSaleServiceDetActivity.startActivity(getAppActivity(), detailItem.getServiceId());
                            }
                        });
                    }
                    break;

                case AfterSaleLayoutKey.LK_AFTER_SALE_SELECT_REASON:
                    if (itemData.getLayoutObj() instanceof AfterSaleInBean) {
                        AfterSaleInBean dataBean = (AfterSaleInBean) itemData.getLayoutObj();
                        holder.setImageResource(R.id.iv_left_top, dataBean.getResId());
                        holder.setText(R.id.tv_left_top_title_name, dataBean.getTitleName());
                        holder.setText(R.id.tv_bottom_title_name_des, dataBean.getTitleNameDes());

                        // The whole row is clickable; the apply screen receives the value returned
                        // by setApplyServiceTypeStr after the item's bean is given this row's
                        // title as its service type.
                        holder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AfterSaleInInActivity.startActivity(getAppActivity(), dataBean.getBean().setApplyServiceTypeStr(dataBean.getTitleName()));
                            }
                        });

                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
