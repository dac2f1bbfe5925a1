/*
 * Holds one page of points-mall orders, with paging fields from PagerBean, and flattens it into
 * rows for IntegralMallOrderFragmentAdapter.
 */
package cn.miritra.yctone.activity.index.integral.bean;

import cn.miritra.yctone.activity.index.integral.uitils.IntegralMallOrderFragmentAdapter;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.PagerBean;

import java.util.List;

public class IntegralMallOrderResponseBean extends PagerBean {

    public List<IntegralMallOrderItemsBean> items;//	针对当前分页有用

    /**
     * For each order, adds a divider, then a header with the order number and status label, then
     * one row per goods item. It ends with a row carrying the whole order when status is 0 or 60,
     * or a plain type-4 row otherwise. Requires items and each goodsVOS to be non-null.
     */
    public void setDealRecyclerAdapt(IntegralMallOrderFragmentAdapter adapt){
        for (IntegralMallOrderItemsBean itemsBean : items) {
            adapt.add(new BaseBean(10));//分割线
            adapt.add(new BaseBean(1, itemsBean.orderNumber, itemsBean.getStatus()));
            //内容
            for (IntegralMallGoodsVoBean goods : itemsBean.goodsVOS) {
                adapt.add(new BaseBean(2, goods));
            }
            //操作  底部按钮
            if (itemsBean.status == 0 || itemsBean.status == 60) {
                adapt.add(new BaseBean(3, itemsBean));
            } else {
                adapt.add(new BaseBean(4));
            }
        }

    }
}
