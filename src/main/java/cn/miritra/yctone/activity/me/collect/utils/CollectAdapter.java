/*
 * Multi-type adapter for the favorites list: each row's layout key picks its layout, and convert
 * binds goods or store rows after checking the payload type. Each bound row has a body (cl_1) that
 * reports type 1 (open) and a delete button (m_iv_delete) that first removes the row from the
 * adapter and then reports type 2 through CallBack. Exceptions in binding and in click handlers
 * are caught and printed, and ClickAspect is notified in a finally block after every click.
 */
package cn.miritra.yctone.activity.me.collect.utils;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.store.uitls.GoodStoreAdapter;
import cn.miritra.yctone.activity.me.collect.bean.CollectLayoutKey;
import cn.miritra.yctone.bean.CollectListStoreBean;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.view.delete.SwipeMenuLayout;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.adapter.XQuickMultiSupport;
import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.base.utils.CTRatingBar;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;

public class CollectAdapter extends XQuickAdapter<LayoutKeyBean> {
    /**
     * Receives every open and delete event; the adapter calls it without a null check, but the
     * catch blocks absorb any resulting exception.
     */
    private CallBack mCallBack;

    public CollectAdapter(Activity context, final CallBack callBack) {
        // Starts with null data; rows are supplied later through the base adapter.
        super(context, null, new XQuickMultiSupport<LayoutKeyBean>() {
            @Override
            public int getViewTypeCount() {
                return 10;
            }

            @Override
            public int getItemViewType(LayoutKeyBean item, int position) {
                // The view type is the layout id itself, so any key without a layout maps to type
                // 0.
                return getLayoutId(item, position);
            }

            @Override
            public boolean isSpan(LayoutKeyBean item) {
                // 是否跨整行
                return !"lk_is_span".equals(item.getLayoutKey());
            }

            @Override
            public int getSpanSize(LayoutKeyBean item, int position) {
                // Span size 1 only for "lk_is_span"; every CollectLayoutKey key gets 2.
                if ("lk_is_span".equals(item.getLayoutKey())) {
                    return 1;
                } else {
                    return 2;
                }
            }

            @Override
            public int getLayoutId(LayoutKeyBean item, int position) {
                // A switch on a null String throws NullPointerException, so every row needs a
                // non-null layout key.
                switch (item.getLayoutKey()) {
                    case CollectLayoutKey.LK_COLLECT_ITEM_GOODS:
                        return R.layout.collect_item_goods;
                    case CollectLayoutKey.LK_COLLECT_ITEM_STORE:
                        return R.layout.collect_item_store;

                    case CollectLayoutKey.LK_SPACE_5_W_BG:
                        return R.layout.line_cc_5_w;
                    case CollectLayoutKey.LK_SPACE_10_W_BG:
                        return R.layout.line_cc_10_w;
                    // Covers the attribute-select keys and any unknown key.
                    default:
                        return 0;
                }
            }
        });

        this.mCallBack = callBack;
    }

