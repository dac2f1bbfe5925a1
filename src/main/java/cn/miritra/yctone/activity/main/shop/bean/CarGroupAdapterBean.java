/*
 * Pairs a total item count with a list of selected goods entries.
 */
package cn.miritra.yctone.activity.main.shop.bean;

import java.util.ArrayList;
import java.util.List;

public class CarGroupAdapterBean {
    public int allQuantity = 0;// 产品的总件数
    public List<RqGroupBean.SelectedGoods> selectedGoods = new ArrayList<>();
}
