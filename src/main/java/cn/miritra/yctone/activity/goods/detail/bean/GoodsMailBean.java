/*
 * Serializable shipping option with fee, selection and notice fields.
 * fareCalculateCarryWayResultBOArray nests alternative options of this same type, and popupTips
 * carries data for a markup dialog.
 */
package cn.miritra.yctone.activity.goods.detail.bean;

import cn.miritra.yctone.activity.me.order.bean.PopupTipsBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsMailBean implements Serializable {
    public String title;
    public String icon;
    public String content;
    public String mailedMsg;
    public String supplierId;
    /**
     * Boxed Boolean fields such as mailed and isShow may be null, so unboxing them needs a null
     * check.
     */
    public Boolean mailed;
    public String enabled;
    public String carryWay;
    public String carryWayName;
    /**
     * 是否展示有运费提示，true有，false没有
     */
    public Boolean isShow;
    /**
     * 0，是否选中，1，未选中
     */
    public Integer isSelect = 1;
    /**
     * 费产价格，为0时隐藏
     */
    public double fareCarryWay;
    /**
     * 支持不同配送方式
     */
    public ArrayList<GoodsMailBean> fareCalculateCarryWayResultBOArray;
    /**
     * 加价弹框数据
     */
    public PopupTipsBean popupTips;
}