    @Override
    public void convert(QuickViewHolder holder, final LayoutKeyBean item, int position) {
        // A null layout key also throws here, but the catch keeps binding from crashing the list.
        try {
            switch (item.getLayoutKey()) {
                case CollectLayoutKey.LK_COLLECT_ITEM_GOODS:
                    // Returns without binding if the payload is not the expected bean type.
                    if (!(item.getLayoutObj() instanceof IndexItemBean)) {
                        return;
                    }
                    IndexItemBean goodsBean = (IndexItemBean) item.getLayoutObj();
                    setGoods(holder, item, goodsBean);
                    break;
                case CollectLayoutKey.LK_COLLECT_ITEM_STORE:
                    if (!(item.getLayoutObj() instanceof CollectListStoreBean.StoreBean)) {
                        return;
                    }
                    CollectListStoreBean.StoreBean storeBean = (CollectListStoreBean.StoreBean) item.getLayoutObj();
                    setStore(holder, item, storeBean);
                    // Spacer keys match no case and need no binding.
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setGoods(QuickViewHolder holder, final LayoutKeyBean item, final IndexItemBean goodsBean) {
// 是否可滑动
        ((SwipeMenuLayout) holder.getView(R.id.id_sml)).setSwipeEnable(goodsBean.swipeEnable);

        GoodStoreAdapter.setGoodsData(holder, mContext, goodsBean, 0);
        // isDelete is checked first, so an item that is both deleted and off sale shows the "none"
        // badge, not the "no sale" one.
        if (BaseStringUtils.equals(1, goodsBean.isDelete)) {
            holder.setImageResource(R.id.iv_good_icon_1, R.drawable.ic_home_buy_none);
            holder.setVisible(R.id.iv_good_icon_1, true);
        } else if (BaseStringUtils.equals(0, goodsBean.isSale)) {
            holder.setImageResource(R.id.iv_good_icon_1, R.drawable.ic_home_buy_no_sale);
            holder.setVisible(R.id.iv_good_icon_1, true);
        } else {
            holder.setVisible(R.id.iv_good_icon_1, false);
        }

        // 条目点击
        holder.getView(R.id.cl_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Type 1 means open the goods.
                    mCallBack.onClickGoods(1, goodsBean.id, goodsBean.name);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        // 删除
        holder.getView(R.id.m_iv_delete).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The row is removed before the callback, so it is already gone even
                            // if the callback throws.
                            remove(item);
                            mCallBack.onClickGoods(2, goodsBean.id, goodsBean.name);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
    }

    private void setStore(QuickViewHolder holder, final LayoutKeyBean item, final CollectListStoreBean.StoreBean bean) {
        // The f3f3f3 drawable is used as the placeholder image.
        holder.setImageUrl(R.id.iv_supplier_avatar, bean.supplierAvatar, R.drawable.f3f3f3);
        holder.setText(R.id.tv_supplier_name, bean.supplierName);

        // The badge shows only when nowGoodsNum is non-empty and not "0"; e.g. "3" shows it, while
        // "0" or "" hides it. The non-short-circuit & evaluates both checks.
        holder.setVisible(R.id.tv_new_num, !("0".equals(bean.nowGoodsNum)) & !BaseStringUtils.isEmpty(bean.nowGoodsNum));

        TextView tvNewNum = holder.getView(R.id.tv_new_num);
        // Colors only the count, e.g. "3" becomes 新上<font color="#DD2828">3</font>件.
        String newNumStr = "新上<font color=\"#DD2828\">" + bean.nowGoodsNum + "</font>件";
        // From API 24 (N) the overload with an explicit mode flag is used; older versions only
        // have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvNewNum.setText(Html.fromHtml(newNumStr, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvNewNum.setText(Html.fromHtml(newNumStr));
        }

        CTRatingBar id_rating_bar = holder.getView(R.id.id_rating_bar);
        // The count of selected stars comes from getCommentsNum.
        id_rating_bar.setCountSelected(bean.getCommentsNum());

        // 去店铺
        holder.getView(R.id.cl_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // supplierId is turned into a String by concatenation, so a null id is sent as
                    // "null".
                    mCallBack.onClickStore(1, bean.supplierId + "", bean.supplierName);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        // 删除
        holder.getView(R.id.m_iv_delete).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Same order as for goods: local removal first, then the type 2
                            // report.
                            remove(item);
                            mCallBack.onClickStore(2, bean.supplierId + "", bean.supplierName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
    }

    /**
     * type 1 asks to open the goods or store, and type 2 reports that its row was already removed.
     * Both methods may throw, and the adapter catches any exception.
     */
    public interface CallBack {
        void onClickGoods(int type, String goodsId, String title) throws Exception;

        void onClickStore(int type, String storeId, String title) throws Exception;
    }
}
