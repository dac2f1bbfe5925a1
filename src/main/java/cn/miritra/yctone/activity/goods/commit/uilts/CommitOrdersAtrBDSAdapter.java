/*
 * Renders an order-detail list of mixed BaseBean rows, choosing layout and binding from each row's
 * type. Type 1 is a goods header with image and name, and type 2 is a spec line with attributes,
 * price, optional deposit and quantity. Type 3 is a gift row, and type 4 or any other type uses a
 * separator layout with nothing bound. Rows of types 1 to 3 are cast to OrderDesBean, and their
 * fields are read from its goodsListItemBean.
 */
package cn.miritra.yctone.activity.goods.commit.uilts;

import android.content.Context;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.commit.bean.GoodsListItemBean;
import cn.miritra.yctone.activity.main.shop.bean.ActivityBean;
import cn.miritra.yctone.activity.me.order.bean.OrderDesBean;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyMultiItemTypeSupport;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.bean.BaseBean;

import com.utils.BaseStringUtils;

public class CommitOrdersAtrBDSAdapter extends RcyQuickAdapter<BaseBean> {

    public CommitOrdersAtrBDSAdapter(Context context) {
        // The adapter starts with null as its data list. Layouts: 1 goods, 2 attribute, 3 gift, 4
        // line_cc_10_w, and any other value line_cc_m_15_p_6_w.
        super(null, new RcyMultiItemTypeSupport<BaseBean>() {
            @Override
            public int getItemViewType(int position, BaseBean baseBean) {
                return baseBean.type;
            }

            @Override
            public int getLayoutId(int itemViewType) {
                if (itemViewType == 1) {
                    return R.layout.goods_order_des_item_goods;
                } else if (itemViewType == 2) {
                    return R.layout.goods_order_des_item_attr;
                } else if (itemViewType == 3) {
                    return R.layout.goods_order_des_item_gift;
                } else if (itemViewType == 4) {
                    return R.layout.line_cc_10_w;
                } else {
                    return R.layout.line_cc_m_15_p_6_w;
                }
            }
        });
    }

    @Override
    public void convert(RcyBaseHolder holder, BaseBean baseBean, int position) {
        // A type 1 to 3 row that is not an OrderDesBean throws ClassCastException, which is
        // printed and swallowed. Types 4 and above bind nothing.
        try {
            int type = baseBean.type;
            if (type == 1) {
                setOnew(holder, (OrderDesBean) baseBean);
            } else if (type == 2) {
                setTwo(holder, (OrderDesBean) baseBean);
            } else if (type == 3) {
                setTHREE(holder, (OrderDesBean) baseBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 一张图
     *
     * @param holder
     * @param oderBean
     */
    private void setOnew(RcyBaseHolder holder, OrderDesBean oderBean) {
        // ------------------1.商品类型
        GoodsListItemBean goodsItemBean = oderBean.goodsListItemBean;

        // df01 is the placeholder image for the goods picture.
        holder.setImageUrl(R.id.iv_goods_img, goodsItemBean.goodsImage, R.drawable.df01); // 图片
        BaseStringUtils.setHtmlBText((TextView) holder.getView(R.id.tv_goods_name), 2, "", goodsItemBean.goodsName + "");
    }

    /**
     * 二：规格类型
     *
     * @param holder
     * @param bean
     */
    private void setTwo(RcyBaseHolder holder, OrderDesBean bean) {
        // Price and quantity come from goodAttrItemBeanCT, and the deposit from presaleActivityCT.
        // They are not read from the attributes list.
        GoodsListItemBean goodsItemBean = bean.goodsListItemBean;
        // -----------------2.规格类型
        holder.setText(R.id.tv_goods_attribute, "" + goodsItemBean.getAttrs2()); // 属性

        // 价格
        holder.setText(R.id.tv_goods_price, "¥" + BaseStringUtils.format(goodsItemBean.goodAttrItemBeanCT.price));

        // 判断是否为预售商品
        ActivityBean presaleActivityCT = goodsItemBean.presaleActivityCT;
        // The deposit view is turned on only when presaleType equals "2". For example,
        // depositPrice 50 gives "定金:¥50". In every other case, including a null activity, it is
        // passed false.
        if (presaleActivityCT != null && "2".equals(presaleActivityCT.presaleType)) {
            holder.setInVisible(R.id.tv_goods_deposit, true);
            // 定金
            holder.setText(R.id.tv_goods_deposit, "定金:¥" + goodsItemBean.presaleActivityCT.depositPrice);
        } else {
            holder.setInVisible(R.id.tv_goods_deposit, false);
        }

        // Quantity is shown as plain text with no "x" prefix.
        holder.setText(R.id.tv_goods_attribute_number, "" + goodsItemBean.goodAttrItemBeanCT.quantity); // 数量

    }

    /**
     * 三：赠品类型
     *
     * @param holder
     * @param bean
     */
    private void setTHREE(RcyBaseHolder holder, OrderDesBean bean) {
        // ------------------3.赠品类型
        holder.setImageUrl(R.id.iv_gift_img, bean.goodsListItemBean.goodsImage, R.drawable.df01); // 图片
        holder.setText(R.id.tv_gift_name, "" + bean.goodsListItemBean.goodsName); // 商品名

        // The gift price is prefixed with "赠品 " and is not run through BaseStringUtils.format.
        holder.setText(R.id.tv_gift_price, "赠品 " + bean.goodsListItemBean.price); // 价格
        // The shown count is goodsNum times giftGoodsNum. For example, 2 goods with 3 gifts each
        // show 6.
        holder.setText(R.id.tv_gift_number, "" + bean.goodsListItemBean.goodsNum * bean.goodsListItemBean.giftGoodsNum); // 数量
    }
}
