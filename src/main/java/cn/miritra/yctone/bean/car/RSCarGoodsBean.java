/*
 * One activity group: its activity and the goods under it, collapsed by default.
 */
package cn.miritra.yctone.bean.car;

import java.util.List;

public class RSCarGoodsBean {
    public boolean isExpanded = false;  // 默认缩回去
    public ActivityBean activity;
    public List<CarGoodsBean> goodsList;

}
