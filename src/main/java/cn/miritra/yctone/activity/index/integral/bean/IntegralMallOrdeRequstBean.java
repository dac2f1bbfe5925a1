package cn.miritra.yctone.activity.index.integral.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 请求参数
 *  "goodsItems":[{"goodsId":3,"goodsQuantity":	1}],//int	商品下单项 集合
 *  "userAddressId":1,//int	用户地址id
 *  "redeemCode":"",//string	优惠码  暂时不用
 *  "remarks":"买家留言"//string	买家留言
 */
public class IntegralMallOrdeRequstBean implements Serializable {
    public List<CpsorderconfirmQuestBean> goodsItems = new ArrayList<>();//	商品下单项 集合
    public String userAddressId;//	用户地址id
    /**
     * Defaults to an empty string rather than null.
     */
    public String redeemCode = "";//string	优惠码  暂时不用
    public String remarks;//string	买家留言

    /**
     * Replaces the initialized list, so passing null leaves goodsItems null.
     */
    public IntegralMallOrdeRequstBean(List<CpsorderconfirmQuestBean> goodsItems) {
        this.goodsItems = goodsItems;
    }
}
