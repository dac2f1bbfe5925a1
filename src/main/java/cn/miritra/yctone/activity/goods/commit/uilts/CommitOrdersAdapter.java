/*
 * Binds goods rows on an order-commit screen in a RecyclerView, picking one of two layouts from
 * each row's type. A type 2 row becomes a full single-goods row showing image, name, quantity or
 * spec count, first-spec price, attribute text and a presale flag. Any other type becomes a small
 * thumbnail tile with a spec-count badge or a gift label. Both kinds can open
 * CommitOrdersDialogFragment with a copy of the items list passed to the constructor, so that list
 * is shared state read by every bind and click.
 */
package cn.miritra.yctone.activity.goods.commit.uilts;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.commit.CommitOrdersDialogFragment;
import cn.miritra.yctone.activity.goods.commit.bean.GoodsItemBean;
import cn.miritra.yctone.activity.goods.commit.bean.GoodsListItemBean;
import cn.miritra.yctone.activity.goods.detail.bean.GoodAttrItemBean;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyMultiItemTypeSupport;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;

import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;

import java.util.ArrayList;
import java.util.List;

public class CommitOrdersAdapter extends RcyQuickAdapter<GoodsListItemBean> {

    //这个是用来 如果有多规格。那么打开dialog的数据
    private List<GoodsItemBean> items;

    /**
     * Rows come from datas, while items is kept only for the dialog and the presale check. The
     * inline type support maps type 2 to item_commit_order03 and every other value to
     * item_logis_list_item.
     */
    public CommitOrdersAdapter(List<GoodsItemBean> items, List<GoodsListItemBean> datas, RcyMultiItemTypeSupport<GoodsListItemBean> typeSupport, Context context) {
        super(datas, new RcyMultiItemTypeSupport<GoodsListItemBean>() {
            @Override
            public int getItemViewType(int position, GoodsListItemBean listItemBean) {
                return listItemBean.type;
            }

            @Override
            public int getLayoutId(int itemViewType) {
                if (itemViewType == 2) {
                    return R.layout.item_commit_order03;
                } else {
                    return R.layout.item_logis_list_item;
                }
            }
        }, context);
        this.items = items;
    }

    @Override
    public void convert(RcyBaseHolder holder, GoodsListItemBean listItemBean, int position) {
        // Any exception from either binder is printed and swallowed, so a bad row stays partly
        // bound instead of crashing the list. An empty items list or null attributes end up here.
        try {
            if (listItemBean.type == 2) {
                showOneGood(holder, listItemBean);
            } else {
                showMoreGoods(holder, listItemBean, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Price is taken from the first attribute. The presale flag reads items.get(0), not this row:
     * it is visible when that item has a presale activity whose presaleType is anything but "2",
     * and hidden otherwise.
     */
    private void showOneGood(RcyBaseHolder holder, GoodsListItemBean bean) {
        holder.setImageUrl(R.id.id_iv_icon, bean.goodsImage, R.drawable.transparent);
        BaseStringUtils.setHtmlBText((TextView) holder.getView(R.id.id_tv_title), 2, "", bean.goodsName + "");
        final List<GoodAttrItemBean> attributes = bean.attributes;
        TextView tvNum = (TextView) holder.getView(R.id.id_tv_num);
        // With no attributes, the quantity, price and attribute views are not touched and keep
        // whatever a recycled view last showed.
        if (attributes != null && attributes.size() >= 1) {
            if (attributes.size() == 1) {
                // One spec shows its quantity, for example quantity 3 gives "x3", and drawable id
                // 0 removes any arrow.
                tvNum.setText("x" + attributes.get(0).quantity);
                BaseStringUtils.setTextDrawable(((Activity) mAdapterContext), 0, tvNum, 2);
            } else {/* 多规格 */
                // Several specs show an arrow and a count instead of a quantity, for example 3
                // attributes give "3种规格". Tapping the count opens the dialog.
                BaseStringUtils.setTextDrawable(((Activity) mAdapterContext), R.drawable.img_arrow_right, tvNum, 2);
                tvNum.setText(attributes.size() + "种规格");
                holder.setOnClickListener(R.id.id_tv_num, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // A new ArrayList copy of items goes to the dialog under the tag
                            // "commitInfo". The finally block reports the click to ClickAspect
                            // even if showing the dialog throws.
                            CommitOrdersDialogFragment.newInstance(new ArrayList<GoodsItemBean>(items)).show(((FragmentActivity) mAdapterContext).getSupportFragmentManager(), "commitInfo");
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }

            // 设置价格
            holder.setText(R.id.id_tv_price, "¥" + BaseStringUtils.format(attributes.get(0).price));

            //2.属性
            holder.setText(R.id.id_tv_attr, bean.getAttrsNoEnterGoods());

        }

        //--------预售
        if (items.get(0).presaleActivity != null && !"2".equals(items.get(0).presaleActivity.presaleType)) {
            // 预售标志
            holder.setVisible(R.id.id_tv_price_pre_sale, true);

        } else {
            // 预售标志
            holder.setVisible(R.id.id_tv_price_pre_sale, false);

        }
    }

    private void showMoreGoods(RcyBaseHolder holder, GoodsListItemBean listItemBean, int position) {

        // Each tile is 70dp square with a 10dp left margin. The tile at position 0 gets 15dp
        // instead.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(BaseUIUtils.dip2px(70), BaseUIUtils.dip2px(70));
        layoutParams.leftMargin = BaseUIUtils.dip2px(10);
        if (position == 0) {
            layoutParams.leftMargin = BaseUIUtils.dip2px(15);
        }
        holder.getView().setLayoutParams(layoutParams);
        holder.setImageUrl(R.id.iv_goods_img, listItemBean.goodsImage);
        holder.setVisible(R.id.tv_goods_num, true);

        // 赠品 3
        if (listItemBean.type == 3) {
            holder.setVisible(R.id.tv_goods_num, true);
            holder.setText(R.id.tv_goods_num, "赠品");
        } else {
            holder.setVisible(R.id.tv_goods_num, listItemBean.attributes.size() > 1);
            holder.setText(R.id.tv_goods_num, listItemBean.attributes.size() + "种");
        }
        // Every tile opens the same dialog with the whole items list, whichever tile was tapped.
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    CommitOrdersDialogFragment.newInstance(new ArrayList<>(items)).show(((FragmentActivity) mAdapterContext).getSupportFragmentManager(), "commitInfo");
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }
}
