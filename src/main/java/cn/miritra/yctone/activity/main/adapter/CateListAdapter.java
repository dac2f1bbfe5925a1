/*
 * Binds each goods row: a thumbnail with a sold-out or off-sale overlay, name, monthly sales, sale
 * price and struck-through line price, tags, and an expandable grid of attribute variants that
 * each have their own add button. Tapping the add icon expands or collapses the variant grid, and
 * the first expansion loads the variants through MainPresenter; a variant's add button hands that
 * variant to the OnCountChangeListener. Edit mode, switched by setEdit, hides the grid and turns
 * row taps into selection toggles whose goods ids getSelectedList collects. Outside edit mode a
 * row tap opens the goods detail screen.
 */
package cn.miritra.yctone.activity.main.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.GoodDetailActivity;
import cn.miritra.yctone.activity.main.bean.GoodsMainAttribute;
import cn.miritra.yctone.activity.main.presenter.MainPresenter;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.utils.PriceUtils;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.views.adapter.XFlowLayout;
import com.miritra.base.views.adapter.XGridLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.List;

public class CateListAdapter extends XQuickAdapter<IndexItemBean> {

    /**
     * Receives variant add requests; while it is null, a variant add tap does nothing beyond its
     * sale and stock checks.
     */
    private HomeAdapter.OnCountChangeListener mOnCountChangeListener;

    public CateListAdapter(Activity activity) {
        super(activity, R.layout.item_main_more_buy);
    }

    @Override
    public void convert(QuickViewHolder holder, IndexItemBean item, int position) {
        setMoreBuy(holder, item);

    }

