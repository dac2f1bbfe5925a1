/*
 * Response of a goods list request: the goods page, filter bar items, aggregations, an optional
 * price break discount activity and a next-page flag. setDeal prepares the goods for display and
 * hands them to the adapter.
 */
package cn.miritra.yctone.activity.goods.list.bean;

import android.text.TextUtils;

import cn.miritra.yctone.activity.goods.store.uitls.GoodStoreAdapter;
import cn.miritra.yctone.bean.main.IndexItemBean;

import com.utils.BaseStringUtils;

import java.util.List;

public class GoodsListData {
    public List<IndexItemBean> goodsList;
    public List<FilterBarPopupBean> filterBarItems;

    public GoodsFilterBean aggregations;//过滤条件
    public PriceBreakDiscountActivity priceBreakDiscountActivity;
    public boolean hasNextPage;

    public boolean isShowBar() {
        return filterBarItems != null && filterBarItems.size() > 0;
    }

    public boolean isShowFull() {
        return priceBreakDiscountActivity != null && !TextUtils.isEmpty(priceBreakDiscountActivity.activityId);
    }

    /**
     * When type matches 3 or 4, adds one header item first; it then stamps each goods item and
     * adds the whole list after the header.
     */
    public void setDeal(String type, boolean isSingle, GoodStoreAdapter adapter) {
        if (BaseStringUtils.equals(type, Integer.valueOf(3))) {
            IndexItemBean super1 = new IndexItemBean("Sup_AllGoodsTitle");
            super1.title = "＝  活动商品  ＝";
            adapter.add(super1);
        } else if (BaseStringUtils.equals(type, Integer.valueOf(4))) {
            IndexItemBean super1 = new IndexItemBean("Sup_AllGoodsTitle");
            super1.title = "＝  近30天上新  ＝";
            adapter.add(super1);
        }
        for (int i = 0; i < goodsList.size(); i++) {
            IndexItemBean indexBean = goodsList.get(i);
            // 设置推广样式
            indexBean.itemPosition = i % 2;
            indexBean.layoutKey = isSingle ? "Goods_Pre_One" : "Goods_Pre_Double";
            indexBean.resetData();
        }
        adapter.addAll(goodsList);
    }
}
