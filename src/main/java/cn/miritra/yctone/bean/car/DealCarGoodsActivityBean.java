/*
 * One flattened cart row built by RSCarBean.setDeaLData: the goods, its activity, and the expand
 * flag.
 */
package cn.miritra.yctone.bean.car;

public class DealCarGoodsActivityBean {
    public ActivityBean activity;
    public CarGoodsBean goods;
    public boolean isExpanded;
}
