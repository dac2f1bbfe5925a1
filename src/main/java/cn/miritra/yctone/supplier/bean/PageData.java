/*
 * Extends RqPageBean with optional query filters for paged list requests: fund type and direction,
 * withdraw filter, sale flag and status, goods names, message category, a time range, a month and
 * a filter type. The fields are write-only here. Each setter stores its value and no getters
 * exist, so any filter that is never set stays null.
 */
package cn.miritra.yctone.supplier.bean;

import com.miritra.base.app.bean.RqPageBean;

public class PageData extends RqPageBean {

    private String fundAllocationType;
    private String payFundDirection;

    private String withdrawFilterType;
    private String isSale;
    private String status;
    private String goodsName;
    private String orderGoodsName;
    private String msgCatId;

    /**
     * Start and end times are kept as separate strings; nothing here checks their order or format,
     * or whether queryMonth is set alongside them.
     */
    private String queryEndTime;
    private String queryStartTime;

    private String queryMonth;
    private String filterType;

    public void setPayFundDirection(String payFundDirection) {
        this.payFundDirection = payFundDirection;
    }

    public void setWithdrawFilterType(String withdrawFilterType) {
        this.withdrawFilterType = withdrawFilterType;
    }

    public void setFundAllocationType(String fundAllocationType) {
        this.fundAllocationType = fundAllocationType;
    }

    public void setQueryStartTime(String queryStartTime) {
        this.queryStartTime = queryStartTime;
    }

    public void setQueryEndTime(String queryEndTime) {
        this.queryEndTime = queryEndTime;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public void setOrderGoodsName(String orderGoodsName) {
        this.orderGoodsName = orderGoodsName;
    }

    public void setQueryMonth(String queryMonth) {
        this.queryMonth = queryMonth;
    }

    public void setIsSale(String mIsSale) {
        this.isSale = mIsSale;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setMsgCatId(String msgCatId) {
        this.msgCatId = msgCatId;
    }

    public void setStatus(String mStatus) {
        this.status = mStatus;
    }

}
