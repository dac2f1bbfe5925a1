/*
 * One row built from order and goods data, whose kind is set through BaseBean's type argument; all
 * of its fields are strings.
 */
package cn.miritra.yctone.activity.chat.bean;

import cn.miritra.yctone.bean.BaseBean;

public class RsDialogFItemBean extends BaseBean {

    public String status;
    public String orderId;
    public String moq;
    public String goodsName;
    public String goodsThumb;
    public String payFee;
    public String goodsSpec;
    public String retailPrice;
    public String orderNumber;
    public String goodsId;
    public String supplyPrice;
    public String id;
    public String supplierName;
    public String createTime;


    public RsDialogFItemBean(int type) {
        super(type);
    }

    /**
     * This constructor sets only supplierName from item and createTime from time, leaving every
     * other field null.
     */
    public RsDialogFItemBean(int type, String item, String time) {
        super(type);
        supplierName = item;
        createTime = time;
    }
}
