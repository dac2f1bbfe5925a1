package cn.miritra.yctone.bean;

import com.utils.BaseStringUtils;

public class BillListItemBean {
    public String month;
    public String week;
    public String date;
    public String amount;
    public String desc;
    public int status;//1：成功 2：未支付 3：冻结 4:退款 5：处理中 6：额度少
    public String statuStr;
    public String icon;
    public int id;

    public int type;//消息类型 0：其他 1：消息 2：转账 3：支付
    public boolean success;

    /**
     * Returns 0 when month is missing or fails to parse, instead of throwing.
     */
    public Long getYMLong() {
        try {
            return BaseStringUtils.StrToDateDateYMXCT(month);
        } catch (Exception e) {
        }
        return 0l;
    }
}
