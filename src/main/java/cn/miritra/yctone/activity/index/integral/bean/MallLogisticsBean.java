package cn.miritra.yctone.activity.index.integral.bean;

public class MallLogisticsBean {
    public String logisticsDetailId;
    public String expressNo;//			物流单号	string
    public String context;//			物流信息	string
    public String signStatus;//			签收状态	string
    /**
     * ftime and time keep the logistics system's raw long values unconverted.
     */
    public long ftime;//			物流系统返回的时间
    public long time;//			物流系统返回的时间
}
