package cn.miritra.yctone.bean;

/**
 * Every amount and count here is a String, so callers must parse it before doing arithmetic.
 */
public class MyWealth {


    /**
     * couponNum : 0
     * curMonth : 6
     * descWebTitle : 代金券
     * descWebUrl :
     * serviceAmount : 0
     * totalAmount : 0
     * unSettRebateAmount : 0
     * userRedPktAmount : 0
     */
    public String couponNum;
    public String curMonth;
    public String descWebTitle;
    public String descWebUrl;
    public String totalAmount;
    public String unSettRebateAmount;
    public String userRedPktAmount;

    public String goodsAmount;
    public String ljlPayAmount;
    public String settedRebateAmount;

    public String serviceAmount;

    /** Older callers read the whole reply: head and data are filled when the reply envelope is parsed into this class. */
    public RHead head;
    public MyWealth data;
}
