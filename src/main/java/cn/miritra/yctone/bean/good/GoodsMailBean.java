package cn.miritra.yctone.bean.good;

import cn.miritra.yctone.bean.OrdGdsSubBean;

import java.util.List;

public class GoodsMailBean {
    //放supplierId
    public String supplierId;
    /**
     * 可用 F 禁止使用，T 可用
     */
    public String enabled;
    public String icon;
    public String title;
    public String content;
    public String mailedMsg;
    public Boolean mailed;
    public double fareCarryWay;
    public String carryWay;//0=自定义 1=顺丰 2=邮政 3=韵达 4=圆通 5=申通 6=中通
    /**
     * Defaults to 1, so a new instance counts as selected until it is set otherwise.
     */
    public Integer isSelect = 1; //0=未选择, 1=选择
    public String carryWayName;
    public Boolean isShow;
    /**
     * Holds nested entries of this same GoodsMailBean type.
     */
    public List<GoodsMailBean> fareCalculateCarryWayResultBOArray;
    public OrdGdsSubBean.PopupTipsBean popupTips;
}