    public void setMoreBuy(QuickViewHolder holder, final IndexItemBean item) {
        // increment and isSale are captured as finals because the variant click listeners read
        // them later, after binding.
        final int increment = item.getIncrement();
        final int stock = item.stock;
        final int isSale = item.isSale;

        holder.setImageUrl(R.id.iv_image, item.goodsThumb, R.drawable.f3f3f3);
        holder.setImageResource(R.id.iv_image_none, R.drawable.ic_home_buy_none);
        // The sold-out overlay shows for zero or negative stock. The off-sale check below runs
        // after it, so an off-sale item always shows the off-sale image, even when it is also out
        // of stock.
        holder.setVisible(R.id.iv_image_none, stock <= 0 ? View.VISIBLE : View.GONE);
        if (item.isSale != 1) {
            holder.setVisible(R.id.iv_image_none, View.VISIBLE);
            holder.setImageResource(R.id.iv_image_none, R.drawable.ic_home_buy_no_sale);
        }

        holder.setText(R.id.tv_content, item.goodsName);
        holder.setText(R.id.tv_sale_count, "月销: " + item.saleCount);
        StringUtils.setPrice((TextView) holder.getView(R.id.tv_sale_price), item.salePrice);
        TextView lineView = holder.getView(R.id.tv_line_price);
        // OR-ing in the strike-through flag keeps any paint flags the view already has.
        lineView.setPaintFlags(lineView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        lineView.setText("¥" + BaseStringUtils.format(item.linePrice));

        // 判断是否可以查看价格
        if (!PriceUtils.isShowPrice()) {
            holder.setVisible(R.id.tv_sale_count, View.GONE);
            holder.setVisible(R.id.tv_sale_price, View.GONE);
            holder.setVisible(R.id.tv_line_price, View.GONE);
            holder.setVisible(R.id.iv_add, View.GONE);
            holder.setVisible(R.id.tv_un_login, View.VISIBLE);
            holder.setText(R.id.tv_un_login, PriceUtils.getShowText());
        } else {
            holder.setVisible(R.id.tv_sale_count, View.VISIBLE);
            holder.setVisible(R.id.tv_sale_price, View.VISIBLE);
            holder.setVisible(R.id.tv_line_price, View.VISIBLE);
            holder.setVisible(R.id.iv_add, View.VISIBLE);
            holder.setVisible(R.id.tv_un_login, View.GONE);
        }


        // 展示标签 如果有就展示
        XFlowLayout flow = holder.getView(R.id.flow_layout);
        List<String> tags = item.tags;
        if (tags != null && tags.size() > 0) {
            flow.setVisibility(View.VISIBLE);
            flow.setAdapter(new CommAdapter<String>(mContext, tags, R.layout.item_home_tags) {
                @Override
                public void convert(XQuickViewHolder holder, String item, int position) {
                    TextView tv = holder.getView(R.id.tv_name);
                    tv.setText(item);
                    // Only the first tag gets the first tag style; every later tag shares the
                    // second style.
                    if (position == 0) {
                        tv.setTextColor(Color.parseColor("#F3500C"));
                        tv.setBackgroundResource(R.drawable.bg_main_tag_one);
                    } else {
                        tv.setTextColor(Color.parseColor("#DD2828"));
                        tv.setBackgroundResource(R.drawable.bg_main_tag_two);
                    }
                }
            });
        } else {
            flow.setVisibility(View.GONE);
        }
        // 加入购物车点击
        final ImageView addIcon = holder.getView(R.id.iv_add);

        final XGridLayout gridLayout = holder.getView(R.id.grid_layout);
        // The grid shows only when the row is expanded and edit mode is off. In edit mode an
        // expanded row is drawn collapsed but keeps isMore, so it reopens when edit mode ends.
        if (!item.isMore || isEdit) {// 需要隐藏
            addIcon.setImageResource(R.drawable.ic_home_buy_add);
            gridLayout.setVisibility(View.GONE);
        } else {// 需要展示
            addIcon.setImageResource(R.drawable.ic_home_buy_up);
            gridLayout.setVisibility(View.VISIBLE);
            List<GoodsMainAttribute> list = item.goodsMainAttributes;
            gridLayout.setAdapter(new CommAdapter<GoodsMainAttribute>(mContext, list, R.layout.item_main_goods_attrbute) {
                @Override
                public void convert(XQuickViewHolder holder, final GoodsMainAttribute bean, int position) {
                    holder.setText(R.id.tv_attribute_name, bean.attributeItemName);
                    holder.setText(R.id.tv_attribute_price, "¥" + BaseStringUtils.format(bean.currentPrice));
                    holder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // isSale belongs to the parent item, so every variant of an
                                // off-sale item is refused.
                                if (isSale != 1) {
                                    TSUtil.show("商品已下架");
                                    return;
                                }
                                int stock = bean.stock;
                                // Stock is checked per variant against the add step. For example,
                                // with increment 5, a variant with stock 3 is refused as out of
                                // stock even though its stock is above zero.
                                if (stock <= 0 || stock < increment) {
                                    TSUtil.show("商品无货");
                                    return;
                                }
                                if (mOnCountChangeListener != null) {
                                    // count is overwritten with one step on each tap, so the
                                    // listener always receives increment rather than a running
                                    // total.
                                    bean.count = increment;
                                    mOnCountChangeListener.onCountChange(v, bean, true);
                                }
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(v);
                            }
                        }
                    });
                }
            });

        }

        addIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    addClick(item);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }


            }
        });

        // The selection marks are visible only in edit mode.
        holder.setImageResource(R.id.iv_select, item.isSelect ? R.drawable.ic_red_selected : R.drawable.ic_red_normal);
        holder.setVisible(R.id.iv_select, isEdit);
        // 跳转到详情
        holder.setOnClickListener(R.id.fl_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // In edit mode a tap only flips the selection and redraws; navigation to the
                    // detail screen happens only outside edit mode.
                    if (isEdit) {
                        item.isSelect = !item.isSelect;
                        notifyItemsData();
                    } else {
                        GoodDetailActivity.startActivity(mContext, item.goodsId);
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }


            }
        });
    }

    /**
     * Does nothing in edit mode. If the item already has variants, the tap only flips isMore and
     * redraws. Otherwise the variants are requested through MainPresenter.goodsAttribute, and the
     * row changes only when onSucceed runs. An empty variant list counts as not loaded, so each
     * tap on such an item sends another request.
     */
    private void addClick(final IndexItemBean item) {
        if (isEdit) {
            return;
        }
        List<GoodsMainAttribute> goodsMainAttributes = item.goodsMainAttributes;
        if (goodsMainAttributes != null && goodsMainAttributes.size() > 0) {
            item.isMore = !item.isMore;
            notifyItemsData();
            return;
        }
        // 判断当前商品是否有属性子项
        DialogCallback<List<GoodsMainAttribute>> callback = new
                DialogCallback<List<GoodsMainAttribute>>(getAppActivity()) {
                    @Override
                    public void onSucceed(BaseResponseHead head, List<GoodsMainAttribute>
                            goodsMainAttributes) {
                        item.goodsMainAttributes = goodsMainAttributes;
                        item.isMore = !item.isMore;
                        notifyItemsData();
                    }
                };
        MainPresenter.goodsAttribute(getAppActivity(), item.goodsId, callback);

    }

    public void setOnCountChangeListener(HomeAdapter.OnCountChangeListener onCountChangeListener) {
        mOnCountChangeListener = onCountChangeListener;
    }

    /**
     * Edit mode flag, read during binding and by the click handlers.
     */
    private boolean isEdit;

    /**
     * Entering or leaving edit mode clears every selection, so selection always starts empty.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        for (IndexItemBean bean : getData()) {
            bean.isSelect = false;
        }
        notifyItemsData();
    }

    /**
     * Collects the goods ids of the selected rows in list order; the result is an empty list when
     * nothing is selected.
     */
    public List<String> getSelectedList() {
        List<String> results = new ArrayList<>();
        for (IndexItemBean datum : getData()) {
            if (datum.isSelect) {
                results.add(datum.goodsId);
            }
        }
        return results;
    }

}
