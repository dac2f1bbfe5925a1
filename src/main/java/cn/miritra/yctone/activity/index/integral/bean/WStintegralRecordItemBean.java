package cn.miritra.yctone.activity.index.integral.bean;

public class WStintegralRecordItemBean {
    public int id;
    public String title;//	string	标题
    public String date;//	string	日期
    public String month;//	string	月份
    public String week;//	string	星期
    /**
     * amount is kept as a string, so arithmetic needs parsing first.
     */
    public String amount;//	积分数
    public int orderType;//	int	积分项类型
    public int orderId;
}
